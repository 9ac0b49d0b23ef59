/*
 * Resets the entry-point model held in EntryPointState unless the state asks to keep it, then
 * continues the chain. EntryPointFlow places it first, so later steps see the reset model.
 */
package com.talrolio.mpos.sdk.cardreader.entrypoint.flow.steps;

import com.talrolio.mpos.sdk.cardreader.entrypoint.model.EntryPointModel;
import com.talrolio.mpos.sdk.cardreader.entrypoint.flow.EntryPointState;
import com.talrolio.mpos.sdk.pipeline.HandlerChain;
import com.talrolio.mpos.sdk.transaction.action.ActionContext;
import com.talrolio.mpos.sdk.transaction.action.Step;

public final class ModelResetStep implements Step {
    @Override
    public final void handle(HandlerChain pipelineContext, Object obj) {
        execute((ActionContext) obj);
    }

    @Override
    public final void execute(ActionContext actionContext) {
        EntryPointState entryPointState = (EntryPointState) actionContext.getState();
        // When retainModel is set, or when the model is null, no reset happens. Proceed is called
        // in every case, so the following steps still run.
        if (!entryPointState.retainModel) {
            EntryPointModel model = entryPointState.model;
            if (model != null) {
                model.reset();
            }
        }
        actionContext.proceed();
    }
}
