/*
 * Accepts no cardholder verification when the card requests it and the terminal supports it,
 * completing the action with a NO_CVM outcome.
 */
package com.talrolio.mpos.sdk.cardreader.kernel.flow.cvm.decision.online.signature.selection.nocvm;

import com.talrolio.mpos.sdk.cardreader.kernel.flow.cvm.decision.online.data.CvmState;
import com.talrolio.mpos.sdk.pipeline.HandlerChain;
import com.talrolio.mpos.sdk.transaction.action.ActionContext;
import com.talrolio.mpos.sdk.transaction.action.Step;
import com.talrolio.mpos.sdk.transaction.outcome.CardholderVerificationMethod;
import com.talrolio.mpos.sdk.transaction.outcome.OutcomeParameters;

public final class NoCvmStep implements Step {
    @Override
    public final void execute(ActionContext actionContext) {
        CvmState cvmState = (CvmState) actionContext.getState();
        if (cvmState.noCvmRequested && cvmState.noCvmSupported) {
            actionContext.getProcessingData().outcomeParameters = new OutcomeParameters(null, null, CardholderVerificationMethod.NO_CVM, null, null, null, null, null, null, null, 0L, null, 4091, null);
            actionContext.complete();
            return;
        }
        // Otherwise stop() ends this sub-flow without writing any outcome, unlike the next() used
        // by earlier steps; NoCvmStep is the only step in the chain CvmSelectionStep builds for
        // it.
        actionContext.stop();
    }

    @Override
    public final void handle(HandlerChain chain, Object obj) {
        execute((ActionContext) obj);
    }
}
