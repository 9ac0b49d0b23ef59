/*
 * Outcome step that sets the status flag to true only when both flags of the selected pair are
 * clear. usePrimary picks the pair A and C, otherwise the pair B and D.
 */
package com.talrolio.mpos.sdk.cardreader.kernel.flow.rules.checks.outcome;

import com.talrolio.mpos.sdk.pipeline.Pipeline;
import com.talrolio.mpos.sdk.transaction.action.ActionContext;
import com.talrolio.mpos.sdk.transaction.action.Step;
import com.talrolio.mpos.sdk.transaction.processing.flags.StatusFlags;

public final class OfflineAuthOutcome implements Step {

    @Override
    public final void handle(Pipeline pipeline, Object input) {
        execute((ActionContext) input);
    }

    @Override
    public final void execute(ActionContext context) {
        OutcomeState state = (OutcomeState) context.getState();
        StatusFlags flags = context.getProcessingData().getStatusFlags();
        boolean result = false;

        if (state.getUsePrimary()) {
            // primary
            // True only when neither flag of the pair is set. For example, A false and C true
            // gives false.
            result = !state.getFlags().getFlagA() && !state.getFlags().getFlagC();
        } else {
            // secondary
            result  = !state.getFlags().getFlagB() && !state.getFlags().getFlagD();
        }

        // The status flag is overwritten on every call, so a false result clears an earlier true.
        flags.setFlag(result);
    }

}
