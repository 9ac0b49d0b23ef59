package com.talrolio.mpos.sdk.pipeline;

public interface Handler2<K> {

    /**
     * Handles one value; the handler calls emitter.dispatch to hand it on to the next handler.
     */
    void handle(Emitter<? super K> emitter, K k);
}
