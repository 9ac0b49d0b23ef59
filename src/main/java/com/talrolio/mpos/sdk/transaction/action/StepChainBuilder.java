package com.talrolio.mpos.sdk.transaction.action;

import com.talrolio.mpos.sdk.pipeline.Chain;
import com.talrolio.mpos.sdk.pipeline.Emitter;
import com.talrolio.mpos.sdk.pipeline.Handler;
import com.talrolio.mpos.sdk.pipeline.Handler2;
import com.talrolio.mpos.sdk.pipeline.HandlerChain;
import com.talrolio.mpos.sdk.pipeline.PipelineEvent;

/**
 * Builds a chain of steps in the order they are added. Used as a step itself, it runs as a
 * sub-chain over the current state.
 */
public class StepChainBuilder<T> extends HandlerChain<T> implements Chain, PipelineEvent, Handler<T> {

    public StepChainBuilder<T> add(Handler2<T> step) {
        addHandler(step);
        return this;
    }

    public StepChainBuilder<T> addStep(Handler2<T> step) {
        return add(step);
    }

    public StepChainBuilder<T> then(Handler2<T> step) {
        return add(step);
    }

    @Override
    public void handle(Emitter<? super T> emitter, T value) {
        ((ActionContext<?>) value).run(this);
    }
}
