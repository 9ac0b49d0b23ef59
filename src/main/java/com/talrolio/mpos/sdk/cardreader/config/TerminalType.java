package com.talrolio.mpos.sdk.cardreader.config;

/**
 * The terminal type (EMV tag 9F35): its second digit 6 is an offline-only terminal. The method
 * name carries the module suffix that the callers use.
 */
public final class TerminalType {

    private final int value;

    public TerminalType(int value) {
        this.value = value;
    }

    public boolean isOfflineOnly$mpos_sdk_card_reader_onlineRegularRelease() {
        return (value & 0x0F) == 6 || (value & 0x0F) == 3;
    }
}
