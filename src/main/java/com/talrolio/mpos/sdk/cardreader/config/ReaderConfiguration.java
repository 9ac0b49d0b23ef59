/*
 * Pairs the terminal settings with the combinations the reader accepts; the entry point steps
 * iterate getCombinations() to build one indicators entry per combination, in list order.
 */
package com.talrolio.mpos.sdk.cardreader.config;

import java.util.List;

/**
 * The reader's configuration: the terminal and the AID-kernel combinations it accepts.
 */
public final class ReaderConfiguration {

    private final TerminalConfiguration terminalConfiguration;
    /**
     * Stored as passed, not copied, so later changes by the caller show through.
     */
    private final List<CombinationConfiguration> combinations;

    public ReaderConfiguration(TerminalConfiguration terminalConfiguration, List<CombinationConfiguration> combinations) {
        this.terminalConfiguration = terminalConfiguration;
        this.combinations = combinations;
    }

    public TerminalConfiguration getTerminalConfiguration() {
        return terminalConfiguration;
    }

    public List<CombinationConfiguration> getCombinations() {
        return combinations;
    }
}
