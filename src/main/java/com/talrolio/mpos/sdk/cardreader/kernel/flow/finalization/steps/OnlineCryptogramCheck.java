/*
 * Marks the transaction's cryptogram as one that must be produced online when the configuration
 * supports deferred authorization. It then calls proceed in both cases, so this last finalization
 * step does not fail the context itself.
 */
package com.talrolio.mpos.sdk.cardreader.kernel.flow.finalization.steps;

import com.talrolio.mpos.sdk.cardreader.kernel.flow.finalization.state.FinalizationState;
import com.talrolio.mpos.sdk.pipeline.Pipeline;
import com.talrolio.mpos.sdk.transaction.action.ActionContext;
import com.talrolio.mpos.sdk.transaction.action.Step;

public final class OnlineCryptogramCheck implements Step {
    @Override
    public void handle(Pipeline pipeline, Object input) {
        execute((ActionContext) input);
    }

    @Override
    public void execute(ActionContext context) {
        FinalizationState state = ((FinalizationState)context.getState());
        boolean deferredAuthorizationSupported = state.deferredAuthorizationSupported;
        // deferred authorization requires an online cryptogram
        if (deferredAuthorizationSupported) {
            // This only ever sets the flag to true; when support is off, whatever value the
            // cryptogram already holds is left as it is rather than cleared.
            context.getProcessingData().getCryptogram().setOnlineCryptogramRequired(true);
            context.getProcessingData().getCryptogram();
        }

        context.proceed();
    }
}
