/*
 * Runs handlers one value at a time, in the order they were added. emit starts a fresh iterator
 * and hands the value to the first handler, and each handler moves the run on by calling dispatch
 * on the emitter it receives. When dispatch finds no handler left, reset drops the iterator and
 * removes every handler. A chain that ran to its end must therefore be rebuilt before the next
 * emit.
 */
package com.talrolio.mpos.sdk.pipeline;

import java.util.Iterator;
import java.util.LinkedList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class HandlerChain<K> implements Emitter<K>, Pipeline<K> {

    private LinkedList<Handler2<K>> handlers;
    private Iterator<? extends Handler2<K>> iterator;
    private Handler2<K> currentHandler;

    public HandlerChain() {
        this.handlers = new LinkedList<>();
    }

    private final boolean hasNextHandler() {

        Iterator<? extends Handler2<K>> it = this.iterator;
        return it != null ? it.hasNext() : false;
    }

    @Override
    public Pipeline<K> addHandler(Handler2<K> handler) {
        this.handlers.add(handler);
        return (Pipeline<K>) this;
    }

    @Override
    public final Pipeline<K> addLambda(Function1<? super K, Unit> function) {
        return Pipeline.DefaultImpls.fromFunction(this, function);
    }

    @Override
    public final void reset() {
        // Acts only after an emit has created the iterator; before that, the handlers added so far
        // are kept.
        Iterator<? extends Handler2<K>> it = this.iterator;
        if (it != null) {
            this.iterator = null;
            this.handlers.clear();
        }
    }

    @Override
    public final void emit(K t) {
        this.iterator = this.handlers.iterator();
        this.dispatch(t);
    }

    @Override
    public final void dispatch(K t) {
        if (this.hasNextHandler() && this.iterator != null) {
            Handler2<K> next = this.iterator.next();
            this.currentHandler = next;
            if (this.currentHandler != null) {
                Emitter<K> emitter = (Emitter<K>) this;
                this.currentHandler.handle(emitter, t);
                return;
            }
            return;
        }
        this.reset();
    }

    @Override
    public final boolean isDone() {
        return !this.hasNextHandler();
    }

    @Override
    public Emitter<K> asEmitter() {
        return (Emitter<K>) this;
    }
}
