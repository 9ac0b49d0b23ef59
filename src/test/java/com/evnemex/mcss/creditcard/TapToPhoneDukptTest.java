/*
 * Checks TapToPhoneDukpt.computeKey against two expected keys for KSNs that differ only in their
 * last digit, comparing each after the data variant is taken back out.
 */
package com.evnemex.mcss.creditcard;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.HexFormat;

/** ANSI X9.24-1 test vectors (BDK 0123456789ABCDEFFEDCBA9876543210); computeKey adds the data variant. */
public class TapToPhoneDukptTest {
    private static final HexFormat HEX = HexFormat.of().withUpperCase();
    private static final byte[] BDK = HEX.parseHex("0123456789ABCDEFFEDCBA9876543210");
    private static final byte[] DATA_VARIANT = HEX.parseHex("0000000000FF00000000000000FF0000");

    /**
     * XOR undoes itself, so XORing computeKey's result with DATA_VARIANT again strips the variant;
     * a key longer than DATA_VARIANT's 16 bytes would throw here.
     */
    private static String keyWithoutVariant(String ksn) throws Exception {
        byte[] key = TapToPhoneDukpt.computeKey(BDK, HEX.parseHex(ksn));
        for (int i = 0; i < key.length; i++) {
            key[i] ^= DATA_VARIANT[i];
        }
        return HEX.formatHex(key);
    }

    @Test
    public void derivesTheStandardIpekAndTransactionKeys() throws Exception {
        assertEquals("6AC292FAA1315B4D858AB3A3D7D5933A", keyWithoutVariant("FFFF9876543210E00000"));
        assertEquals("042666B49184CFA368DE9628D0397BC9", keyWithoutVariant("FFFF9876543210E00001"));
    }
}
