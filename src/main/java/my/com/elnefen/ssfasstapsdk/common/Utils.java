package my.com.elnefen.ssfasstapsdk.common;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import my.com.elnefen.reader.internal.kernelconfig.BerTlv;

public class Utils {
    /**
     * Parses the top level of BER-TLV data (multi-byte tags, short and long lengths) into a map in
     * data order. Keys are the tag in upper-case hex, at least four digits ("0095", "9F26",
     * "DF8129"); constructed values such as D007 are kept whole. Returns null when the data is cut
     * short.
     */
    public static Map<String, byte[]> parsePlainTLVToMap(byte[] data) {
        Map<String, byte[]> map = new LinkedHashMap<>();
        try {
            for (BerTlv tlv : BerTlv.createList(data)) {
                map.put(String.format(Locale.US, "%04X", tlv.getTag().toIntValue()), tlv.getValue());
            }
        } catch (IllegalArgumentException e) {
            return null;
        }
        return map;
    }
}
