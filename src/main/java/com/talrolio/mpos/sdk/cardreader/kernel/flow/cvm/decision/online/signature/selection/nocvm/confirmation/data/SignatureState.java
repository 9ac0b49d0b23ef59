package com.talrolio.mpos.sdk.cardreader.kernel.flow.cvm.decision.online.signature.selection.nocvm.confirmation.data;

/**
 * The state of the confirmation code path: whether the cardholder verified on the device, and
 * what the card and terminal ask for and support.
 */
public final class SignatureState {

    public boolean verificationPerformed;
    public boolean verificationFailed;
    public boolean confirmationCodeRequested;
    public boolean confirmationCodeSupported;
    public boolean confirmationCodeFailed;
    public boolean signatureRequested;
    public boolean signatureSupported;
}
