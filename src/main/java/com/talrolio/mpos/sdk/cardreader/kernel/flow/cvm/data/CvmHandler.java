package com.talrolio.mpos.sdk.cardreader.kernel.flow.cvm.data;

import com.talrolio.mpos.sdk.cardreader.kernel.flow.cvm.decision.online.data.CvmState;
import com.talrolio.mpos.sdk.cardreader.kernel.flow.cvm.decision.online.signature.selection.nocvm.confirmation.data.SignatureState;
import com.talrolio.mpos.sdk.transaction.action.ActionContext;
import com.talrolio.mpos.sdk.transaction.action.StateProvider;

/**
 * Builds the confirmation code path's state from the CvmState: a confirmation code the card
 * reports is a verification performed on the cardholder's device.
 */
public final class CvmHandler implements StateProvider<SignatureState> {

    @Override
    public SignatureState create(ActionContext context) {
        CvmState cvm = (CvmState) context.getState();
        SignatureState state = new SignatureState();
        state.verificationPerformed = cvm.confirmationCodeRequested;
        state.confirmationCodeRequested = cvm.confirmationCodeRequested;
        state.confirmationCodeSupported = cvm.confirmationCodeSupported;
        state.signatureRequested = cvm.signatureRequested;
        state.signatureSupported = cvm.signatureSupported;
        return state;
    }
}
