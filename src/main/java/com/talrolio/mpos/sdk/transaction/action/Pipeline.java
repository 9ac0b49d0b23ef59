/*
 * Only a StateFactory alias, apart from the pipeline package's Pipeline.
 */
package com.talrolio.mpos.sdk.transaction.action;

public interface Pipeline<S> extends StateFactory<S> {
}
