// Stand-in for the PAX GL packing library (not served by any registry): ISO 8583 packing and
// unpacking handed on to net.sf.j8583, with the field layout read from an XML asset
// (<iso8583 header="bytes"><field id="n" type="j8583 IsoType" length="n"/>...). The header and the
// MTI are BCD, the bitmap binary; BINARY and LL..BCDBIN fields take hex text, left-justified, with
// an odd digit count kept in the length prefix.
package com.pax.gl.pack.impl;

import android.content.Context;
import android.util.Xml;

import com.pax.gl.pack.IIso8583;
import com.pax.gl.pack.exception.Iso8583Exception;
import com.solab.iso8583.IsoMessage;
import com.solab.iso8583.IsoType;
import com.solab.iso8583.IsoValue;
import com.solab.iso8583.MessageFactory;
import com.solab.iso8583.parse.FieldParseInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

class Iso8583 implements IIso8583 {
    private static final String ENCODING = "Big5";
    private final Context context;
    private final Entity entity = new Entity();

    Iso8583(Context context) {
        this.context = context;
    }

    @Override
    public IIso8583Entity getEntity() {
        return entity;
    }

    @Override
    public byte[] pack() throws Iso8583Exception {
        if (entity.header == null || entity.mti == null) {
            throw new Iso8583Exception("header and MTI must be set");
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(hexToBytes(entity.header));
            out.write(hexToBytes(entity.mti));
            byte[] bitmap = new byte[8];
            for (int field : entity.values.keySet()) {
                bitmap[(field - 1) / 8] |= (byte) (0x80 >> ((field - 1) % 8));
            }
            out.write(bitmap);
            for (Map.Entry<Integer, Object> e : entity.values.entrySet()) {
                FieldParseInfo info = entity.layout.get(e.getKey());
                IsoType type = info.getType();
                Object value = e.getValue();
                if (isHex(type)) {
                    String hex = value instanceof byte[] ? bytesToHex((byte[]) value) : (String) value;
                    if (hex.length() % 2 != 0 && type != IsoType.BINARY) {
                        // j8583 counts whole bytes: an odd digit count is written here, padded with F.
                        out.write(hexToBytes(String.format(type == IsoType.LLBCDBIN ? "%02d" : "%04d", hex.length())));
                        out.write(hexToBytes(hex + "F"));
                        continue;
                    }
                    value = hexToBytes(hex);
                } else if (isRawBinary(type)) {
                    value = value instanceof byte[] ? value : ((String) value).getBytes(ENCODING);
                } else {
                    value = value instanceof byte[] ? new String((byte[]) value, ENCODING) : value;
                }
                IsoValue<Object> isoValue = new IsoValue<>(type, value, type.needsLength() ? info.getLength() : 0);
                isoValue.setCharacterEncoding(ENCODING);
                isoValue.write(out, true, false);
            }
            return out.toByteArray();
        } catch (IOException | RuntimeException e) {
            throw new Iso8583Exception("pack failed: " + e.getMessage(), e);
        }
    }

    @Override
    public HashMap<String, byte[]> unpack(byte[] data, boolean hasHeader) throws Iso8583Exception {
        if (entity.layout.isEmpty()) {
            throw new Iso8583Exception("no template loaded");
        }
        int headerLen = hasHeader ? entity.headerLength : 0;
        try {
            int type = ((data[headerLen] & 0xFF) << 8) | (data[headerLen + 1] & 0xFF);
            MessageFactory<IsoMessage> factory = new MessageFactory<>();
            factory.setUseBinaryMessages(true);
            factory.setCharacterEncoding(ENCODING);
            factory.setParseMap(type, entity.layout);
            IsoMessage msg = factory.parseMessage(data, headerLen, true);

            HashMap<String, byte[]> map = new HashMap<>();
            if (hasHeader) {
                map.put("h", bytesToHex(msg.getBinaryIsoHeader()).getBytes(ENCODING));
            }
            map.put("m", String.format("%04X", type).getBytes(ENCODING));
            for (int field = 2; field <= 64; field++) {
                IsoValue<Object> value = msg.getField(field);
                if (value == null) {
                    continue;
                }
                if (isHex(value.getType())) {
                    String hex = bytesToHex((byte[]) value.getValue());
                    // An odd digit count drops the pad nibble.
                    int digits = value.getType() == IsoType.BINARY ? hex.length() : Math.min(hex.length(), value.getLength());
                    map.put(String.valueOf(field), hex.substring(0, digits).getBytes(ENCODING));
                } else if (isRawBinary(value.getType())) {
                    map.put(String.valueOf(field), (byte[]) value.getValue());
                } else {
                    map.put(String.valueOf(field), value.toString().getBytes(ENCODING));
                }
            }
            return map;
        } catch (Exception e) {
            throw new Iso8583Exception("unpack failed: " + e.getMessage(), e);
        }
    }

    private static boolean isHex(IsoType type) {
        return type == IsoType.BINARY || type == IsoType.LLBCDBIN || type == IsoType.LLLBCDBIN || type == IsoType.LLLLBCDBIN;
    }

    private static boolean isRawBinary(IsoType type) {
        return type == IsoType.LLBIN || type == IsoType.LLLBIN || type == IsoType.LLLLBIN;
    }

    private static byte[] hexToBytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    private static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }

    private class Entity implements IIso8583Entity {
        private final Map<Integer, FieldParseInfo> layout = new HashMap<>();
        private final TreeMap<Integer, Object> values = new TreeMap<>();
        private int headerLength;
        private String header;
        private String mti;

        @Override
        public IIso8583Entity loadTemplate(String assetName) throws XmlPullParserException, IOException {
            layout.clear();
            values.clear();
            header = null;
            mti = null;
            try (InputStream in = context.getAssets().open(assetName)) {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(in, "UTF-8");
                for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                    if (event != XmlPullParser.START_TAG) {
                        continue;
                    }
                    if (parser.getName().equals("iso8583")) {
                        headerLength = Integer.parseInt(parser.getAttributeValue(null, "header"));
                    } else if (parser.getName().equals("field")) {
                        String length = parser.getAttributeValue(null, "length");
                        layout.put(Integer.parseInt(parser.getAttributeValue(null, "id")), FieldParseInfo.getInstance(
                                IsoType.valueOf(parser.getAttributeValue(null, "type")),
                                length == null ? 0 : Integer.parseInt(length), ENCODING, false));
                    }
                }
            }
            return this;
        }

        @Override
        public void setFieldValue(String field, String value) throws Iso8583Exception {
            put(field, value);
        }

        @Override
        public void setFieldValue(String field, byte[] value) throws Iso8583Exception {
            put(field, value);
        }

        private void put(String field, Object value) throws Iso8583Exception {
            if (field.equals("h")) {
                header = value instanceof byte[] ? bytesToHex((byte[]) value) : (String) value;
            } else if (field.equals("m")) {
                mti = value instanceof byte[] ? bytesToHex((byte[]) value) : (String) value;
            } else if (layout.containsKey(Integer.valueOf(field))) {
                values.put(Integer.valueOf(field), value);
            } else {
                throw new Iso8583Exception("field " + field + " is not in the template");
            }
        }

        @Override
        public void resetFieldValue(String field) {
            if (field.equals("h")) {
                header = null;
            } else if (field.equals("m")) {
                mti = null;
            } else {
                values.remove(Integer.valueOf(field));
            }
        }
    }
}
