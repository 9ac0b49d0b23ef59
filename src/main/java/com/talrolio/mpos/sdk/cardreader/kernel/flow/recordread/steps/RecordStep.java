/*
 * Resets the shared processing data through its reset method before the read command is chosen,
 * then lets the chain proceed.
 */
package com.talrolio.mpos.sdk.cardreader.kernel.flow.recordread.steps;

import com.talrolio.mpos.sdk.pipeline.Pipeline;
import com.talrolio.mpos.sdk.transaction.action.ActionContext;
import com.talrolio.mpos.sdk.transaction.action.Step;
import com.talrolio.mpos.sdk.transaction.processing.ProcessingData;

public final class RecordStep implements Step {
    @Override
    public void handle(Pipeline pipeline, Object input) {
        execute((ActionContext) input);
    }

    @Override
    public void execute(ActionContext context) {
        ProcessingData data = context.getProcessingData();
        data.reset();
        context.proceed();
    }
}
