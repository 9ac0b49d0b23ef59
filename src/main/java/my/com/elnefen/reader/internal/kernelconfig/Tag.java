package my.com.elnefen.reader.internal.kernelconfig;

/**
 * A BER-TLV tag, held as the big-endian number of its bytes (9F06 is 0x9F06).
 */
public class Tag {
   private final int value;

   public Tag(int value) {
      this.value = value;
   }

   public int toIntValue() {
      return value;
   }

   // the first tag byte's bit 6 marks a template of further TLVs
   boolean isConstructed() {
      int first = value;
      while((first & ~0xFF) != 0) {
         first >>>= 8;
      }
      return (first & 0x20) != 0;
   }

   byte[] toByteArray() {
      int size = 1;
      while(size < 4 && (value >>> (8 * size)) != 0) {
         ++size;
      }
      byte[] out = new byte[size];
      for(int index = 0; index < size; ++index) {
         out[index] = (byte)(value >>> (8 * (size - 1 - index)));
      }
      return out;
   }

   @Override
   public boolean equals(Object other) {
      return other instanceof Tag && ((Tag) other).value == value;
   }

   @Override
   public int hashCode() {
      return value;
   }
}
