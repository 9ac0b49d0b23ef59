package com.talrolio.mpos.sdk.cardreader.kernel.flow.parameters;

import com.talrolio.mpos.sdk.transaction.TransactionType;

/**
 * The FlowState that ProcessingParamsFactory builds, with the card's and the terminal's
 * application version numbers.
 */
public final class ProcessingParams extends FlowState {

    public final String cardVersion;
    public final String terminalVersion;

    public ProcessingParams(ProcessingFlags flags, byte[] issuerCountry, String countryCode, TransactionType type, String cardVersion, String terminalVersion) {
        super(flags, issuerCountry, countryCode, type);
        this.cardVersion = cardVersion;
        this.terminalVersion = terminalVersion;
    }
}
