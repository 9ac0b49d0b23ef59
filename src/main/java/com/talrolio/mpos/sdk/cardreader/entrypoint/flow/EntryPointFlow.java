/*
 * Runs the entry-point preparation as a single step: it builds a chain of four steps in fixed
 * order (model reset, reader flags, init, apply qualifiers) and passes it, with the pipeline held
 * in the field, to the context's runPipeline. The public constructor supplies an
 * EntryPointPipeline, cast raw to Pipeline. handle casts its object argument to ActionContext and
 * delegates to execute.
 */
package com.talrolio.mpos.sdk.cardreader.entrypoint.flow;

import com.talrolio.mpos.sdk.cardreader.entrypoint.flow.steps.ApplyQualifiersStep;
import com.talrolio.mpos.sdk.cardreader.entrypoint.flow.steps.InitStep;
import com.talrolio.mpos.sdk.cardreader.entrypoint.flow.steps.ModelResetStep;
import com.talrolio.mpos.sdk.cardreader.entrypoint.flow.steps.ReaderFlagsStep;
import com.talrolio.mpos.sdk.pipeline.Handler;
import com.talrolio.mpos.sdk.pipeline.HandlerChain;
import com.talrolio.mpos.sdk.transaction.action.ActionContext;
import com.talrolio.mpos.sdk.transaction.action.Pipeline;
import com.talrolio.mpos.sdk.transaction.action.Step;
import com.talrolio.mpos.sdk.transaction.action.StepChainBuilder;

public final class EntryPointFlow implements Step {
    private final Pipeline<EntryPointState> pipeline;

    public EntryPointFlow() {
        this((Pipeline) new EntryPointPipeline());
    }

    @Override
    public final void handle(HandlerChain pipelineContext, Object obj) {
        execute((ActionContext) obj);
    }

    private EntryPointFlow(Pipeline<EntryPointState> pipeline) {
        this.pipeline = pipeline;
    }

    @Override
    public final void execute(ActionContext executionContext) {
        Pipeline<EntryPointState> statePipeline = this.pipeline;
        // A new chain and new step objects are built on every execute, so runs share only the
        // pipeline instance, never step objects.
        StepChainBuilder builder = new StepChainBuilder<>()
                .add((Handler) new ModelResetStep())
                .add((Handler) new ReaderFlagsStep())
                .add((Handler) new InitStep())
                .add((Handler) new ApplyQualifiersStep());
        executionContext.runPipeline(statePipeline, builder);
    }
}
