/*
 * Tlv.parse turns bytes into a flat list of tag, length and content entries, and toByteArray
 * encodes one entry; the tests cover constructed objects, two-byte tags, zero lengths and the long
 * length form.
 */
package com.talrolio.mpos.sdk.core.emv.tlv;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.talrolio.mpos.sdk.core.extensions.ByteArrayExtensionsKt;
import com.talrolio.mpos.sdk.core.extensions.HexExtensionsKt;

import java.util.List;

import org.junit.Test;

public class TlvTest {

    @Test
    public void parsesConstructedObjectsWithTheirContentAndLongTags() {
        // the trailing 9F27 claims one byte that the data does not hold, so it is not read
        List<Tlv> tlvs = Tlv.parse(HexExtensionsKt.hexToByteArray("700D5A0212345F24032512319F2700" + "9F2701"));

        // Template 70 is listed first and its children follow in the same list: its length 0D is
        // 13, the 4 + 6 + 3 bytes of 5A, 5F24 and the empty 9F27.
        assertEquals(4, tlvs.size());
        assertEquals("70", tlvs.get(0).getTag());
        assertEquals("5A", tlvs.get(1).getTag());
        assertEquals("1234", ByteArrayExtensionsKt.toHexString(tlvs.get(1).getContent()));
        assertEquals("5F24", tlvs.get(2).getTag());
        assertEquals(3, tlvs.get(2).getLength());
        assertEquals("9F27", tlvs.get(3).getTag());
        assertEquals(0, tlvs.get(3).getLength());
    }

    @Test
    public void encodesLengthsOverOneTwentySevenInTheLongForm() {
        byte[] content = new byte[200];
        byte[] encoded = new Tlv("9F10", content).toByteArray();

        // 200 is over 127, so the length takes two bytes, 81 C8, and the total is 2 + 2 + 200 =
        // 204.
        assertEquals("9F1081C8", ByteArrayExtensionsKt.toHexString(java.util.Arrays.copyOf(encoded, 4)));
        assertEquals(204, encoded.length);
        assertArrayEquals(content, Tlv.parse(encoded).get(0).getContent());
        // With no content the entry encodes as its tag and a zero length.
        assertEquals("8200", ByteArrayExtensionsKt.toHexString(new Tlv("82", null, 0, 0, 14, null).toByteArray()));
    }
}
