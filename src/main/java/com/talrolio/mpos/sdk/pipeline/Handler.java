package com.talrolio.mpos.sdk.pipeline;

/**
 * A handler that a chain accepts as one step; steps and chains both are handlers.
 */
public interface Handler<K> extends Handler2<K> {
}
