/*
 * Models one BER-TLV object and converts between bytes and objects. toByteArray encodes the tag,
 * length and content, and the static parse walks a byte array into a flat list, recursing into
 * constructed objects. Content is held by reference, so clear zeroes the same array that
 * getContent hands out. Equality uses the tag and content only.
 */
package com.talrolio.mpos.sdk.core.emv.tlv;

import com.talrolio.mpos.sdk.core.emv.Clearable;
import com.talrolio.mpos.sdk.core.emv.EmvData;
import com.talrolio.mpos.sdk.core.extensions.ByteArrayExtensionsKt;
import com.talrolio.mpos.sdk.core.extensions.HexExtensionsKt;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A BER-TLV data object: its tag in hex, its content and the content's length. The long
 * constructor takes the object's position in the data it comes from (not kept) and a mask whose
 * bit 1 gives no content and bit 2 the content's own length; the marker is unused.
 */
public final class Tlv implements Clearable, EmvData {

    private final String tag;
    private final byte[] content;
    private final int length;

    public Tlv(String tag, byte[] content, int length, int position, int mask, Object marker) {
        this.tag = tag;
        this.content = (mask & 2) != 0 ? null : content;
        // The two-argument form passes 12, which keeps the content and takes its length, 0 for
        // null; parse passes 0, which keeps the decoded length as given.
        this.length = (mask & 4) != 0 ? (this.content == null ? 0 : this.content.length) : length;
    }

    public Tlv(String tag, byte[] content) {
        this(tag, content, 0, 0, 12, null);
    }

    public String getTag() {
        return tag;
    }

    public byte[] getContent() {
        return content;
    }

    public int getLength() {
        return length;
    }

    /** Tag, BER length and content. */
    public byte[] toByteArray() {
        byte[] value = content == null ? new byte[0] : content;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(HexExtensionsKt.hexToByteArray(tag));
        // Length forms: under 128 takes one byte, up to 255 is prefixed by 81, and anything above
        // that takes 82 and two bytes, so 300 bytes encode as 82 01 2C.
        if (value.length < 0x80) {
            out.write(value.length);
        } else if (value.length < 0x100) {
            out.write(0x81);
            out.write(value.length);
        } else {
            out.write(0x82);
            out.write(value.length >> 8);
            out.write(value.length & 0xFF);
        }
        out.writeBytes(value);
        return out.toByteArray();
    }

    /**
     * Parses BER-TLV data into its objects, each constructed object followed by the objects
     * inside it. Data that ends inside an object ends the parse.
     */
    public static List<Tlv> parse(byte[] data) {
        List<Tlv> result = new ArrayList<>();
        parse(data, 0, data.length, result);
        return result;
    }

    private static void parse(byte[] data, int from, int to, List<Tlv> result) {
        int i = from;
        while (i < to) {
            int start = i;
            // Zero and FF bytes between objects are skipped as padding.
            if (data[i] == 0x00 || data[i] == (byte) 0xFF) {
                i++;
                continue;
            }
            boolean constructed = (data[i] & 0x20) != 0;
            // When the low five bits are all set, more tag bytes follow while b8 is set; the
            // trailing i++ takes the last one, so 9F 38 gives tag 9F38.
            if ((data[i++] & 0x1F) == 0x1F) {
                while (i < to && (data[i] & 0x80) != 0) {
                    i++;
                }
                i++;
            }
            // If no byte is left for the length, the rest of the data is dropped.
            if (i >= to) {
                return;
            }
            String tag = ByteArrayExtensionsKt.toHexString(Arrays.copyOfRange(data, start, i));
            int length = data[i++] & 0xFF;
            // A first length byte over 0x80 counts the length bytes that follow, so 81 C8 gives
            // 200.
            if (length > 0x80) {
                int count = length & 0x7F;
                length = 0;
                for (int k = 0; k < count && i < to; k++) {
                    length = (length << 8) | (data[i++] & 0xFF);
                }
            }
            // An object longer than the remaining data stops parsing at this level; objects parsed
            // before it stay in the list.
            if (i + length > to) {
                return;
            }
            result.add(new Tlv(tag, Arrays.copyOfRange(data, i, i + length), length, start, 0, null));
            if (constructed) {
                // Children are appended right after their parent, within the parent's content
                // range.
                parse(data, i, i + length, result);
            }
            i += length;
        }
    }

    @Override
    public void clear() {
        if (content != null) {
            Arrays.fill(content, (byte) 0);
        }
    }

    @Override
    public String toHexString() {
        return ByteArrayExtensionsKt.toHexString(toByteArray());
    }

    @Override
    public boolean equals(Object other) {
        // Length is not compared, matching hashCode.
        return other instanceof Tlv && tag.equals(((Tlv) other).tag) && Arrays.equals(content, ((Tlv) other).content);
    }

    @Override
    public int hashCode() {
        return tag.hashCode() * 31 + Arrays.hashCode(content);
    }

    @Override
    public String toString() {
        return tag + ":" + (content == null ? "" : ByteArrayExtensionsKt.toHexString(content));
    }
}
