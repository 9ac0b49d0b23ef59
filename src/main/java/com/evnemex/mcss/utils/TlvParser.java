package com.evnemex.mcss.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import my.com.elnefen.ssfasstapsdk.common.Utils;

/**
 * One BER-TLV data object for logging: tag and value as upper-case hex, length in bytes.
 */
public class TlvParser {
    public String mTag;
    public int mLen;
    public String mValue;

    /**
     * Lists the data objects of BER-TLV data in data order. With recursive set, a constructed
     * object (bit 6 of its first tag byte) is followed by its children. Throws on data cut short.
     */
    public static List<TlvParser> parseTlv(byte[] data, boolean recursive) {
        Map<String, byte[]> map = Utils.parsePlainTLVToMap(data);
        if (map == null) {
            throw new IllegalArgumentException("TLV data cut short");
        }
        List<TlvParser> list = new ArrayList<>();
        for (Map.Entry<String, byte[]> entry : map.entrySet()) {
            TlvParser tlv = new TlvParser();
            tlv.mTag = entry.getKey().startsWith("00") ? entry.getKey().substring(2) : entry.getKey();
            tlv.mLen = entry.getValue().length;
            StringBuilder hex = new StringBuilder();
            for (byte b : entry.getValue()) {
                hex.append(String.format("%02X", b));
            }
            tlv.mValue = hex.toString();
            list.add(tlv);
            if (recursive && (Integer.parseInt(tlv.mTag.substring(0, 2), 16) & 0x20) != 0) {
                list.addAll(parseTlv(entry.getValue(), true));
            }
        }
        return list;
    }
}
