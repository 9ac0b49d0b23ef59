package com.talrolio.mpos.sdk.pipeline;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface Pipeline<K> {

    /**
     * Adds a handler to the pipeline
     *
     * @param handler handler to be added
     * @return this pipeline
     */
    Pipeline<K> addHandler(Handler2<K> handler);

    /**
     * Adds a handler that invokes the given function
     *
     * @param function function to be invoked with each emitted value
     * @return this pipeline
     */
    Pipeline<K> addLambda(Function1<? super K, Unit> function);

    Emitter<K> asEmitter();

    final class DefaultImpls {
        public static <K> Pipeline<K> fromFunction(Pipeline<K> pipeline, final Function1<? super K, Unit> function) {
            return pipeline.addHandler(new Handler2<K>() {
                @Override
                public final void handle(Emitter<? super K> emitter, K k) {
                    function.invoke(k);
                    emitter.dispatch(k);
                }
            });
        }
    }
}
