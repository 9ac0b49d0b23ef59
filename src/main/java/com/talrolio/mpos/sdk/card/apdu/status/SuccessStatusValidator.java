package com.talrolio.mpos.sdk.card.apdu.status;

import com.talrolio.mpos.sdk.card.apdu.emv.StatusWord;
import com.talrolio.mpos.sdk.core.emv.Validator;

/**
 * This class checks that a byte[] matches {@link StatusWord#SUCCESS}
 */
public final class SuccessStatusValidator implements Validator<byte[]> {

    @Override
    public final boolean isValid(byte[] input) {
        // The whole input array is handed to StatusWord.SUCCESS, and this class adds no length
        // check of its own.
        return StatusWord.SUCCESS.matches(input);
    }
}
