/*
 * Routes the read flow on the chain flags in KernelData: when chainActive is unset it always calls
 * next, otherwise it fails, retries or continues.
 */
package com.talrolio.mpos.sdk.cardreader.kernel.flow.read.steps;

import com.talrolio.mpos.sdk.cardreader.kernel.flow.read.data.KernelData;
import com.talrolio.mpos.sdk.pipeline.PipelineEvent;
import com.talrolio.mpos.sdk.transaction.action.ActionContext;
import com.talrolio.mpos.sdk.transaction.action.Step;

public final class ChainedStatusRouter implements Step {
    @Override
    public final void process(ActionContext ctx) {
        KernelData data = (KernelData) ctx.getFlowData();
        if (data.chainActive) {
            // chainFirst is tested before chainSecond, so a set chainFirst fails the flow even
            // when a retry was also flagged.
            if (data.chainFirst) {
                ctx.fail();
                return;
            }
            if (data.chainSecond) {
                ctx.retry();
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
