/*
 * KernelTlvConfig reads a blob of BER-TLV templates, a header E0, AID entries E1, parts E2 and a
 * footer E3, and builds for an AID the payload of header, its entry, its part and footer. The
 * extended form also holds data under 8A and 91, and load reports whether the blob passes its
 * checks.
 */
package my.com.elnefen.reader.internal.kernel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;

import my.com.elnefen.reader.internal.kernelconfig.BerTlv;
import my.com.elnefen.reader.internal.kernelconfig.HexUtil;
import my.com.elnefen.reader.internal.kernelconfig.Tag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// a plain Application: these SDK parts run without the app's start-up
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class KernelTlvConfigTest {
    private static final byte[] HEADER = tlv(0xE0, tlv(0xDF01, hex("01")));
    /**
     * Each E1 entry names its full AID under 9F06 and carries its own data under DF02.
     */
    private static final byte[] MC = tlv(0xE1, cat(tlv(0x9F06, hex("A0000000041010")), tlv(0xDF02, hex("AA"))));
    private static final byte[] VISA = tlv(0xE1, cat(tlv(0x9F06, hex("A0000000031010")), tlv(0xDF02, hex("BB"))));
    /**
     * Each E2 part names a five-byte AID prefix under C1 and carries data under DF03.
     */
    private static final byte[] MC_PART = tlv(0xE2, cat(tlv(0xC1, hex("A000000004")), tlv(0xDF03, hex("CC"))));
    private static final byte[] VISA_PART = tlv(0xE2, cat(tlv(0xC1, hex("A000000003")), tlv(0xDF03, hex("DD"))));
    private static final byte[] FOOTER = tlv(0xE3, tlv(0xDF04, hex("02")));
    private static final byte[] LEGACY = cat(HEADER, MC, VISA, MC_PART, VISA_PART, FOOTER);

    @Test
    public void legacyConfigBuildsThePayloadOfAnAid() {
        KernelTlvConfig config = new KernelTlvConfig(false, LEGACY);
        // false selects the legacy form, which needs no 8A.
        assertTrue(config.load(null));
        // a longer AID falls back to the configured prefix
        assertArrayEquals(cat(HEADER, MC, MC_PART, FOOTER), config.buildPayload(hex("A000000004101001")));
        // An exact AID picks the Visa entry and the part whose C1 prefix starts that AID, framed
        // by header and footer.
        assertArrayEquals(cat(HEADER, VISA, VISA_PART, FOOTER), config.buildPayload(hex("A0000000031010")));
        // findEntry takes the AID as a hex string and gives null when none matches.
        assertNull(config.findEntry("A000000025"));
        // an AID with no entry is handed back as it came
        assertArrayEquals(hex("A000000025"), config.buildPayload(hex("A000000025")));
    }

    @Test
    public void extendedConfigNeedsItsAuthData() {
        // The extended form refuses the legacy blob alone, which has no 8A.
        assertFalse(new KernelTlvConfig(true, LEGACY).load(null));
        byte[] auth = tlv(0x8A, hex("3030"));
        byte[] extra = tlv(0x91, hex("0102"));
        KernelTlvConfig config = new KernelTlvConfig(true, cat(LEGACY, auth, extra));
        assertTrue(config.load(null));
        // These getters give the values inside 8A and 91, while getHeader gives the whole E0
        // template with its tag.
        assertArrayEquals(hex("3030"), config.getAuthData());
        assertArrayEquals(hex("0102"), config.getExtra());
        assertArrayEquals(HEADER, config.getHeader());
    }

    @Test
    public void badBlobsAreRefused() {
        // A blob cut by one byte, a repeated header, and a blob with no entries are each refused.
        assertFalse(new KernelTlvConfig(false, java.util.Arrays.copyOf(LEGACY, LEGACY.length - 1)).load(null));
        assertFalse(new KernelTlvConfig(false, cat(HEADER, HEADER, MC, FOOTER)).load(null));
        assertFalse(new KernelTlvConfig(false, cat(HEADER, FOOTER)).load(null));
    }

    /**
     * Encodes one TLV; nesting these calls builds templates from the inside out.
     */
    static byte[] tlv(int tag, byte[] value) {
        return BerTlv.create(new Tag(tag), value).toByteArray();
    }

    static byte[] hex(String s) {
        return HexUtil.hexStringToByteArray(s);
    }

    static byte[] cat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) {
            out.write(p, 0, p.length);
        }
        return out.toByteArray();
    }
}
