package com.talrolio.mpos.sdk.card.apdu.error;

/**
 * An error answer to GET PROCESSING OPTIONS. 6986 (command not allowed) asks the cardholder to
 * see the phone, a reader with a display shows it; 6985 is the same answer for a reader without.
 */
public final class GetProcessingOptionsError extends ApduError {

    public GetProcessingOptionsError(byte[] statusWord) {
        super(statusWord);
    }

    public boolean isErrorCommandNotAllowedDisplayPresent() {
        return is(0x69, 0x86);
    }

    public boolean isErrorCommandNotAllowedDisplayNotPresent() {
        return is(0x69, 0x85);
    }
}
