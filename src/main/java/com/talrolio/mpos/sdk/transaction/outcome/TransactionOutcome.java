/*
 * Pairs an outcome type with its parameters, stored as given, null included, and never changed
 * afterwards.
 */
package com.talrolio.mpos.sdk.transaction.outcome;

public final class TransactionOutcome {

    private final OutcomeType type;
    private final OutcomeParameters params;

    public TransactionOutcome(OutcomeType type, OutcomeParameters params) {
        this.type = type;
        this.params = params;
    }

    public OutcomeType getType() {
        return type;
    }

    public OutcomeParameters getParams() {
        return params;
    }
}
