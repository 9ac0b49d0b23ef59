/*
 * Outcome step that sets the status flag to the negation of flag F or flag G, chosen by the
 * OutcomeState.
 */
package com.talrolio.mpos.sdk.cardreader.kernel.flow.rules.checks.outcome;

import com.talrolio.mpos.sdk.cardreader.kernel.flow.parameters.ProcessingFlags;
import com.talrolio.mpos.sdk.pipeline.Pipeline;
import com.talrolio.mpos.sdk.transaction.action.ActionContext;
import com.talrolio.mpos.sdk.transaction.action.Step;
import com.talrolio.mpos.sdk.transaction.processing.flags.StatusFlags;

public final class NegatedFlagOutcome implements Step {

    @Override
    public final void handle(Pipeline pipeline, Object input) {
        execute((ActionContext) input);
    }

    @Override
    public final void execute(ActionContext context) {
        OutcomeState state = (OutcomeState) context.getState();
        StatusFlags flags = context.getProcessingData().getStatusFlags();

        ProcessingFlags stateFlags = state.getFlags();
        // usePrimary selects flag F, otherwise flag G. For example, usePrimary true with F set
        // gives false, and usePrimary false with G clear gives true.
        boolean result = !(state.getUsePrimary() ? stateFlags.getFlagF() : stateFlags.getFlagG());
        flags.setFlag(result);
    }
}
