/*
 * Holds BER-TLV children under one outer template tag and encodes them back into a single TLV.
 * Children are keyed by their integer tag value. A template is built empty, from a byte array of
 * sibling TLVs plus an explicit outer tag, or from one complete encoded template whose own tag is
 * reused. Reads return the stored child value, and puts add or replace children.
 */
package my.com.elnefen.reader.internal.kernelconfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BerTlvTemplate {
   /**
    * Insertion-ordered, and this order decides the encoding order; a second child with the same
    * tag replaces the first but keeps the first one's position.
    */
   private final Map<Integer, BerTlv> tlvs;
   private final Integer tag;

   public BerTlvTemplate(int tag) {
      this.tag = tag;
      this.tlvs = new LinkedHashMap<>();
   }

   /**
    * The map is stored as given, not copied, so later puts also change the caller's map.
    */
   public BerTlvTemplate(int tag, Map<Integer, BerTlv> tlvs) {
      this.tag = tag;
      this.tlvs = tlvs;
   }

   /**
    * data is parsed as a flat run of sibling TLVs; null data gives an empty template.
    */
   public static BerTlvTemplate create(int tag, byte[] data) {
      try {
         Map<Integer, BerTlv> tlvs;
         if(data != null) {
            List<BerTlv> list = BerTlv.createList(data);
            tlvs = new LinkedHashMap<>();
            for(BerTlv tlv : list) {
               tlvs.put(tlv.getTag().toIntValue(), tlv);
            }
         } else {
            tlvs = new LinkedHashMap<>();
         }
         return new BerTlvTemplate(tag, tlvs);
      } catch (BerTlvTemplateNullPointerException e) {
         return null;
      }
   }

   /**
    * data must hold one whole TLV; its tag becomes the template tag and its value is parsed into
    * the children.
    */
   public static BerTlvTemplate create(byte[] data) {
      BerTlv tlv = BerTlv.create(data);
      Tag tag = tlv.getTag();
      int tagValue = tag.toIntValue();
      byte[] value = tlv.getValue();
      Map<Tag, BerTlv> children = BerTlv.createMap(value);
      LinkedHashMap<Integer, BerTlv> tlvs = new LinkedHashMap<>();
      for(Tag childTag : children.keySet()) {
         tlvs.put(childTag.toIntValue(), children.get(childTag));
      }
      return new BerTlvTemplate(tagValue, tlvs);
   }

   public byte[] getValue(int tag) {
      try {
         if(this.tlvs != null && this.tlvs.size() != 0 && this.tlvs.get(tag) != null && this.tlvs.get(tag).getValue() != null) {
            return this.tlvs.get(tag).getValue();
         }
      } catch (BerTlvTemplateNullPointerException e) {
      }

      return null;
   }

   public String getValueAsHexString(int tag) {
      try {
         if(this.tlvs != null && this.tlvs.size() != 0 && this.tlvs.get(tag) != null && this.tlvs.get(tag).getValueAsHexString() != null) {
            return this.tlvs.get(tag).getValueAsHexString();
         }

         // Unlike getValue, which gives null, a missing tag yields an empty string here.
         return "";
      } catch (BerTlvTemplateNullPointerException e) {
         return null;
      }
   }

   public BerTlvTemplate put(int tag, byte[] value) {
      Tag tlvTag = new Tag(tag);
      BerTlv tlv = BerTlv.create(tlvTag, value);
      this.tlvs.put(tag, tlv);
      return this;
   }

   public BerTlvTemplate put(BerTlv tlv) {
      this.tlvs.put(tlv.getTag().toIntValue(), tlv);
      return this;
   }

   public byte[] toByteArray() throws IOException {
      if(this.tlvs != null && this.tlvs.size() != 0) {
         ByteArrayOutputStream stream = new ByteArrayOutputStream();
         for(Integer key : this.tlvs.keySet()) {
            stream.write(this.tlvs.get(key).toByteArray());
         }

         // wrap the encoded children in this template's own tag
         return BerTlv.create(new Tag(this.tag.intValue()), stream.toByteArray()).toByteArray();
      }

      // An empty template encodes to zero bytes, not to the outer tag with a zero length.
      return new byte[0];
   }
}
