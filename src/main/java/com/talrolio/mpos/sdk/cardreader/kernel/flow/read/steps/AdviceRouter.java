/*
 * Routes the read flow on the status and outcome flags in KernelData, calling exactly one of stop,
 * retry or next on the context.
 */
package com.talrolio.mpos.sdk.cardreader.kernel.flow.read.steps;

import com.talrolio.mpos.sdk.cardreader.kernel.flow.read.data.KernelData;
import com.talrolio.mpos.sdk.pipeline.PipelineEvent;
import com.talrolio.mpos.sdk.transaction.action.ActionContext;
import com.talrolio.mpos.sdk.transaction.action.Step;

public final class AdviceRouter implements Step {
    @Override
    public final void process(ActionContext ctx) {
        KernelData data = (KernelData) ctx.getFlowData();
        if (data.hasStatus) {
            if ((data.outcomeError) || (data.outcomeRetry)) {
                // statusOne is tested before statusTwo, so when both are set the flow stops rather
                // than retries.
                if (data.statusOne) {
                    ctx.stop();
                    return;
                }
                if (data.statusTwo) {
                    ctx.retry();
                    return;
                }
                // With an error or retry outcome but neither status flag set, the flow moves on.
                ctx.next();
                return;
            }
            ctx.next();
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
