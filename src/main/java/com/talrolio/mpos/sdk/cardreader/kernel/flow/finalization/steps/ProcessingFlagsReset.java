/*
 * Clears three flags on the shared processing data and then proceeds. Because it is the first step
 * of finalization, the later steps start from false values rather than from whatever earlier
 * stages left.
 */
package com.talrolio.mpos.sdk.cardreader.kernel.flow.finalization.steps;

import com.talrolio.mpos.sdk.pipeline.Pipeline;
import com.talrolio.mpos.sdk.transaction.action.ActionContext;
import com.talrolio.mpos.sdk.transaction.action.Step;
import com.talrolio.mpos.sdk.transaction.processing.ProcessingData;

public final class ProcessingFlagsReset implements Step {
    @Override
    public void handle(Pipeline pipeline, Object input) {
        execute((ActionContext) input);
    }

    @Override
    public void execute(ActionContext context) {
        ProcessingData data = context.getProcessingData();
        data.flagOne = false;
        data.flagTwo = false;
        data.flagThree = false;
        context.proceed();
    }
}
