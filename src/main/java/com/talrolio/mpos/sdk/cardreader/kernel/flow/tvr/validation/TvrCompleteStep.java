/*
 * Closes the TVR validation chain. It marks the TVR as validated on the processing data held by
 * the TvrContext state, then moves the flow on with outcome NEXT.
 */
package com.talrolio.mpos.sdk.cardreader.kernel.flow.tvr.validation;

import com.talrolio.mpos.sdk.cardreader.kernel.flow.tvr.context.TvrContext;
import com.talrolio.mpos.sdk.pipeline.Pipeline;
import com.talrolio.mpos.sdk.transaction.action.ActionContext;
import com.talrolio.mpos.sdk.transaction.action.FlowOutcome;
import com.talrolio.mpos.sdk.transaction.action.Step;
import com.talrolio.mpos.sdk.transaction.action.TransitionHelper;

public final class TvrCompleteStep implements Step {
    @Override
    public final void handle(Pipeline pipeline, Object value) {
        // The pipeline value must be an ActionContext, or the cast throws.
        this.process((ActionContext) value);
    }

    @Override
    public final void process(ActionContext context) {
        ((TvrContext) context.state()).processingData.markTvrValidated();
        TransitionHelper.Transitions.transition(context, FlowOutcome.NEXT, null, false, 6);
    }
}
