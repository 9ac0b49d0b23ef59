/*
 * A fixed-state provider whose create returns the given state object.
 */
package com.talrolio.mpos.sdk.transaction.action;

public final class ContextStateStep extends FixedStateProvider<Object> {

    public ContextStateStep(Object state) {
        super(state);
    }
}
