/*
 * Builds the finalization stage as a single step. When run, it asks the context to switch to a
 * FinalizationState made by its factory and to run a fixed chain of six steps. The steps run in
 * this order: flag reset, entry step, proprietary-template check, processing status check,
 * directory-label check, and the deferred-authorization cryptogram step. The checks read the
 * FinalizationState that the factory derives from the context, so they depend on what the SELECT
 * response and entry-point configuration held.
 */
package com.talrolio.mpos.sdk.cardreader.kernel.flow.finalization;

import com.talrolio.mpos.sdk.cardreader.kernel.flow.finalization.steps.EntryStep;
import com.talrolio.mpos.sdk.cardreader.kernel.flow.finalization.steps.IssuerDataCheck;
import com.talrolio.mpos.sdk.cardreader.kernel.flow.finalization.steps.IssuerScriptCheck;
import com.talrolio.mpos.sdk.cardreader.kernel.flow.finalization.steps.OnlineCryptogramCheck;
import com.talrolio.mpos.sdk.cardreader.kernel.flow.finalization.steps.ProcessingFlagsReset;
import com.talrolio.mpos.sdk.cardreader.kernel.flow.rules.checks.ProcessingStatusCheck;
import com.talrolio.mpos.sdk.cardreader.kernel.flow.finalization.state.FinalizationState;
import com.talrolio.mpos.sdk.cardreader.kernel.flow.finalization.state.FinalizationStateFactory;
import com.talrolio.mpos.sdk.pipeline.Pipeline;
import com.talrolio.mpos.sdk.transaction.action.ActionContext;
import com.talrolio.mpos.sdk.transaction.action.StateFactory;
import com.talrolio.mpos.sdk.transaction.action.Step;
import com.talrolio.mpos.sdk.transaction.action.StepChainBuilder;

public final class FinalizationFlow implements Step {
    /**
     * Supplies the FinalizationState for each run; the public constructor always installs a new
     * FinalizationStateFactory.
     */
    private final StateFactory<FinalizationState> stateFactory;

    public FinalizationFlow() {
        this(new FinalizationStateFactory());
    }

    private FinalizationFlow(StateFactory<FinalizationState> implementation) {
        this.stateFactory = implementation;
    }

    @Override
    public void handle(Pipeline pipeline, Object input) {
        // Pipeline entry point: the pipeline argument is ignored, and the input must be an
        // ActionContext or the cast throws ClassCastException.
        execute((ActionContext) input);
    }

    @Override
    public void execute(ActionContext context) {
        // Each then call appends one step, so the order written here is the order the steps run
        // in; moving a step changes which flags and state it sees.
        context.transitionTo(this.stateFactory, (Pipeline)((StepChainBuilder)((StepChainBuilder)((StepChainBuilder)((StepChainBuilder)((StepChainBuilder)(new StepChainBuilder()).then(new ProcessingFlagsReset())).then(new EntryStep())).then(new IssuerDataCheck())).then(new ProcessingStatusCheck())).then(new IssuerScriptCheck())).then(new OnlineCryptogramCheck()));
    }
}
