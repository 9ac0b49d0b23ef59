/*
 * Ends the read flow once KernelData carries an outcome, either finishing or failing it; without
 * an outcome the flow continues with next.
 */
package com.talrolio.mpos.sdk.cardreader.kernel.flow.read.steps;

import com.talrolio.mpos.sdk.cardreader.kernel.flow.read.data.KernelData;
import com.talrolio.mpos.sdk.pipeline.PipelineEvent;
import com.talrolio.mpos.sdk.transaction.action.ActionContext;
import com.talrolio.mpos.sdk.transaction.action.Step;

public final class FinalOutcomeRouter implements Step {
    @Override
    public final void process(ActionContext ctx) {
        KernelData data = (KernelData) ctx.getFlowData();
        if (data.hasOutcome) {
            // Success needs all three conditions: for example, completed with the retry flag also
            // set still falls through to fail below.
            if ((data.outcomeCompleted) && (!data.outcomeError) && (!data.outcomeRetry)) {
                ctx.finish();
                return;
            }
            ctx.fail();
            return;
        }
        ctx.next();
    }

    @Override
    public final void handle(PipelineEvent event, Object ctx) {
        ActionContext context = (ActionContext) ctx;
        process(context);
    }
}
