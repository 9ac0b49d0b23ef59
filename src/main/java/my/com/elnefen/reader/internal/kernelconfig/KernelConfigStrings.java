package my.com.elnefen.reader.internal.kernelconfig;

import java.util.Random;

public class KernelConfigStrings {
   public static int getChars() {
      int value;
      try {
         value = new Random().nextInt(75);
      } catch (KernelConfigIOException e) {
         return 0;
      }
      return value + 1;
   }

   // XORs each character with the running key, masked by 0x5F ((4 << 5) - 1 with bit 0x20 cleared)
   public static String getChars(int key, String text) {
      char[] chars = text.toCharArray();
      int length = chars.length;
      int mask = 0x5F;

      for(int index = 0; index != length; ++index) {
         chars[index] = (char)(chars[index] ^ key & mask);
         ++key;
      }

      return String.valueOf(chars, 0, length);
   }
}
