package my.com.elnefen.reader.internal.kernelconfig;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One BER-TLV: tag, definite length (short form or 81..84) and value. A blob that ends inside a
 * tag, length or value is refused with IllegalArgumentException.
 */
public class BerTlv {
   private final Tag tag;
   private final byte[] value;

   private BerTlv(Tag tag, byte[] value) {
      this.tag = tag;
      this.value = value;
   }

   public static BerTlv create(Tag tag, byte[] value) {
      return new BerTlv(tag, value == null ? new byte[0] : value);
   }

   // the first TLV of data
   public static BerTlv create(byte[] data) {
      return read(data, new int[]{0});
   }

   // every TLV at the top level of data, in order
   public static List<BerTlv> createList(byte[] data) {
      List<BerTlv> list = new ArrayList<>();
      int[] position = {0};
      while(position[0] < data.length) {
         list.add(read(data, position));
      }
      return list;
   }

   public static Map<Tag, BerTlv> createMap(byte[] data) {
      Map<Tag, BerTlv> map = new LinkedHashMap<>();
      for(BerTlv tlv : createList(data)) {
         map.put(tlv.tag, tlv);
      }
      return map;
   }

   // the first TLV with the given tag in data, looking inside templates too; null if there is none
   public static BerTlv find(byte[] data, int tag) {
      for(BerTlv tlv : createList(data)) {
         if(tlv.tag.toIntValue() == tag) {
            return tlv;
         }
         if(tlv.tag.isConstructed()) {
            BerTlv inner = find(tlv.value, tag);
            if(inner != null) {
               return inner;
            }
         }
      }
      return null;
   }

   private static BerTlv read(byte[] data, int[] position) {
      int index = position[0];
      int tag = next(data, index++);
      if((tag & 0x1F) == 0x1F) {
         int part;
         do {
            if(tag > 0xFFFFFF) {
               throw new IllegalArgumentException("tag too long");
            }
            part = next(data, index++);
            tag = tag << 8 | part;
         } while((part & 0x80) != 0);
      }
      int length = next(data, index++);
      if(length > 0x80 && length <= 0x84) {
         int count = length & 0x7F;
         length = 0;
         while(count-- > 0) {
            length = length << 8 | next(data, index++);
         }
      } else if(length >= 0x80) {
         throw new IllegalArgumentException("bad length");
      }
      if(length < 0 || length > data.length - index) {
         throw new IllegalArgumentException("value runs past the data");
      }
      byte[] value = new byte[length];
      System.arraycopy(data, index, value, 0, length);
      position[0] = index + length;
      return new BerTlv(new Tag(tag), value);
   }

   private static int next(byte[] data, int index) {
      if(index >= data.length) {
         throw new IllegalArgumentException("data ends inside a TLV");
      }
      return data[index] & 0xFF;
   }

   public Tag getTag() {
      return tag;
   }

   public byte[] getValue() {
      return value;
   }

   public String getValueAsHexString() {
      return HexUtil.byteArrayToHexString(value, true);
   }

   public byte[] toByteArray() {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      byte[] tagBytes = tag.toByteArray();
      out.write(tagBytes, 0, tagBytes.length);
      int length = value.length;
      if(length < 0x80) {
         out.write(length);
      } else {
         int count = length > 0xFFFFFF ? 4 : length > 0xFFFF ? 3 : length > 0xFF ? 2 : 1;
         out.write(0x80 | count);
         while(count-- > 0) {
            out.write(length >>> (8 * count));
         }
      }
      out.write(value, 0, length);
      return out.toByteArray();
   }
}
