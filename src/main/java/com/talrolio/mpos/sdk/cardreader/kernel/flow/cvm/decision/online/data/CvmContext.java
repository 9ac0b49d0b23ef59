package com.talrolio.mpos.sdk.cardreader.kernel.flow.cvm.decision.online.data;

import com.talrolio.mpos.sdk.cardreader.kernel.flow.cvm.data.TerminalCvmContext;
import com.talrolio.mpos.sdk.transaction.action.ActionContext;
import com.talrolio.mpos.sdk.transaction.action.StateProvider;

/**
 * Builds the CvmState from the CVM decision's state: signature when the card's rule asks for it
 * and the qualifiers support it, falling back to it when online PIN cannot be done; no CVM when
 * the card asks for no CVM or CVM is not required.
 */
public final class CvmContext implements StateProvider<CvmState> {

    @Override
    public CvmState create(ActionContext context) {
        TerminalCvmContext cvm = (TerminalCvmContext) context.getState();
        CvmState state = new CvmState();
        state.signatureRequested = cvm.status.isSignatureRequired();
        state.signatureSupported = cvm.parameters.isSignatureSupported();
        state.signatureFallbackAllowed = cvm.status.isOnlinePinRequired();
        state.noCvmRequested = !cvm.status.isOnlinePinRequired() && !cvm.status.isSignatureRequired();
        state.noCvmSupported = !cvm.parameters.isCvmRequired();
        return state;
    }
}
