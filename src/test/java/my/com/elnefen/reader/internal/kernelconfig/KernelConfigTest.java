/*
 * BerTlvTemplate holds tagged values under one constructed tag, BerTlv encodes a single object,
 * and HexUtil converts between bytes and hex text; each test builds, encodes and reads back,
 * comparing exact bytes.
 */
package my.com.elnefen.reader.internal.kernelconfig;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class KernelConfigTest {

    @Test
    public void templateIsBuiltReadAndEncoded() throws Exception {
        BerTlvTemplate template = new BerTlvTemplate(0x70)
                .put(0x9F02, HexUtil.hexStringToByteArray("000000001000"))
                .put(0x5F2A, HexUtil.hexStringToByteArray("0458"));
        assertEquals("0458", template.getValueAsHexString(0x5F2A));
        // A tag not present gives an empty string, not null.
        assertEquals("", template.getValueAsHexString(0x9F1A));
        byte[] encoded = template.toByteArray();
        // Length 0E is 14: 9F02 with its length and 6 bytes is 9, 5F2A with its length and 2 bytes
        // is 5, written in the order put.
        assertArrayEquals(HexUtil.hexStringToByteArray("700E9F02060000000010005F2A020458"), encoded);
        BerTlvTemplate read = BerTlvTemplate.create(encoded);
        assertArrayEquals(HexUtil.hexStringToByteArray("000000001000"), read.getValue(0x9F02));
        assertArrayEquals(encoded, read.toByteArray());
        // create with a tag and raw inner bytes takes those bytes as the template's children.
        assertArrayEquals(HexUtil.hexStringToByteArray("0458"),
                BerTlvTemplate.create(0x70, HexUtil.hexStringToByteArray("5F2A020458")).getValue(0x5F2A));
        // a template made from no data takes entries as well
        assertEquals("0458", BerTlvTemplate.create(0x70, null)
                .put(0x5F2A, HexUtil.hexStringToByteArray("0458")).getValueAsHexString(0x5F2A));
    }

    @Test
    public void longValuesUseTheLongLengthForm() {
        byte[] value = new byte[300];
        byte[] encoded = BerTlv.create(new Tag(0xDF01), value).toByteArray();
        // 300 is 0x012C, over 255, so the length is 82 followed by the two bytes 01 2C.
        assertArrayEquals(HexUtil.hexStringToByteArray("DF0182012C"), java.util.Arrays.copyOf(encoded, 5));
        assertEquals(300, BerTlv.create(encoded).getValue().length);
    }

    @Test
    public void hexConvertsBothWays() {
        byte[] bytes = {0x00, (byte) 0x9F, 0x7A};
        assertEquals("009F7A", HexUtil.byteArrayToHexString(bytes, true));
        // The one-argument form puts a space after every byte, the last included.
        assertEquals("00 9F 7A ", HexUtil.byteArrayToHexString(bytes));
        assertArrayEquals(bytes, HexUtil.hexStringToByteArray("009f7a"));
        // Lower case is accepted, and the given separator character is skipped.
        assertArrayEquals(bytes, HexUtil.hexStringToByteArray("00 9F 7A ", ' '));
        // An odd digit count and a non-hex character each throw.
        assertThrows(IllegalArgumentException.class, () -> HexUtil.hexStringToByteArray("9F7"));
        assertThrows(IllegalArgumentException.class, () -> HexUtil.hexStringToByteArray("9G"));
    }
}
