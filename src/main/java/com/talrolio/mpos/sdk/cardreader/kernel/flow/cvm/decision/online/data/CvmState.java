package com.talrolio.mpos.sdk.cardreader.kernel.flow.cvm.decision.online.data;

/**
 * What the card asks for and the terminal supports, for the choice among signature,
 * confirmation code and no CVM.
 */
public final class CvmState {

    public boolean signatureRequested;
    public boolean signatureSupported;
    public boolean signatureFallbackAllowed;
    public boolean confirmationCodeRequested;
    public boolean confirmationCodeSupported;
    public boolean noCvmRequested;
    public boolean noCvmSupported;
}
