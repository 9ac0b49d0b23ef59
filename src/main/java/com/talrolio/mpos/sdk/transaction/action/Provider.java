/*
 * A FlowDataFactory, and so a StateFactory, with no members of its own.
 */
package com.talrolio.mpos.sdk.transaction.action;

public interface Provider<S> extends FlowDataFactory<S> {
}
