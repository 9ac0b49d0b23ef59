package com.talrolio.mpos.sdk.transaction.action;

/**
 * Hands a sub-chain a state that is already at hand.
 */
public class FixedStateProvider<S> implements StateProvider<S>, ValueProvider<S> {

    private final S state;

    public FixedStateProvider(S state) {
        this.state = state;
    }

    @Override
    public S create(ActionContext context) {
        return state;
    }
}
