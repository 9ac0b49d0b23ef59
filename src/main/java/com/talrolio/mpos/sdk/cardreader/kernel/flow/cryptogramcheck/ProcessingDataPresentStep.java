/*
 * Runs the cryptogram-related checks once the processing data holds an AFL. When afl is null, it
 * fails straight away with code 0. Otherwise it builds a chain of the AFL check, the cryptogram
 * presence check and the offline balance check, and runs that chain with TvrTagFilterStep as the
 * value provider.
 */
package com.talrolio.mpos.sdk.cardreader.kernel.flow.cryptogramcheck;

import com.talrolio.mpos.sdk.cardreader.kernel.flow.recordread.OfflineBalanceCheck;
import com.talrolio.mpos.sdk.cardreader.kernel.flow.aflcheck.ApplicationFileLocatorLengthCheck;
import com.talrolio.mpos.sdk.cardreader.kernel.flow.tvr.filter.TvrTagFilterStep;
import com.talrolio.mpos.sdk.pipeline.Handler;
import com.talrolio.mpos.sdk.transaction.action.ActionContext;
import com.talrolio.mpos.sdk.transaction.action.Step;
import com.talrolio.mpos.sdk.transaction.action.StepChainBuilder;
import com.talrolio.mpos.sdk.transaction.action.TransitionHelper;
import com.talrolio.mpos.sdk.transaction.action.ValueProvider;
import com.talrolio.mpos.sdk.transaction.processing.ProcessingData;

public final class ProcessingDataPresentStep implements Step {
    @Override
    public void intercept(Handler handler, Object data) {
        execute((ActionContext) data);
    }

    @Override
    public void execute(ActionContext context) {
        // Step data must be ProcessingData here; any other type makes the cast throw
        // ClassCastException.
        boolean afNotPresent = ((ProcessingData) context.getStepData()).afl == null;

        if (afNotPresent) {
            // fail with default parameters when the AFL is not present
            TransitionHelper.DefaultImpls.fail(context, 0, null, false, 7);
        } else {
            // The AFL step comes first, so its processing-state reset on a found AFL happens
            // before the cryptogram presence and offline balance checks run.
            Handler letItRefactored2 = new StepChainBuilder<>().addStep(new ApplicationFileLocatorLengthCheck())
                    .addStep(new IsApplicationCryptogramPresentStep())
                    .addStep(new OfflineBalanceCheck());
            ValueProvider letItRefactored1 = new TvrTagFilterStep();
            // The value provider and the handler chain are handed to the context together, and the
            // chain's steps then decide whether the transaction proceeds or fails.
            context.runChain(letItRefactored1, letItRefactored2);
        }
    }
}
