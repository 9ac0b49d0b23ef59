package com.talrolio.mpos.sdk.transaction.processing.flags;

import com.talrolio.mpos.sdk.core.data.ByteInfo;

/**
 * The first two bytes of the terminal verification results (TVR). The flag is byte 2 b5,
 * requested service not allowed for card product.
 */
public final class StatusFlags {

    private final ByteInfo primary = new ByteInfo();
    private final ByteInfo secondary = new ByteInfo();

    public ByteInfo getPrimary() {
        return primary;
    }

    public ByteInfo getSecondary() {
        return secondary;
    }

    public boolean isSet() {
        return secondary.getBitValue(ByteInfo.BitIndex.FIFTH);
    }

    public void setFlag(boolean set) {
        secondary.setBitValue(ByteInfo.BitIndex.FIFTH, set);
    }

    public void reset() {
        primary.reset();
        secondary.reset();
    }
}
