/*
 * Settles the confirmation code check on a SignatureState. If the code was not requested, is not
 * supported or has failed, it sets bit EIGHTH of the third verification-results byte and
 * transitions the action with StepFlags.CVM_FAILED. Otherwise it completes the action with a
 * CONFIRMATION_CODE_VERIFIED outcome.
 */
package com.talrolio.mpos.sdk.cardreader.kernel.flow.cvm.decision.online.signature.selection.nocvm.confirmation.steps;

import com.talrolio.mpos.sdk.cardreader.kernel.flow.cvm.decision.online.signature.selection.nocvm.confirmation.data.SignatureState;
import com.talrolio.mpos.sdk.core.data.ByteInfo;
import com.talrolio.mpos.sdk.pipeline.HandlerChain;
import com.talrolio.mpos.sdk.transaction.action.ActionContext;
import com.talrolio.mpos.sdk.transaction.action.Step;
import com.talrolio.mpos.sdk.transaction.action.StepFlags;
import com.talrolio.mpos.sdk.transaction.action.TransitionHelper;
import com.talrolio.mpos.sdk.transaction.outcome.CardholderVerificationMethod;
import com.talrolio.mpos.sdk.transaction.outcome.OutcomeParameters;

public final class ConfirmationCodeSignatureStep implements Step {
    @Override
    public final void execute(ActionContext actionContext) {
        SignatureState signatureState = (SignatureState) actionContext.getState();
        // Any one of the three conditions is enough to fail; example: requested and supported but
        // with confirmationCodeFailed true still takes this branch.
        if (!signatureState.confirmationCodeRequested || !signatureState.confirmationCodeSupported || signatureState.confirmationCodeFailed) {
            // Verification did not succeed: record it and leave the flow.
            actionContext.getProcessingData().getVerificationResults().thirdByte.setBitValue(ByteInfo.BitIndex.EIGHTH, true);
            TransitionHelper.Companion.transition(actionContext, StepFlags.CVM_FAILED, null, false, 6);
            // Returning here keeps the success outcome below from overwriting the failure
            // transition.
            return;
        }
        actionContext.getProcessingData().outcomeParameters = new OutcomeParameters(null, null, CardholderVerificationMethod.CONFIRMATION_CODE_VERIFIED, null, null, null, null, null, null, null, 0L, null, 4091, null);
        actionContext.complete();
    }

    @Override
    public final void handle(HandlerChain chain, Object obj) {
        // The chain argument is unused.
        execute((ActionContext) obj);
    }
}
