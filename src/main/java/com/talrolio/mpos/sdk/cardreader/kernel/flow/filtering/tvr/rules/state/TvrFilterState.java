package com.talrolio.mpos.sdk.cardreader.kernel.flow.filtering.tvr.rules.state;

/**
 * Whether the kernel already has a final outcome (primary) or an advice to act on (secondary).
 */
public final class TvrFilterState {

    public boolean primaryCode;
    public boolean secondaryCode;
}
