package com.talrolio.mpos.sdk.transaction.processing.state;

import com.talrolio.mpos.sdk.core.data.ByteInfo;

/**
 * Kernel results of one card read: TVR byte 4 (tvr), TVR byte 1 (tvrBits), the first TSI byte
 * (tsiBits) and whether the floor limit was checked.
 */
public final class ProcessingState {

    public final ByteInfo tvr = new ByteInfo();
    public final ByteInfo tvrBits = new ByteInfo();
    public final ByteInfo tsiBits = new ByteInfo();
    private boolean floorLimitCheckPerformed;

    public void reset() {
        tvr.reset();
        tvrBits.reset();
        tsiBits.reset();
        floorLimitCheckPerformed = false;
    }

    public void setFloorLimitCheckPerformed(boolean performed) {
        floorLimitCheckPerformed = performed;
    }

    /** Whether the floor limit check was performed. */
    public boolean getStatusByte() {
        return floorLimitCheckPerformed;
    }

    /** The TSI: byte 1, then byte 2 (RFU, zero). */
    public byte[] toBytes() {
        return new byte[]{tsiBits.getValue(), 0};
    }
}
