/*
 * A StateFactory subtype that FixedStateProvider implements; it declares nothing.
 */
package com.talrolio.mpos.sdk.transaction.action;

public interface StateProvider<S> extends StateFactory<S> {
}
