/*
 * Sends a value down one of two paths chosen by a predicate. On true the onTrue callback runs and
 * the value is dispatched further down the pipeline. On false the onFalse callback runs and the
 * pipeline is reset instead.
 */
package com.talrolio.mpos.sdk.cardreader.kernel.flow.branch;

import com.talrolio.mpos.sdk.pipeline.Handler2;
import com.talrolio.mpos.sdk.pipeline.Emitter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ConditionalStep<K> implements Handler2<K> {
    private final Function1<K, Boolean> predicate;
    private final Function1<K, Unit> onTrue;
    private final Function1<K, Unit> onFalse;

    public ConditionalStep(Function1<? super K, Boolean> predicate, Function1<? super K, Unit> onTrue, Function1<? super K, Unit> onFalse) {
        this.predicate = (Function1)predicate;
        this.onTrue = (Function1)onTrue;
        this.onFalse = (Function1)onFalse;
    }

    @Override
    public final void handle(Emitter<? super K> pipeline, K value) {
        // Each callback runs synchronously before dispatch or reset, so its side effects are
        // already in place when the pipeline continues or resets.
        if ((Boolean)this.predicate.invoke(value)) {
            this.onTrue.invoke(value);
            pipeline.dispatch(value);
        } else {
            this.onFalse.invoke(value);
            pipeline.reset();
        }

    }
}
