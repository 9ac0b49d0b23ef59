/*
 * Chooses signature when the card requests it and the terminal supports it, ending the action with
 * a SIGNATURE outcome and an APPROVED_PLEASE_SIGN UI request. Otherwise it passes control to the
 * next step, which in the chain built by OnlinePinCvmStep is CvmSelectionStep.
 */
package com.talrolio.mpos.sdk.cardreader.kernel.flow.cvm.decision.online.signature;

import com.talrolio.mpos.sdk.cardreader.kernel.flow.cvm.decision.online.data.CvmState;
import com.talrolio.mpos.sdk.pipeline.HandlerChain;
import com.talrolio.mpos.sdk.transaction.action.ActionContext;
import com.talrolio.mpos.sdk.transaction.action.Step;
import com.talrolio.mpos.sdk.transaction.outcome.CardholderVerificationMethod;
import com.talrolio.mpos.sdk.transaction.outcome.OutcomeParameters;
import com.talrolio.mpos.sdk.transaction.outcome.UiRequest;

public final class ConfirmedSignatureCvmStep implements Step {
    @Override
    public final void execute(ActionContext actionContext) {
        CvmState cvmState = (CvmState) actionContext.getState();
        // Both flags must hold; a signature that is requested but unsupported falls through to
        // next().
        if (cvmState.signatureRequested && cvmState.signatureSupported) {
            actionContext.getProcessingData().outcomeParameters = new OutcomeParameters(null, null, CardholderVerificationMethod.SIGNATURE, new UiRequest(UiRequest.MessageIdentifier.APPROVED_PLEASE_SIGN, null, null, null, null, null, null, 126, null), null, null, null, null, null, null, 0L, null, 4083, null);
            actionContext.complete();
            return;
        }
        actionContext.next();
    }

    /**
     * The chain argument is unused; obj must be an ActionContext.
     */
    @Override
    public final void handle(HandlerChain chain, Object obj) {
        execute((ActionContext) obj);
    }
}
