/*
 * Retries when KernelData's continueFlag is set and otherwise advances with next; each call
 * triggers exactly one of the two.
 */
package com.talrolio.mpos.sdk.cardreader.kernel.flow.read.steps;

import com.talrolio.mpos.sdk.cardreader.kernel.flow.read.data.KernelData;
import com.talrolio.mpos.sdk.pipeline.PipelineEvent;
import com.talrolio.mpos.sdk.transaction.action.ActionContext;
import com.talrolio.mpos.sdk.transaction.action.Step;

public final class ContinueFlagRouter implements Step {
    @Override
    public final void process(ActionContext ctx) {
        // The flow data must be a KernelData; any other type throws ClassCastException here.
        boolean continueFlag = ((KernelData) ctx.getFlowData()).continueFlag;
        if (continueFlag) {
            ctx.retry();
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
