/*
 * A StateFactory under another name, adding no members or defaults.
 */
package com.talrolio.mpos.sdk.transaction.action;

public interface FlowDataFactory<S> extends StateFactory<S> {
}
