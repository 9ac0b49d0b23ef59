/*
 * Converts between byte arrays and hexadecimal text, two digits per byte. The overloads funnel
 * into one encoder and one decoder. The decoder needs an even count of digit characters and
 * accepts upper- or lower-case A-F. The encoder always writes upper case and, unless asked for
 * compact output, adds a space after each byte.
 */
package my.com.elnefen.reader.internal.kernelconfig;

import java.io.ByteArrayOutputStream;

import my.com.elnefen.reader.internal.kernel.KernelStrings;

public abstract class HexUtil {
   /**
    * Index 0-15 maps a nibble value to its upper-case digit.
    */
   private static final char[] HEX_DIGITS;

   static {
      char[] digits = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
      HEX_DIGITS = digits;
   }

   private HexUtil() {
   }

   public static final String byteArrayToHexString(byte[] bytes) {
      try {
         return byteArrayToHexString(bytes, 0, bytes.length);
      } catch (HexUtilIOException e) {
         return null;
      }
   }

   public static final String byteArrayToHexString(byte[] bytes, int offset, int length) {
      try {
         return byteArrayToHexString(bytes, offset, length, false);
      } catch (HexUtilIOException e) {
         return null;
      }
   }

   /**
    * With compact false every byte, the last included, is followed by a space, so {0x01, 0xAF}
    * gives "01 AF " and compact true gives "01AF".
    */
   public static final String byteArrayToHexString(byte[] bytes, int offset, int length, boolean compact) {
      StringBuffer buffer = new StringBuffer();

      for(int index = 0; index < length; ++index) {
         // The shift keeps the byte's sign, so the mask is needed: 0xAF is -81, -81 >> 4 is -6,
         // and -6 & 15 is 10, giving 'A'.
         buffer.append(HEX_DIGITS[bytes[index + offset] >> 4 & 15]);
         buffer.append(HEX_DIGITS[bytes[index + offset] & 15]);
         if(!compact) {
            buffer.append(' ');
         }
      }

      return buffer.toString();
   }

   public static final String byteArrayToHexString(byte[] bytes, boolean compact) {
      try {
         return byteArrayToHexString(bytes, 0, bytes.length, compact);
      } catch (HexUtilIOException e) {
         return null;
      }
   }

   // copies bytes from start up to (not including) end
   public static final byte[] createByteBuffer(byte[] bytes, int start, int end) {
      ByteArrayOutputStream stream = new ByteArrayOutputStream();
      // When bytes is null or shorter than end, nothing is copied and an empty array is returned;
      // a start at or past end also gives an empty array.
      if(bytes != null && bytes.length >= end) {
         while(start < end) {
            stream.write(bytes[start]);
            ++start;
         }
      }

      return stream.toByteArray();
   }

   public static final byte[] hexStringToByteArray(String str) {
      try {
         return hexStringToByteArray(str.toCharArray());
      } catch (HexUtilIOException e) {
         return null;
      }
   }

   /**
    * Every occurrence of separator is dropped before decoding, so "01:AF" with ':' decodes only
    * the first four compacted characters "01AF" to {0x01, 0xAF}.
    */
   public static final byte[] hexStringToByteArray(String str, char separator) {
      try {
         char[] chars = str.toCharArray();
         int count = 0;
         int total = chars.length;

         // compact the characters in place, dropping every separator
         for(int index = 0; index < total; ++index) {
            char current = chars[index];
            if(current != separator) {
               chars[count] = current;
               ++count;
            }
         }

         return hexStringToByteArray(chars, 0, count);
      } catch (HexUtilIOException e) {
         return null;
      }
   }

   public static final byte[] hexStringToByteArray(char[] chars) {
      try {
         return hexStringToByteArray(chars, 0, chars.length);
      } catch (HexUtilIOException e) {
         return null;
      }
   }

   public static final byte[] hexStringToByteArray(char[] chars, int offset, int length) {
      // An odd digit count cannot form whole bytes and is rejected.
      if((length & 1) != 0) {
         int seed;
         throw new IllegalArgumentException(KernelStrings.regionMatches((seed = KernelStrings.regionMatches()) * 2 % seed != 0?KernelConfigStrings.getChars(25, ""):"", 135));
      } else {
         byte[] result = new byte[length / 2];

         for(int index = 0; index < length; ++index) {
            int digit = chars[offset + index];
            int nibble;
            if(48 <= digit && digit <= 57) {
               nibble = digit - 48;
            } else if(65 <= digit && digit <= 70) {
               nibble = digit - 65 + 10;
            } else {
               // Any character outside 0-9, A-F and a-f is rejected.
               if(97 > digit || digit > 102) {
                  int seed;
                  throw new IllegalArgumentException(KernelStrings.regionMatches((seed = KernelStrings.regionMatches()) * 5 % seed != 0?KernelConfigStrings.getChars(84, ""):"", 53));
               }

               nibble = digit - 97 + 10;
            }

            // Even positions set the high nibble and odd positions add the low one: for "1A", '1'
            // stores 0x10 and 'A' adds 10, giving 0x1A.
            if((index & 1) != 0) {
               result[index / 2] += nibble;
            } else {
               result[index / 2] = (byte)(nibble << 4);
            }
         }

         return result;
      }
   }
}
