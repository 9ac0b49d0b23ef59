package com.talrolio.mpos.sdk.transaction.action;

import com.talrolio.mpos.sdk.pipeline.Chain;
import com.talrolio.mpos.sdk.pipeline.Emitter;
import com.talrolio.mpos.sdk.pipeline.Handler;
import com.talrolio.mpos.sdk.pipeline.HandlerChain;
import com.talrolio.mpos.sdk.pipeline.Pipeline;
import com.talrolio.mpos.sdk.pipeline.PipelineEvent;

/**
 * One step of a chain. The value handed down the chain is the ActionContext. A step overrides one
 * of execute, process and run; each forwards to the next, so the chain reaches the overridden one.
 */
public interface Step<S> extends Handler<Object> {

    @Override
    default void handle(Emitter<? super Object> emitter, Object input) {
        execute((ActionContext<S>) input);
    }

    default void handle(HandlerChain chain, Object input) {
        execute((ActionContext<S>) input);
    }

    default void handle(Pipeline pipeline, Object input) {
        execute((ActionContext<S>) input);
    }

    default void handle(Chain chain, Object input) {
        execute((ActionContext<S>) input);
    }

    default void handle(PipelineEvent event, Object input) {
        execute((ActionContext<S>) input);
    }

    default void intercept(Handler handler, Object input) {
        execute((ActionContext<S>) input);
    }

    default void execute(ActionContext<S> context) {
        process(context);
    }

    default void process(ActionContext<S> context) {
        run(context);
    }

    default void run(ActionContext<S> context) {
        execute(context);
    }
}
