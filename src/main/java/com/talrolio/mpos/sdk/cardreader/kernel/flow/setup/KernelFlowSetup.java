/*
 * Prepares the kernel flow by running a setup chain with KernelState supplied by a state factory.
 * Optional card data is copied into data elements first, the availability and conditional checks
 * are added only when the kernel data has checksEnabled set, and the two state buffers are reset
 * last. The chain is rebuilt on each execute, so a change to checksEnabled takes effect on the
 * next run.
 */
package com.talrolio.mpos.sdk.cardreader.kernel.flow.setup;

import com.talrolio.mpos.sdk.cardreader.kernel.flow.setup.steps.AvailabilityCheckStep;
import com.talrolio.mpos.sdk.cardreader.kernel.flow.setup.steps.ConditionalCheckStep;
import com.talrolio.mpos.sdk.cardreader.kernel.flow.setup.steps.OptionalDataStep;
import com.talrolio.mpos.sdk.cardreader.kernel.flow.setup.steps.ResetBuffersStep;
import com.talrolio.mpos.sdk.cardreader.kernel.flow.state.KernelState;
import com.talrolio.mpos.sdk.cardreader.kernel.flow.state.KernelStateFactory;
import com.talrolio.mpos.sdk.pipeline.Chain;
import com.talrolio.mpos.sdk.transaction.action.ActionContext;
import com.talrolio.mpos.sdk.transaction.action.StateFactory;
import com.talrolio.mpos.sdk.transaction.action.Step;
import com.talrolio.mpos.sdk.transaction.action.StepChainBuilder;

public final class KernelFlowSetup implements Step {
    /**
     * Factory handed to runWithState; the public constructor always supplies a KernelStateFactory,
     * while the private one accepts any other.
     */
    private final StateFactory<KernelState> steps;

    private KernelFlowSetup(StateFactory<KernelState> steps) {
        this.steps = steps;
    }

    public KernelFlowSetup() {
        this(new KernelStateFactory());
    }

    @Override
    public void handle(Chain chain, Object input) {
        execute((ActionContext) input);
    }

    @Override
    public void execute(ActionContext actionContext) {
        StateFactory<KernelState> stateFactory = this.steps;
        StepChainBuilder instance = new StepChainBuilder();
        instance.add(new OptionalDataStep());
        // The flag is read when the chain is built; with it false the chain is just
        // OptionalDataStep then ResetBuffersStep.
        if (actionContext.getKernelData().checksEnabled) {
            instance.add(new AvailabilityCheckStep());
            instance.add(new ConditionalCheckStep());
        }
        instance.add(new ResetBuffersStep());
        actionContext.runWithState(stateFactory, (Chain) instance);
    }

}
