/*
 * A ValueProvider under another name; it declares nothing of its own.
 */
package com.talrolio.mpos.sdk.transaction.action;

public interface ValueStep<S> extends ValueProvider<S> {
}
