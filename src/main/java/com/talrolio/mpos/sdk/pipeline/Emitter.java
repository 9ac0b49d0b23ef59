package com.talrolio.mpos.sdk.pipeline;

public interface Emitter<K> {

    /** Starts the handlers from the first one. */
    void emit(K t);

    /** Hands the value to the next handler. */
    void dispatch(K t);

    void reset();

    boolean isDone();
}
