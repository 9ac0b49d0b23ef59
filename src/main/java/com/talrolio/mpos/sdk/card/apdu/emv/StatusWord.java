package com.talrolio.mpos.sdk.card.apdu.emv;

/**
 * Status words that end a card's answer.
 */
public enum StatusWord {
    SUCCESS(0x90, 0x00);

    private final int sw1;
    private final int sw2;

    StatusWord(int sw1, int sw2) {
        this.sw1 = sw1;
        this.sw2 = sw2;
    }

    /** Whether the answer ends in this status word. */
    public boolean matches(byte[] response) {
        return response != null && response.length >= 2
                && (response[response.length - 2] & 0xFF) == sw1 && (response[response.length - 1] & 0xFF) == sw2;
    }
}
