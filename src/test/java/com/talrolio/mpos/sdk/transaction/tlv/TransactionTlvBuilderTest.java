/*
 * buildDolData walks a DOL of tag and length pairs and writes, for each, a value of exactly that
 * length, taken from the transaction data or the terminal lookup passed in, or zeros when neither
 * has the tag.
 */
package com.talrolio.mpos.sdk.transaction.tlv;

import static org.junit.Assert.assertEquals;

import com.talrolio.mpos.sdk.core.data.Amount;
import com.talrolio.mpos.sdk.core.extensions.ByteArrayExtensionsKt;
import com.talrolio.mpos.sdk.core.extensions.HexExtensionsKt;
import com.talrolio.mpos.sdk.transaction.TransactionData;
import com.talrolio.mpos.sdk.transaction.TransactionType;

import java.util.Currency;
import java.util.GregorianCalendar;

import org.junit.Test;

public class TransactionTlvBuilderTest {

    @Test
    public void pdolDataTakesTheTransactionsTagsThenTheTerminalsThenZeros() {
        TransactionData data = new TransactionData(new Amount(12.34), new Amount(1.5), Currency.getInstance("EUR"),
                new GregorianCalendar(2026, 5, 15).getTime(), TransactionType.PURCHASE_WITH_CASHBACK);
        byte[] dol = HexExtensionsKt.hexToByteArray("9F02065F2A029F03069C019A039F66049F3702" + "81049F04049F3A04");

        // The lookup answers only 9F66 and gives null for every other tag.
        byte[] result = PdolDataKt.buildDolData(dol, data, tag -> tag.equals("9F66") ? HexExtensionsKt.hexToByteArray("26000000") : null);

        // 12.34 and 1.50 become BCD 1234 and 150, EUR is 978, the type byte is 09, and the date is
        // YYMMDD with month 5 counted from zero, June; 81 and 9F04 hold the amounts in binary,
        // 0x4D2 and 0x96, while 9F37 and 9F3A get zeros.
        assertEquals("000000001234" + "0978" + "000000000150" + "09" + "260615" + "26000000" + "0000"
                        + "000004D2" + "00000096" + "00000000",
                ByteArrayExtensionsKt.toHexString(result));
    }
}
