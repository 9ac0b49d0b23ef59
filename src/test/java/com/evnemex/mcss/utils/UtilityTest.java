/*
 * Checks Utility helpers on fixed inputs. Hashes are compared with known digests. The tests also
 * cover timestamp formats and the difference between two stamps, PAN masking, receipt alignment,
 * getSpecialKey on a mostly zero log, where the photo file goes, and isIPAddress with and without
 * a path. Only the photo test changes shadow state, marking external storage as mounted.
 */
package com.evnemex.mcss.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.evnemex.mcss.creditcard.TapToPhoneTxLog;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The time stamps and hashes that the payment requests are built from, and the card receipt's lines.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilityTest {

    @Test
    public void hashesAreTheHexOfAllTheirBytes() {
        // SHA-256 is expected as lowercase hex, while the SHA-512 check below expects uppercase.
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", Utility.getSHA256Hash("abc"));
        // leading zero bytes stay
        assertEquals("00328ce57bbc14b33bd6695bc8eb32cdf2fb5f3a7d89ec14a42825e15d39df60", Utility.getSHA256Hash("286"));
        assertEquals("DDAF35A193617ABACC417349AE20413112E6FA4E89A97EA20A9EEEE64B55D39A"
                + "2192992A274FC1A836BA3C23A3FEEBBD454D4423643CE80E2A9AC94FA54CA49F", Utility.getSHA512Hash("abc"));
    }

    @Test
    public void timeStampsCarryDateAndTimeAndCompare() {
        // The seconds stamp has 14 digits and the millisecond stamp 17, both starting with "20".
        assertTrue(Utility.getCurrTimestampSec().matches("20\\d{12}"));
        assertTrue(Utility.getCurrTimestampMiliSec().matches("20\\d{15}"));
        assertTrue(Utility.getCurrentQueryTime().matches("20\\d{12}"));
        // The two stamps are 5 minutes 1 second apart, so the result is in milliseconds: 300000 +
        // 1000 = 301000.
        assertEquals(5 * 60 * 1000 + 1000, Utility.checkDateDiff("20240101120000", "20240101120501"));
        // A stamp of only eight digits makes the method return -1.
        assertEquals(-1, Utility.checkDateDiff("19110101", "20240101120501"));
    }

    @Test
    public void receiptLinesKeepTheirWidth() {
        // The first six and the last four digits stay, and the six in between become '*'.
        assertEquals("411111******1111", Utility.maskPanRule("4111111111111111"));
        String left = "A".repeat(20);
        String right = "B".repeat(19);
        // At these lengths neither call inserts any padding, so the expected lines are the prefix,
        // the text and a newline.
        assertEquals("N::" + left + right + "\n", Utility.justifyAlign("N::", left, right));
        assertEquals("N::" + left + right.substring(1) + "\n", Utility.rightAlign("N::", left + right.substring(1)));
    }

    @Test
    public void theSignaturesCheckKeyFoldsInEveryBlock() {
        TapToPhoneTxLog log = new TapToPhoneTxLog();
        log.setMerchantID("0000000000");
        log.setTerminalID("00000000");
        log.setYYYY("2000");
        log.setMMdd("0000");
        log.setTime("000000");
        log.setSTAN(0L);
        log.setPan("0000000000000000");
        // Every field but the RRN is zeros, so the result shows where the RRN's nonzero digits end
        // up after folding.
        log.setRRN("000000000012");
        // 70 digits, seven blocks of five bytes: only the last one holds anything
        assertEquals("0012000000", Utility.getSpecialKey(log));
    }

    @Test
    public void theSignatureIsSavedInTheAppsOwnFolder() {
        // Storage is marked mounted first, because the path is expected under the parent of the
        // app's external files folder.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File appFolder = RuntimeEnvironment.getApplication().getExternalFilesDir(null).getParentFile();
        assertTrue(Utility.getPhotoFile().getPath().startsWith(appFolder.getPath()));
    }

    @Test
    public void aHostWithoutAPathIsReadAsWellAsOneWithIt() {
        // The results are compared with each other rather than with a fixed value: adding a path
        // must not change the answer, for either scheme.
        assertEquals(Utility.isIPAddress("https://pay.example/api"), Utility.isIPAddress("https://pay.example"));
        assertEquals(Utility.isIPAddress("http://pay.example/api"), Utility.isIPAddress("http://pay.example"));
    }
}
