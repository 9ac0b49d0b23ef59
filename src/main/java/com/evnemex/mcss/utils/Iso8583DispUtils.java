/*
 * Turns ISO 8583 messages into readable debug log lines. showIso8583 unpacks raw bytes with the
 * PAX packer and hands the field map to parserPackMap. parserUnpackMap (receive side) and
 * parserPackMap (send side) share the same core: they rename keys and sort them in a TreeMap, then
 * log each field's length and escaped value. Fields 55, 58 and 63 get an extra breakdown, and on
 * the receive side field 63 is split by unpackField63Tag. All output goes through LogUtil, so the
 * field lines appear only when debug logging is enabled, while caught errors are always logged.
 */
package com.evnemex.mcss.utils;

import android.content.Context;

import com.pax.gl.pack.exception.Iso8583Exception;
import com.pax.gl.pack.impl.PaxGLPacker;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.lang3.StringEscapeUtils;

public class Iso8583DispUtils {
    /**
     * Error lines always use this class tag, not the tag the caller passed in.
     */
    private final static String TAG = Iso8583DispUtils.class.getSimpleName();

    /**
     * Unpack failures are logged and swallowed, so callers get no signal that the dump failed.
     */
    public static void showIso8583(Context context,byte[] data){
        try {
            HashMap<String, byte[]> unPackMap = PaxGLPacker.getInstance(context).getIso8583().unpack(data, true);
            parserPackMap("ISO8583 SEND", unPackMap);
        } catch (Iso8583Exception e) {
            LogUtil.e(TAG,e.getMessage(),e);
        }

    }

