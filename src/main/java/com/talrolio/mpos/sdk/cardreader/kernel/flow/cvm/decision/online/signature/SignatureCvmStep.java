/*
 * Offers signature as a fallback when online PIN is required but the terminal cannot do it, as
 * OnlinePinCvmStep arranges. If the state allows signature fallback and signature is supported,
 * the action completes with a SIGNATURE outcome and a please-sign UI request; otherwise control
 * moves on to CvmSelectionStep.
 */
package com.talrolio.mpos.sdk.cardreader.kernel.flow.cvm.decision.online.signature;

import com.talrolio.mpos.sdk.cardreader.kernel.flow.cvm.decision.online.data.CvmState;
import com.talrolio.mpos.sdk.pipeline.HandlerChain;
import com.talrolio.mpos.sdk.transaction.action.ActionContext;
import com.talrolio.mpos.sdk.transaction.action.Step;
import com.talrolio.mpos.sdk.transaction.outcome.CardholderVerificationMethod;
import com.talrolio.mpos.sdk.transaction.outcome.OutcomeParameters;
import com.talrolio.mpos.sdk.transaction.outcome.UiRequest;

public final class SignatureCvmStep implements Step {
    @Override
    public final void execute(ActionContext actionContext) {
        CvmState cvmState = (CvmState) actionContext.getState();
        // Reads signatureFallbackAllowed, not signatureRequested as ConfirmedSignatureCvmStep
        // does; the outcome built is the same.
        if (cvmState.signatureFallbackAllowed && cvmState.signatureSupported) {
            actionContext.getProcessingData().outcomeParameters = new OutcomeParameters(null, null, CardholderVerificationMethod.SIGNATURE, new UiRequest(UiRequest.MessageIdentifier.APPROVED_PLEASE_SIGN, null, null, null, null, null, null, 126, null), null, null, null, null, null, null, 0L, null, 4083, null);
            actionContext.complete();
            return;
        }
        actionContext.next();
    }

    @Override
    public final void handle(HandlerChain chain, Object obj) {
        execute((ActionContext) obj);
    }
}
