/*
 * A fixed-state provider; create returns the object it was built with.
 */
package com.talrolio.mpos.sdk.transaction.action;

public final class ProcessingValueProvider extends FixedStateProvider<Object> {

    public ProcessingValueProvider(Object state) {
        super(state);
    }
}
