package com.talrolio.mpos.sdk.transaction.processing.authentication;

import com.talrolio.mpos.sdk.core.data.ByteInfo;

/**
 * The result of offline data authentication, written to TVR byte 1: b8 not performed, b3 failed,
 * b6 ICC data missing.
 */
public final class AuthenticationResult {

    private final ByteInfo tvr;

    public AuthenticationResult(ByteInfo tvr) {
        this.tvr = tvr;
    }

    public void setPerformed(boolean performed) {
        tvr.setBitValue(ByteInfo.BitIndex.EIGHTH, !performed);
    }

    public void markFailed() {
        tvr.setBitValue(ByteInfo.BitIndex.THIRD, true);
    }

    public void markDataMissing() {
        tvr.setBitValue(ByteInfo.BitIndex.SIXTH, true);
    }
}
