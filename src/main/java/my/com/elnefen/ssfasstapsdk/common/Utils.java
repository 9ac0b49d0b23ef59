package my.com.elnefen.ssfasstapsdk.common;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class Utils {
    /**
     * Parses the top level of BER-TLV data (multi-byte tags, short and long lengths) into a map in
     * data order. Keys are the tag in upper-case hex, at least four digits ("0095", "9F26",
     * "DF8129"); constructed values such as D007 are kept whole. Returns null when the data is cut
     * short.
     */
    public static Map<String, byte[]> parsePlainTLVToMap(byte[] data) {
        Map<String, byte[]> map = new LinkedHashMap<>();
        int pos = 0;
        try {
            while (pos < data.length) {
                int tag = data[pos++] & 0xFF;
                if ((tag & 0x1F) == 0x1F) {
                    int b;
                    do {
                        b = data[pos++] & 0xFF;
                        tag = (tag << 8) | b;
                    } while ((b & 0x80) != 0);
                }
                int len = data[pos++] & 0xFF;
                if ((len & 0x80) != 0) {
                    int n = len & 0x7F;
                    len = 0;
                    for (int i = 0; i < n; i++) {
                        len = (len << 8) | (data[pos++] & 0xFF);
                    }
                }
                if (len < 0 || pos + len > data.length) {
                    return null;
                }
                map.put(String.format(Locale.US, "%04X", tag), Arrays.copyOfRange(data, pos, pos + len));
                pos += len;
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            return null;
        }
        return map;
    }
}
