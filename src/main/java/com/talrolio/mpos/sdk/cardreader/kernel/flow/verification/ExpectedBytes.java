/*
 * Holds an expected marker byte plus fixed leading (106) and trailing (-68) bytes, and tests
 * recovered data against all three.
 */
package com.talrolio.mpos.sdk.cardreader.kernel.flow.verification;

import com.talrolio.mpos.sdk.cardreader.kernel.flow.verification.recovery.RecoveredData;

import java.util.Arrays;

public final class ExpectedBytes {
    private final byte[] marker;
    private final byte[] leadingByte;
    private final byte[] trailingByte;

    public ExpectedBytes(byte marker) {
        this.marker = new byte[]{marker};
        this.leadingByte = new byte[]{(byte)106};
        this.trailingByte = new byte[]{(byte)-68};
    }

    public final boolean matches(RecoveredData data) {
        // All three arrays must match exactly. A null array or a getter returning an array of a
        // different length fails the match.
        return Arrays.equals(data.getLeadingByte(), this.leadingByte) && Arrays.equals(data.getTrailingByte(), this.trailingByte) && Arrays.equals(data.getMarker(), this.marker);
    }
}
