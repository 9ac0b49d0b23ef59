/*
 * Runs the confirmation code choice as a chain of three steps, built anew each time the step
 * executes.
 */
package com.talrolio.mpos.sdk.cardreader.kernel.flow.cvm.decision.online.signature.selection.nocvm.confirmation;

import com.talrolio.mpos.sdk.cardreader.kernel.flow.cvm.decision.online.signature.selection.nocvm.confirmation.steps.ConfirmationCodeCvmStep;
import com.talrolio.mpos.sdk.cardreader.kernel.flow.cvm.decision.online.signature.selection.nocvm.confirmation.steps.ConfirmationCodeSignatureStep;
import com.talrolio.mpos.sdk.cardreader.kernel.flow.cvm.decision.online.signature.selection.nocvm.confirmation.steps.SignatureCvmStep2;
import com.talrolio.mpos.sdk.transaction.action.ActionContext;
import com.talrolio.mpos.sdk.transaction.action.Step;
import com.talrolio.mpos.sdk.transaction.action.StepChainBuilder;

/**
 * The confirmation code path: a verified code, else signature, else the code's own decision.
 */
public final class ConfirmationCodeFlowStep implements Step {

    @Override
    public void execute(ActionContext context) {
        // The steps are added in the order they are meant to run: ConfirmationCodeCvmStep, then
        // SignatureCvmStep2, then ConfirmationCodeSignatureStep. Reordering them changes which
        // step decides first.
        context.run(new StepChainBuilder<>().add(new ConfirmationCodeCvmStep()).add(new SignatureCvmStep2()).add(new ConfirmationCodeSignatureStep()));
    }
}