    /**
     * Receive-side dump: field 55 is printed only as hex, field 58 is split into its entries, and
     * field 63 is decoded through unpackField63Tag.
     */
    public static void parserUnpackMap(String tag,HashMap<String, byte[]> unPackMap){
        try {
            LogUtil.d(tag,"============= RECEIVE DATA UnPack START=============");
            HashMap<String,byte[]> packMap = new HashMap<>();
            for(String key:unPackMap.keySet()){
                // Numeric keys are zero-padded so string order matches field order, e.g. "3"
                // becomes "03" and sorts before "12"; "h" and "m" become ".TPDU" and ".MTI", which
                // sort ahead of every digit key because '.' precedes '0'.
                if(ConvertUtils.isInteger(key))
                    packMap.put(String.format(Locale.ROOT,"%02d",Integer.parseInt(key)),unPackMap.get(key));
                else
                if(key.equals("h"))
                    packMap.put(".TPDU",unPackMap.get(key));
                else
                if(key.equals("m"))
                    packMap.put(".MTI",unPackMap.get(key));
                else
                packMap.put(key,unPackMap.get(key));
            }
            Map<String, byte[]> packMapTreeMap = new TreeMap<>(packMap);
            for (String key : packMapTreeMap.keySet()) {
                String dataValue;
                int dataLen;
                // Field 55 holds binary data, so it is shown as hex; every other field is decoded
                // as Big5 text.
                if(key.equals("55")){
                    dataValue = ConvertUtils.byteArrayToHexString(packMapTreeMap.get(key));
                    dataLen=packMapTreeMap.get(key).length;
                }
                else{
                    dataValue = new String(packMapTreeMap.get(key),"Big5");
                    dataLen = packMapTreeMap.get(key).length;
                }
                // Line breaks are removed and the text is Java-escaped so control and non-ASCII
                // characters print as escapes and each field stays on one log line.
                dataValue = dataValue.replace("\n", "").replace("\r", "");
                dataValue = StringEscapeUtils.escapeJava(dataValue);
                // A 6-byte field 03 prints as "Field   03:[06]..." because the key is right-padded
                // to five characters and the length to two digits.
                LogUtil.d(tag,String.format(Locale.getDefault(),"Field%5s:[%02d]%2s",key,dataLen,dataValue));
                if(key.equals("58")){
                    Map<String, String> field58TlvMap = new HashMap<>();
                    byte[] data58 = packMapTreeMap.get(key);
                    // Each field 58 entry is a 2-byte ASCII tag, a 1-byte length (0 to 255 after
                    // masking) and that many value bytes; e.g. tag, 0x03 and three bytes consume
                    // six bytes before the loop moves on. A repeated tag overwrites the earlier
                    // value, and an entry shorter than its stated length throws, which the outer
                    // catch turns into an error log ending the dump.
                    while (data58.length>0){
                        String Tag = new String(Arrays.copyOfRange(data58,0,2));//Field58_Tag
                        int pos = (int)data58[2]&0xFF;
                        byte[] tagData = Arrays.copyOfRange(data58,3,pos+3);
                        field58TlvMap.put(Tag, new String(tagData));
                        data58 = Arrays.copyOfRange(data58,pos+3,data58.length);
                    }
                    Map<String, String> field58TreeMap = new TreeMap<>(field58TlvMap);
                    for (String keyTag : field58TreeMap.keySet()) {
                        LogUtil.d(tag,String.format(Locale.getDefault(), "%9s%4s:[%02d]%s", "", keyTag, field58TreeMap.get(keyTag).length(), field58TreeMap.get(keyTag)));
                    }
                }
                else
                if(key.equals("63")){
                    // Field 63 problems are ignored here so the rest of the dump still prints;
                    // unpackField63Tag returns null on malformed data, hence the null check.
                    try{
                        Map<String,String> filed63TreeMap = new HashMap<>();
                        filed63TreeMap=unpackField63Tag(ConvertUtils.byteArrayToHexString(packMapTreeMap.get(key)));
                        if (filed63TreeMap != null) {
                            for(String tagKey:filed63TreeMap.keySet()){
                                // Each tag is shown with the character count of its decoded text,
                                // then its raw hex and the decoded text in parentheses.
                                LogUtil.d(tag,String.format(Locale.getDefault(), "%11sTag %4s:[%02d]%2s(%s)", "", tagKey, ConvertUtils.getHexToString(filed63TreeMap.get(tagKey)).length(), filed63TreeMap.get(tagKey), ConvertUtils.getHexToString(filed63TreeMap.get(tagKey))));
                            }
                        }
                    }catch (Exception e){
                    }
                }
            }
            LogUtil.d(tag,"============= RECEIVE DATA UnPack END===============");
        }catch (Exception e){
            // Also catches an unsupported Big5 charset, which stops the dump at the failing field.
            LogUtil.e(TAG,e.getMessage(),e);
        }
    }

