/*
 * Runs a fixed sequence of six card-data checks as one step. Each check runs against a FlowState
 * that the state factory creates. The public constructor uses ProcessingParamsFactory as that
 * factory, and the private one accepts any StateFactory of FlowState. The checks run in this
 * order: purchase type, expiry date, AID match, required tags, processing status and effective
 * date.
 */
package com.talrolio.mpos.sdk.cardreader.kernel.flow.rules;

import com.talrolio.mpos.sdk.cardreader.kernel.flow.rules.checks.AidMatchCheck;
import com.talrolio.mpos.sdk.cardreader.kernel.flow.rules.checks.ExpiryDateCheck;
import com.talrolio.mpos.sdk.cardreader.kernel.flow.rules.checks.NotYetEffectiveCheck;
import com.talrolio.mpos.sdk.cardreader.kernel.flow.rules.checks.ProcessingStatusCheck;
import com.talrolio.mpos.sdk.cardreader.kernel.flow.rules.checks.PurchaseTypeCheck;
import com.talrolio.mpos.sdk.cardreader.kernel.flow.rules.checks.RequiredTagsCheck;
import com.talrolio.mpos.sdk.cardreader.kernel.flow.parameters.FlowState;
import com.talrolio.mpos.sdk.cardreader.kernel.flow.parameters.ProcessingParamsFactory;
import com.talrolio.mpos.sdk.pipeline.Pipeline;
import com.talrolio.mpos.sdk.transaction.action.ActionContext;
import com.talrolio.mpos.sdk.transaction.action.StateFactory;
import com.talrolio.mpos.sdk.transaction.action.Step;
import com.talrolio.mpos.sdk.transaction.action.StepChainBuilder;

public final class KernelRuleChain implements Step {

    /**
     * Supplies the FlowState that every check in the chain reads through the context's getState.
     */
    private final StateFactory<FlowState> stateFactory;

    public KernelRuleChain() {
        this(new ProcessingParamsFactory());
    }

    private KernelRuleChain(StateFactory<FlowState> stateFactory) {
        this.stateFactory = stateFactory;
    }

    @Override
    public final void handle(Pipeline pipeline, Object input) {
        // Pipeline input is expected to be an ActionContext; any other object makes this cast
        // throw ClassCastException before any check runs.
        execute((ActionContext) input);
    }

    @Override
    public final void execute(ActionContext context) {
        // Runs the checks in this order against a state created by the factory.
        context.runWith(
                stateFactory,
                new StepChainBuilder()
                        .add(new PurchaseTypeCheck())
                        .add(new ExpiryDateCheck())
                        .add(new AidMatchCheck())
                        .add(new RequiredTagsCheck())
                        .add(new ProcessingStatusCheck())
                        .add(new NotYetEffectiveCheck())
        );
    }
}
