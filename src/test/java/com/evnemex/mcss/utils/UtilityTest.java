package com.evnemex.mcss.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The time stamps and hashes that the payment requests are built from.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilityTest {

    @Test
    public void hashesAreTheHexOfAllTheirBytes() {
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", Utility.getSHA256Hash("abc"));
        // leading zero bytes stay
        assertEquals("00328ce57bbc14b33bd6695bc8eb32cdf2fb5f3a7d89ec14a42825e15d39df60", Utility.getSHA256Hash("286"));
        assertEquals("DDAF35A193617ABACC417349AE20413112E6FA4E89A97EA20A9EEEE64B55D39A"
                + "2192992A274FC1A836BA3C23A3FEEBBD454D4423643CE80E2A9AC94FA54CA49F", Utility.getSHA512Hash("abc"));
    }

    @Test
    public void timeStampsCarryDateAndTimeAndCompare() {
        assertTrue(Utility.getCurrTimestampSec().matches("20\\d{12}"));
        assertTrue(Utility.getCurrTimestampMiliSec().matches("20\\d{15}"));
        assertTrue(Utility.getCurrentQueryTime().matches("20\\d{12}"));
        assertEquals(5 * 60 * 1000 + 1000, Utility.checkDateDiff("20240101120000", "20240101120501"));
        assertEquals(-1, Utility.checkDateDiff("19110101", "20240101120501"));
    }
}
