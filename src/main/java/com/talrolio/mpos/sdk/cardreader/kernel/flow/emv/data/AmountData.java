package com.talrolio.mpos.sdk.cardreader.kernel.flow.emv.data;

import com.talrolio.mpos.sdk.cardreader.config.TerminalConfiguration;

/**
 * What offline authentication reads of the card read's state.
 */
public class AmountData {

    public boolean skipOfflineAuth;
    public final TerminalConfiguration terminalConfig;

    public AmountData(TerminalConfiguration terminalConfig) {
        this.terminalConfig = terminalConfig;
    }
}
