/*
 * Each test feeds fixed bytes or numbers into one data type and checks the exact bytes or values
 * that come back; a null date marks input the type refuses.
 */
package com.talrolio.mpos.sdk.core.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.talrolio.mpos.sdk.core.extensions.ByteArrayExtensionsKt;
import com.talrolio.mpos.sdk.core.extensions.HexExtensionsKt;
import com.talrolio.mpos.sdk.data.CardDate;

import java.text.SimpleDateFormat;
import java.util.Currency;

import org.junit.Test;

/**
 * The byte rules of EMV data: bit flags, card dates and amounts in BCD.
 */
public class EmvDataRulesTest {

    @Test
    public void bitsAreNumberedFromTheLowestAndSetIndependently() {
        ByteInfo info = new ByteInfo();
        info.setBitValue(ByteInfo.BitIndex.EIGHTH, true);
        info.setBitValue(ByteInfo.BitIndex.FIRST, true);
        info.setBitValue(ByteInfo.BitIndex.FIRST, false);

        // EIGHTH maps to mask 0x80, and clearing FIRST after setting it leaves the other bit as it
        // was.
        assertEquals((byte) 0x80, info.getValue());
        assertTrue(info.getBitValue(ByteInfo.BitIndex.EIGHTH));
        assertFalse(info.getBitValue(ByteInfo.BitIndex.SEVENTH));
    }

    @Test
    public void cardDatesReadYymmddAndRefuseImpossibleDates() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

        // Dates are YYMMDD: year 49 reads as 2049 and 50 as 1950, so the two-digit year splits the
        // century there.
        assertEquals("2049-12-31", format.format(new CardDate(HexExtensionsKt.hexToByteArray("491231")).getDate()));
        assertEquals("1950-01-01", format.format(new CardDate(HexExtensionsKt.hexToByteArray("500101")).getDate()));
        // February 30, month 13 and a non-decimal digit each give a null date rather than a
        // rolled-over one.
        assertNull(new CardDate(HexExtensionsKt.hexToByteArray("250230")).getDate());
        assertNull(new CardDate(HexExtensionsKt.hexToByteArray("251301")).getDate());
        assertNull(new CardDate(HexExtensionsKt.hexToByteArray("2A0101")).getDate());
    }

    @Test
    public void amountsGoToBcdInMinorUnitsOfTheirCurrency() {
        // USD has two minor digits, so 12.34 becomes 1234 minor units in 12 BCD digits; JPY has
        // none, so 12.0 gives 12.
        assertEquals("000000001234", ByteArrayExtensionsKt.toHexString(new Amount(12.34).getEmvFormattedAmount(Currency.getInstance("USD"))));
        assertEquals("000000000012", ByteArrayExtensionsKt.toHexString(new Amount(12.0).getEmvFormattedAmount(Currency.getInstance("JPY"))));
        // Reading goes the other way: BCD 12345 with USD's two decimals is 123.45.
        assertTrue(new Amount(HexExtensionsKt.hexToByteArray("000000012345"), Currency.getInstance("USD")).isEqualTo(123.45));
        // 840 comes out as the decimal digits 0840, not as binary 0348, padded to two bytes.
        assertEquals("0840", ByteArrayExtensionsKt.toHexString(ByteArrayExtensionsKt.toNumByteArray(840, 2)));
    }
}