    /**
     * Send-side dump: same key renaming, sorting and per-field line as parserUnpackMap, but field
     * 55 is additionally broken into TLV entries and field 63 gets no breakdown.
     */
    public static void parserPackMap(String tag,HashMap<String, byte[]> unPackMap){
        try {
            LogUtil.d(tag,"============= REAL SEND DATA START=============");
            //----------------- REAL SEND ------------------------------------------------
            HashMap<String,byte[]> packMap = new HashMap<>();
            for(String key:unPackMap.keySet()){
                if(ConvertUtils.isInteger(key))
                    packMap.put(String.format(Locale.ROOT,"%02d",Integer.parseInt(key)),unPackMap.get(key));
                else
                if(key.equals("h"))
                    packMap.put(".TPDU",unPackMap.get(key));
                else
                if(key.equals("m"))
                    packMap.put(".MTI",unPackMap.get(key));
                else
                    packMap.put(key,unPackMap.get(key));
            }
            Map<String, byte[]> packMapTreeMap = new TreeMap<>(packMap);
            for (String key : packMapTreeMap.keySet()) {
                String dataValue;
                int dataLen;
                if(key.equals("55")){
                    dataValue = ConvertUtils.byteArrayToHexString(packMapTreeMap.get(key));
                    dataLen=packMapTreeMap.get(key).length;
                }
                else{
                    dataValue = new String(packMapTreeMap.get(key),"Big5");
                    dataLen = packMapTreeMap.get(key).length;
                }
                dataValue = dataValue.replace("\n", "").replace("\r", "");
                dataValue = StringEscapeUtils.escapeJava(dataValue);
                LogUtil.d(tag,String.format(Locale.getDefault(),"Field%5s:[%02d]%2s",key,dataLen,dataValue));
                if(key.equals("55")){
                    try{
                        // TLV parse failures are ignored; the hex line for field 55 has already
                        // been logged.
                        for(TlvParser tlvParser: TlvParser.parseTlv(packMapTreeMap.get(key), true)){
                            LogUtil.d(tag,String.format(Locale.getDefault(),"%11sTag %5s:[%02d]%2s","",tlvParser.mTag,tlvParser.mLen,tlvParser.mValue));
                        }
                    }
                    catch (Exception e){
                    }
                }
                else
                if(key.equals("58")){
                    Map<String, String> field58TlvMap = new HashMap<>();
                    byte[] data58 = packMapTreeMap.get(key);
                    while (data58.length>0){
                        String Tag = new String(Arrays.copyOfRange(data58,0,2));//Field58_Tag
                        int pos = (int)data58[2]&0xFF;
                        byte[] tagData = Arrays.copyOfRange(data58,3,pos+3);
                        field58TlvMap.put(Tag, new String(tagData));
                        data58 = Arrays.copyOfRange(data58,pos+3,data58.length);
                    }
                    Map<String, String> field58TreeMap = new TreeMap<>(field58TlvMap);
                    for (String keyTag : field58TreeMap.keySet()) {
                        LogUtil.d(tag,String.format(Locale.getDefault(), "%9s%4s:[%02d]%s", "", keyTag, field58TreeMap.get(keyTag).length(), field58TreeMap.get(keyTag)));
                    }
                }
                else
                if(key.equals("63")){

                }
            }
            LogUtil.d(tag,"============= REAL SEND DATA END===============");
        }catch (Exception e){
            LogUtil.e(TAG,e.getMessage(),e);
        }
    }

    /**
     * Walks a hex string of field 63 entries, each being 4 digits of length, 4 hex digits of tag
     * and then the value. The length is parsed as decimal and covers tag plus value bytes. For
     * example, with a two-character tag, "0006" leaves 4 value bytes (8 hex digits), and the next
     * entry starts 16 digits later. Values of repeated tags are concatenated; any malformed entry
     * makes the whole result null.
     */
    public static  Map<String, String> unpackField63Tag(String field63Hex) {
        Map<String, String> map = new HashMap<>();
        int allLength = field63Hex.length();
        int currentPosition = 0;
        String tagName = "";
        String tagValue = "";
        String tagLength = "";
        int length = 0;
        while (currentPosition < allLength) {
            try {
                //tagLength: 4 hex digits
                tagLength = field63Hex.substring(currentPosition, currentPosition += 4);
                length = Integer.parseInt(tagLength);//负载长度

                //Tag Name: 2 bytes
                tagName = ConvertUtils.getHexToString(field63Hex.substring(currentPosition, currentPosition + 4));
                //Tag Value
                int valueLength = (length - tagName.length()) * 2;
                tagValue = field63Hex.substring(currentPosition + 4, currentPosition + 4 + valueLength);

                // A tag seen again has its hex value appended to the earlier one rather than
                // replacing it.
                if (map.containsKey(tagName)) {
                    tagValue = map.get(tagName) + tagValue;
                    map.put(tagName, tagValue);
                } else {
                    map.put(tagName, tagValue);
                }
                // Skips the 4 tag digits plus the value, since the length digits were already
                // consumed above.
                currentPosition += 4 + valueLength;
            } catch (Exception e) {
                LogUtil.e(TAG,String.format(Locale.getDefault(),"Field63Manager -> unpackField63Tag() Error:%s",e));
                // Callers must null-check: a bad length, short data or decode error discards every
                // entry parsed so far.
                return null;
            }
        }
        return map;
    }
}
