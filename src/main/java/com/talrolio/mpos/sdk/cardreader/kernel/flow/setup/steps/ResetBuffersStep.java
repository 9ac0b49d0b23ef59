/*
 * Clears the primary and secondary buffers of the current KernelState, then calls proceed.
 */
package com.talrolio.mpos.sdk.cardreader.kernel.flow.setup.steps;

import com.talrolio.mpos.sdk.cardreader.kernel.flow.state.KernelState;
import com.talrolio.mpos.sdk.pipeline.Chain;
import com.talrolio.mpos.sdk.transaction.action.ActionContext;
import com.talrolio.mpos.sdk.transaction.action.Step;

public final class ResetBuffersStep implements Step {
    @Override
    public void handle(Chain chain, Object input) {
        execute((ActionContext) input);
    }

    @Override
    public void execute(ActionContext actionContext) {
        // The cast needs getState to hold a KernelState, as when KernelFlowSetup runs this step
        // under its KernelStateFactory; any other state throws ClassCastException.
        KernelState state = (KernelState) actionContext.getState();
        state.primaryBuffer.reset();
        state.secondaryBuffer.reset();
        actionContext.proceed();
    }
}
