package com.talrolio.mpos.sdk.cardreader.kernel.flow.rules.checks.outcome;

import com.talrolio.mpos.sdk.cardreader.kernel.flow.parameters.ProcessingFlags;

/**
 * The usage control check's state: whether the transaction is domestic, and the card's flags.
 */
public final class OutcomeState {

    private final boolean usePrimary;
    private final ProcessingFlags flags;

    public OutcomeState(boolean usePrimary, ProcessingFlags flags) {
        this.usePrimary = usePrimary;
        this.flags = flags;
    }

    public boolean getUsePrimary() {
        return usePrimary;
    }

    public ProcessingFlags getFlags() {
        return flags;
    }
}
