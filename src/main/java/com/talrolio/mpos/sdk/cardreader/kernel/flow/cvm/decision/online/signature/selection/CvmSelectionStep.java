/*
 * Chooses the last verification path inside the CVM sub-flow. When the card requests a
 * confirmation code and it is supported, it starts a one-step sub-flow running
 * ConfirmationCodeFlowStep under a fresh CvmHandler state. Otherwise it starts a one-step sub-flow
 * running NoCvmStep over the same CvmState it received. Each branch builds a new chain, and this
 * step itself calls neither next nor complete.
 */
package com.talrolio.mpos.sdk.cardreader.kernel.flow.cvm.decision.online.signature.selection;

import com.talrolio.mpos.sdk.cardreader.kernel.flow.cvm.data.CvmHandler;
import com.talrolio.mpos.sdk.cardreader.kernel.flow.cvm.decision.online.data.CvmState;
import com.talrolio.mpos.sdk.cardreader.kernel.flow.cvm.decision.online.signature.selection.nocvm.NoCvmStep;
import com.talrolio.mpos.sdk.cardreader.kernel.flow.cvm.decision.online.signature.selection.nocvm.confirmation.ConfirmationCodeFlowStep;
import com.talrolio.mpos.sdk.pipeline.Handler2;
import com.talrolio.mpos.sdk.pipeline.HandlerChain;
import com.talrolio.mpos.sdk.transaction.action.ActionContext;
import com.talrolio.mpos.sdk.transaction.action.FixedStateProvider;
import com.talrolio.mpos.sdk.transaction.action.StateProvider;
import com.talrolio.mpos.sdk.transaction.action.Step;
import com.talrolio.mpos.sdk.transaction.action.StepChainBuilder;

public final class CvmSelectionStep implements Step {
    @Override
    public final void execute(ActionContext actionContext) {
        CvmState cvmState = (CvmState) actionContext.getState();
        boolean confirmationCodeRequested = cvmState.confirmationCodeRequested;
        boolean confirmationCodeSupported = cvmState.confirmationCodeSupported;
        StateProvider stateProvider;
        StepChainBuilder stepFlow;
        Object obj;
        // Confirmation code runs with its own state; otherwise the current state is passed on.
        if (confirmationCodeRequested && confirmationCodeSupported) {
            stateProvider = new CvmHandler();
            stepFlow = new StepChainBuilder<>();
            obj = new ConfirmationCodeFlowStep();
        } else {
            // FixedStateProvider wraps the current state, so NoCvmStep reads the same noCvm flags
            // this flow already holds.
            stateProvider = new FixedStateProvider<>(actionContext.getState());
            stepFlow = new StepChainBuilder<>();
            obj = new NoCvmStep();
        }
        // Both branches meet here; the cast to Handler2 is needed because obj is declared as
        // Object.
        actionContext.runSubFlow(stateProvider, stepFlow.add((Handler2) obj));
    }

    @Override
    public final void handle(HandlerChain chain, Object obj) {
        execute((ActionContext) obj);
    }
}
