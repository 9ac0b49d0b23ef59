/*
 * Decides whether a byte array's length fits the layout expected by the length check that opens
 * the read-data-storage chain; a null array throws.
 */
package com.talrolio.mpos.sdk.cardreader.kernel.flow.readdatastorage.validation;

import com.talrolio.mpos.sdk.core.emv.Validator;

import kotlin.ranges.IntRange;

// Accepts a header followed by a whole number of fixed-size entries, within the allowed count
public final class DataLengthValidator implements Validator<byte[]> {
    private final int headerLength;
    private final int entryLength;
    private final IntRange entryCountRange;

    public DataLengthValidator() {
        this.headerLength = 8;
        this.entryLength = 10;
        this.entryCountRange = new IntRange(0, 24);
    }

    @Override
    public final boolean isValid(byte[] data) {
        boolean valid = true;
        boolean longEnough = data.length >= this.headerLength;
        // Example: 38 bytes leave 30 after the 8-byte header, a remainder of 0 and a count of 3,
        // so the data passes; 258 bytes give a count of 25, above the inclusive limit of 24.
        boolean aligned = (data.length - this.headerLength) % this.entryLength == 0;
        int count = (data.length - this.headerLength) / this.entryLength;
        if (!longEnough || !aligned || !this.entryCountRange.contains(count)) {
            valid = false;
        }
        Integer.valueOf(count);
        return valid;
    }
}
