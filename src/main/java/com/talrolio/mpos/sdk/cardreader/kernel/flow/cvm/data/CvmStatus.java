package com.talrolio.mpos.sdk.cardreader.kernel.flow.cvm.data;

import com.talrolio.mpos.sdk.core.data.ByteInfo;

/**
 * What the card's CVM list asks for this transaction; cvmBits is the first byte of the chosen
 * CVM rule.
 */
public final class CvmStatus {

    public final ByteInfo cvmBits = new ByteInfo();
    private boolean onlinePinRequired;
    private boolean signatureRequired;
    private boolean cvmCode;

    public boolean isOnlinePinRequired() {
        return onlinePinRequired;
    }

    public boolean isSignatureRequired() {
        return signatureRequired;
    }

    /** Whether a CVM rule of the card applied. */
    public boolean getCvmCode() {
        return cvmCode;
    }

    public void set(boolean onlinePinRequired, boolean signatureRequired, boolean cvmCode) {
        this.onlinePinRequired = onlinePinRequired;
        this.signatureRequired = signatureRequired;
        this.cvmCode = cvmCode;
    }
}
