/*
 * A StateFactory subtype, also implemented by FixedStateProvider; declares nothing.
 */
package com.talrolio.mpos.sdk.transaction.action;

public interface ValueProvider<S> extends StateFactory<S> {
}
