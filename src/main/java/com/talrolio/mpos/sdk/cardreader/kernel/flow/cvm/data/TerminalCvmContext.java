package com.talrolio.mpos.sdk.cardreader.kernel.flow.cvm.data;

import com.talrolio.mpos.sdk.cardreader.config.TerminalTransactionQualifiers;
import com.talrolio.mpos.sdk.transaction.processing.verification.VerificationResults;

/**
 * The state of the CVM decision: the terminal's qualifiers, the card's CVM status, and where the
 * decision is written.
 */
public final class TerminalCvmContext {

    /** Set once cardholder verification is needed. */
    public static final class RequiredFlag {
        private boolean set;

        public void set() {
            set = true;
        }

        public boolean isSet() {
            return set;
        }
    }

    public final TerminalTransactionQualifiers parameters;
    public final CvmStatus status;
    public final RequiredFlag cvmRequiredFlag = new RequiredFlag();
    public final VerificationResults indicators;

    public TerminalCvmContext(TerminalTransactionQualifiers parameters, CvmStatus status, VerificationResults indicators) {
        this.parameters = parameters;
        this.status = status;
        this.indicators = indicators;
    }
}
