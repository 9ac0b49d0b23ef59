package com.talrolio.mpos.sdk.data;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * A card date in EMV format YYMMDD (BCD); years 00 to 49 are 20xx, 50 to 99 are 19xx. Data that is
 * not a date gives no date.
 */
public final class CardDate {

    private final byte[] bytes;

    public CardDate(byte[] bytes) {
        this.bytes = bytes;
    }

    public Date getDate() {
        if (bytes == null || bytes.length != 3) {
            return null;
        }
        int[] digits = new int[3];
        for (int i = 0; i < 3; i++) {
            int high = (bytes[i] >> 4) & 0x0F;
            int low = bytes[i] & 0x0F;
            if (high > 9 || low > 9) {
                return null;
            }
            digits[i] = high * 10 + low;
        }
        if (digits[1] < 1 || digits[1] > 12 || digits[2] < 1) {
            return null;
        }
        Calendar calendar = new GregorianCalendar(digits[0] < 50 ? 2000 + digits[0] : 1900 + digits[0], digits[1] - 1, 1);
        if (digits[2] > calendar.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            return null;
        }
        calendar.set(Calendar.DAY_OF_MONTH, digits[2]);
        return calendar.getTime();
    }
}
