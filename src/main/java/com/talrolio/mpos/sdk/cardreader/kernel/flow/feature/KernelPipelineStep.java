/*
 * Runs a two-step sub-chain through the action context: RecordStep first, then an inline step that
 * only calls proceed. Both step instances are created once per KernelPipelineStep and reused by
 * every execute call, while a new StepChainBuilder is built each time.
 */
package com.talrolio.mpos.sdk.cardreader.kernel.flow.feature;

import com.talrolio.mpos.sdk.pipeline.Chain;
import com.talrolio.mpos.sdk.transaction.action.ActionContext;
import com.talrolio.mpos.sdk.transaction.action.Step;
import com.talrolio.mpos.sdk.transaction.action.StepChainBuilder;

public final class KernelPipelineStep implements Step {
    private final RecordStep recordStep = new RecordStep();
    /**
     * Inline step with no work of its own; it only passes control on to whatever follows in the
     * chain.
     */
    private final Step balanceStep = new Step() {
        @Override
        public void handle(Chain chain, Object input) {
            execute((ActionContext) input);
        }

        @Override
        public void execute(ActionContext actionContext) {
            actionContext.proceed();
        }
    };

    @Override
    public void handle(Chain chain, Object input) {
        execute((ActionContext) input);
    }

    @Override
    public void execute(ActionContext actionContext) {
        StepChainBuilder instance = new StepChainBuilder();
        instance.add(this.recordStep);
        instance.add(this.balanceStep);
        actionContext.run(instance);
    }
}
