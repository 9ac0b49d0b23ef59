/*
 * Gates the finalization chain on the proprietary template captured in FinalizationState: the
 * context fails when the template is null and proceeds otherwise.
 */
package com.talrolio.mpos.sdk.cardreader.kernel.flow.finalization.steps;

import com.talrolio.mpos.sdk.cardreader.kernel.flow.finalization.state.FinalizationState;
import com.talrolio.mpos.sdk.pipeline.Pipeline;
import com.talrolio.mpos.sdk.transaction.action.ActionContext;
import com.talrolio.mpos.sdk.transaction.action.Step;

public final class IssuerDataCheck implements Step {
    @Override
    public void handle(Pipeline pipeline, Object input) {
        execute((ActionContext) input);
    }

    @Override
    public void execute(ActionContext context) {
        FinalizationState state = ((FinalizationState)context.getState());
        // The template is null when the FCI carried none or when the factory fell back to its
        // no-argument state.
        if (state.proprietaryTemplate == null) {
            context.fail();
        }
        else {
            context.proceed();
        }
    }
}
