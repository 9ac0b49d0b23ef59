package com.evnemex.mcss.creditcard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.evnemex.mcss.utils.TlvParser;
import com.pax.gl.pack.IIso8583;
import com.pax.gl.pack.ITlv;
import com.pax.gl.pack.impl.PaxGLPacker;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import my.com.elnefen.ssfasstapsdk.common.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** ISO 8583 frames through the asset's layout as TapToPhonePackIso8583 fills them, and the TLV parsers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CardDataPackingTest {
    private static final String TRACK2 = "4761739001010119D22122011143804400000";

    private IIso8583 iso() {
        return PaxGLPacker.getInstance(RuntimeEnvironment.getApplication()).getIso8583();
    }

    @Test
    public void saleFrameRoundTripsWithTheClearTrack2Length() throws Exception {
        IIso8583.IIso8583Entity entity = iso().getEntity().loadTemplate("TSBISO8583_20201106.xml");
        String track2Enc = TRACK2 + "F"; // ConvertUtils pads an odd track 2; the cipher text keeps its digit count
        entity.setFieldValue("h", "6005010000");
        entity.setFieldValue("m", "0200");
        entity.setFieldValue("3", "000000");
        entity.setFieldValue("4", "000000350000");
        entity.setFieldValue("11", "000123");
        entity.setFieldValue("22", "9771");
        entity.setFieldValue("24", "0501");
        entity.setFieldValue("35", track2Enc);
        entity.setFieldValue("41", "T0000001");
        entity.setFieldValue("42", "000812345678901");
        entity.setFieldValue("55", hex("9F2608123456789ABCDEF0"));
        entity.setFieldValue("58", hex("50350253315041"));
        entity.setFieldValue("62", "000042");
        byte[] packed = iso().pack();
        assertEquals("60050100000200", toHex(packed).substring(0, 14)); // BCD header and MTI

        // TapToPhonePackIso8583.pack writes the clear length in the LL digits before the cipher text.
        String dump = toHex(packed);
        int at = dump.indexOf(track2Enc);
        assertEquals("38", dump.substring(at - 2, at));
        Map<String, byte[]> fields = iso().unpack(hex(dump.substring(0, at - 2) + "37" + dump.substring(at)), true);

        assertEquals("6005010000", text(fields.get("h")));
        assertEquals("0200", text(fields.get("m")));
        assertEquals(TRACK2, text(fields.get("35")));
        assertEquals("000000350000", text(fields.get("4")));
        assertEquals("T0000001", text(fields.get("41")));
        assertEquals("000042", text(fields.get("62")));
        assertArrayEquals(hex("9F2608123456789ABCDEF0"), fields.get("55"));
        assertArrayEquals(hex("50350253315041"), fields.get("58"));
    }

    @Test
    public void reversalRepacksTheSharedEntityAndTemplatesStartEmpty() throws Exception {
        IIso8583.IIso8583Entity entity = iso().getEntity().loadTemplate("TSBISO8583_20201106.xml");
        entity.setFieldValue("h", "6009030000");
        entity.setFieldValue("m", "0200");
        entity.setFieldValue("4", "0");
        entity.setFieldValue("35", TRACK2 + "F");
        iso().unpack(iso().pack(), true); // the frame is logged before the reversal is built

        entity.setFieldValue("m", "0400");
        entity.resetFieldValue("35");
        entity.setFieldValue("2", "6221234567890123456"); // odd digit count, as Utility.EncryptStringByStan leaves it
        entity.setFieldValue("14", "3A1F"); // expiry XOR-ed by the STAN carries A-F
        HashMap<String, byte[]> reversal = PaxGLPacker.getInstance(RuntimeEnvironment.getApplication()).getIso8583().unpack(iso().pack(), true);
        assertEquals("0400", text(reversal.get("m")));
        assertFalse(reversal.containsKey("35"));
        assertEquals("6221234567890123456", text(reversal.get("2")));
        assertEquals("3A1F", text(reversal.get("14")));
        assertEquals("000000000000", text(reversal.get("4")));

        iso().getEntity().loadTemplate("TSBISO8583_20201106.xml");
        entity.setFieldValue("h", "6005010000");
        entity.setFieldValue("m", "0800");
        assertEquals(2, iso().unpack(iso().pack(), true).size());
    }

    @Test
    public void berTlvMultiByteTagsAndLongLengths() throws Exception {
        byte[] long144 = new byte[144];
        byte[] long300 = new byte[300];
        long300[299] = 7;
        byte[] data = concat(hex("950500000080009F2602A1B2DF812901FF5F2481"), new byte[]{(byte) 0x90}, long144,
                hex("9F1082012C"), long300, hex("7005570312345F"));

        Map<String, byte[]> map = Utils.parsePlainTLVToMap(data);
        assertEquals("[0095, 9F26, DF8129, 5F24, 9F10, 0070]", map.keySet().toString());
        assertArrayEquals(hex("A1B2"), map.get("9F26"));
        assertEquals(144, map.get("5F24").length);
        assertArrayEquals(long300, map.get("9F10"));
        assertNull(Utils.parsePlainTLVToMap(hex("9F2608A1B2")));

        ITlv tlv = PaxGLPacker.getInstance(RuntimeEnvironment.getApplication()).getTlv();
        ITlv.ITlvDataObjList list = tlv.unpack(data);
        assertArrayEquals(hex("DF8129"), list.getByTag(0xDF8129).getTag());
        assertNull(list.getByTag(0x57)); // top level only
        ITlv.ITlvDataObjList out = tlv.createTlvDataObjectList();
        for (int tag : new int[]{0x9F10, 0x95, 0x5F24}) {
            ITlv.ITlvDataObj obj = tlv.createTlvDataObject();
            obj.setTag(tag);
            obj.setValue(list.getByTag(tag).getValue());
            out.addDataObj(obj);
        }
        byte[] packed = tlv.pack(out);
        assertEquals("9F1082012C", toHex(packed).substring(0, 10));
        assertEquals(144, tlv.unpack(packed).getDataObjectListByTag(0x5F24).get(0).getValue().length);

        List<TlvParser> logged = TlvParser.parseTlv(hex("7005570312345F"), true);
        assertEquals("70 57", logged.get(0).mTag + " " + logged.get(1).mTag);
        assertEquals("12345F", logged.get(1).mValue);
    }

    private static String text(byte[] b) {
        return new String(b);
    }

    private static byte[] concat(byte[]... parts) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        for (byte[] p : parts) {
            out.write(p, 0, p.length);
        }
        return out.toByteArray();
    }

    static byte[] hex(String s) {
        byte[] out = new byte[s.length() / 2];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return out;
    }

    static String toHex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02X", x));
        }
        return sb.toString();
    }
}
