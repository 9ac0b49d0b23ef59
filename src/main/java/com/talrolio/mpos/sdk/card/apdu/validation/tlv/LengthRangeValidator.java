package com.talrolio.mpos.sdk.card.apdu.validation.tlv;

import com.talrolio.mpos.sdk.core.emv.Validator;
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;

import kotlin.ranges.IntRange;

/**
 * This class applies {@link Tlv#getLength } IN {@link IntRange} to an input parameter.
 */
public final class LengthRangeValidator implements Validator<Tlv> {

    private final IntRange lengthRange;

    public LengthRangeValidator(IntRange lengthRange) {
        this.lengthRange = lengthRange;
    }

    @Override
    public final boolean isValid(Tlv input) {
        // Kotlin IntRange bounds are inclusive, so a range of 1..4 accepts lengths 1, 2, 3 and 4.
        return lengthRange.contains(input.getLength());
    }
}
