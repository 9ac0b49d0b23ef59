/*
 * Single setup step that calls isAvailable on the kernel data's optional feature and then calls
 * proceed, whatever isAvailable returns.
 */
package com.talrolio.mpos.sdk.cardreader.kernel.flow.setup.steps;

import com.talrolio.mpos.sdk.pipeline.Chain;
import com.talrolio.mpos.sdk.transaction.action.ActionContext;
import com.talrolio.mpos.sdk.transaction.action.Step;

public final class AvailabilityCheckStep implements Step {
    @Override
    public void handle(Chain chain, Object input) {
        execute((ActionContext) input);
    }

    @Override
    public void execute(ActionContext actionContext) {
        actionContext.getKernelData().optionalFeature.isAvailable();
        actionContext.proceed();
    }
}
