package com.talrolio.mpos.sdk.transaction.action;

/**
 * Source of the state a sub-chain runs with. Implementations override one of the three forms.
 */
public interface StateFactory<S> {

    default S create(ActionContext context) {
        return provide(context);
    }

    default S provide(ActionContext context) {
        return createValue(context);
    }

    default S createValue(ActionContext context) {
        return create(context);
    }
}
