/*
 * Holds a card's status word and lets subclasses test it against one SW1/SW2 pair.
 */
package com.talrolio.mpos.sdk.card.apdu.error;

/**
 * A card's error status word.
 */
public class ApduError {

    private final byte[] statusWord;

    public ApduError(byte[] statusWord) {
        this.statusWord = statusWord;
    }

    public byte[] getStatusWord() {
        return statusWord;
    }

    protected boolean is(int sw1, int sw2) {
        // The 0xFF masks make a byte like 0x90 compare as 144, not -112; a null or other-length
        // word never matches.
        return statusWord != null && statusWord.length == 2 && (statusWord[0] & 0xFF) == sw1 && (statusWord[1] & 0xFF) == sw2;
    }
}
