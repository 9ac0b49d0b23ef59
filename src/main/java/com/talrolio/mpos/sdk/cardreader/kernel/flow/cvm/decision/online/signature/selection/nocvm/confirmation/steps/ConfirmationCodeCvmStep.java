/*
 * Completes the action with CONFIRMATION_CODE_VERIFIED when a verification was performed on the
 * SignatureState and did not fail. In any other case it hands control to the next step in its
 * chain without touching the outcome.
 */
package com.talrolio.mpos.sdk.cardreader.kernel.flow.cvm.decision.online.signature.selection.nocvm.confirmation.steps;

import com.talrolio.mpos.sdk.cardreader.kernel.flow.cvm.decision.online.signature.selection.nocvm.confirmation.data.SignatureState;
import com.talrolio.mpos.sdk.pipeline.HandlerChain;
import com.talrolio.mpos.sdk.transaction.action.ActionContext;
import com.talrolio.mpos.sdk.transaction.action.Step;
import com.talrolio.mpos.sdk.transaction.outcome.CardholderVerificationMethod;
import com.talrolio.mpos.sdk.transaction.outcome.OutcomeParameters;

public final class ConfirmationCodeCvmStep implements Step {
    @Override
    public final void execute(ActionContext actionContext) {
        SignatureState signatureState = (SignatureState) actionContext.getState();
        // Example: performed true with failed true falls through to next(), as does performed
        // false whatever the failed flag holds.
        if (signatureState.verificationPerformed) {
            if (!signatureState.verificationFailed) {
                actionContext.getProcessingData().outcomeParameters = new OutcomeParameters(null, null, CardholderVerificationMethod.CONFIRMATION_CODE_VERIFIED, null, null, null, null, null, null, null, 0L, null, 4091, null);
                actionContext.complete();
                return;
            }
        }
        actionContext.next();
    }

    /**
     * obj must be an ActionContext; chain is ignored.
     */
    @Override
    public final void handle(HandlerChain chain, Object obj) {
        execute((ActionContext) obj);
    }
}
