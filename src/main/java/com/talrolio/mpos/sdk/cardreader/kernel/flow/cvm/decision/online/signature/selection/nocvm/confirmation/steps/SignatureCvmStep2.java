/*
 * Chooses signature over a SignatureState when the card requests it and the terminal supports it,
 * completing the action with a SIGNATURE outcome. Unlike SignatureCvmStep and
 * ConfirmedSignatureCvmStep, the outcome carries no UI request, so no please-sign prompt is
 * attached.
 */
package com.talrolio.mpos.sdk.cardreader.kernel.flow.cvm.decision.online.signature.selection.nocvm.confirmation.steps;

import com.talrolio.mpos.sdk.cardreader.kernel.flow.cvm.decision.online.signature.selection.nocvm.confirmation.data.SignatureState;
import com.talrolio.mpos.sdk.pipeline.HandlerChain;
import com.talrolio.mpos.sdk.transaction.action.ActionContext;
import com.talrolio.mpos.sdk.transaction.action.Step;
import com.talrolio.mpos.sdk.transaction.outcome.CardholderVerificationMethod;
import com.talrolio.mpos.sdk.transaction.outcome.OutcomeParameters;

public final class SignatureCvmStep2 implements Step {
    @Override
    public final void execute(ActionContext actionContext) {
        SignatureState signatureState = (SignatureState) actionContext.getState();
        if (signatureState.signatureRequested && signatureState.signatureSupported) {
            actionContext.getProcessingData().outcomeParameters = new OutcomeParameters(null, null, CardholderVerificationMethod.SIGNATURE, null, null, null, null, null, null, null, 0L, null, 4091, null);
            actionContext.complete();
            return;
        }
        // When signature is not both requested and supported, the next step in the chain decides.
        actionContext.next();
    }

    @Override
    public final void handle(HandlerChain chain, Object obj) {
        execute((ActionContext) obj);
    }
}
