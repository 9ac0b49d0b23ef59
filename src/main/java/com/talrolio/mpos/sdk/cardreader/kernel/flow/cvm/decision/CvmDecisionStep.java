/*
 * Decides whether the terminal must go on to cardholder verification, reading parameters and
 * status from the TerminalCvmContext state. When verification is needed it sets the shared
 * cvmRequiredFlag and advances the action with next(); otherwise it completes the action here, so
 * later steps do not run.
 */
package com.talrolio.mpos.sdk.cardreader.kernel.flow.cvm.decision;

import com.talrolio.mpos.sdk.cardreader.kernel.flow.cvm.data.CvmStatus;
import com.talrolio.mpos.sdk.cardreader.kernel.flow.cvm.data.TerminalCvmContext;
import com.talrolio.mpos.sdk.pipeline.HandlerChain;
import com.talrolio.mpos.sdk.transaction.action.ActionContext;
import com.talrolio.mpos.sdk.transaction.action.Step;

public final class CvmDecisionStep implements Step {
    @Override
    public final void execute(ActionContext actionContext) {
        boolean cvmRequired = ((TerminalCvmContext) actionContext.getState()).parameters.isCvmRequired();
        // Terminal parameters win: when they demand verification, the card status is not
        // consulted.
        if (cvmRequired) {
            requireCvm(actionContext);
            return;
        }
        CvmStatus cvmStatus = ((TerminalCvmContext) actionContext.getState()).status;
        // Example: parameters say not required and status reports only signature required, so
        // requireCvm still runs.
        if (cvmStatus.isOnlinePinRequired() || cvmStatus.isSignatureRequired()) {
            requireCvm(actionContext);
        } else {
            actionContext.complete();
        }
    }

    @Override
    public final void handle(HandlerChain chain, Object obj) {
        execute((ActionContext) obj);
    }

    // Flags that a cardholder verification is needed and moves on to the next step.
    private static void requireCvm(ActionContext<TerminalCvmContext> actionContext) {
        actionContext.getState().cvmRequiredFlag.set();
        actionContext.next();
    }
}
