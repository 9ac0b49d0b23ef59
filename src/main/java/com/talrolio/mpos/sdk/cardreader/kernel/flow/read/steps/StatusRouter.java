/*
 * Lets the read flow continue only while none of KernelData's statusA, statusB or statusC flags is
 * set; any one of them fails it.
 */
package com.talrolio.mpos.sdk.cardreader.kernel.flow.read.steps;

import com.talrolio.mpos.sdk.cardreader.kernel.flow.read.data.KernelData;
import com.talrolio.mpos.sdk.pipeline.PipelineEvent;
import com.talrolio.mpos.sdk.transaction.action.ActionContext;
import com.talrolio.mpos.sdk.transaction.action.Step;

public final class StatusRouter implements Step {
    @Override
    public final void process(ActionContext ctx) {
        KernelData data = (KernelData) ctx.getFlowData();
        // One flag is enough: statusA false, statusB true and statusC false still reaches fail.
        if ((!data.statusA) && (!data.statusB) && (!data.statusC)) {
            ctx.next();
            return;
        }
        ctx.fail();
    }

    @Override
    public final void handle(PipelineEvent event, Object ctx) {
        ActionContext context = (ActionContext) ctx;
        process(context);
    }
}
