/*
 * Holds the indicators that pre-processing works out for one combination, built by a mask-driven
 * constructor: each set mask bit replaces the matching argument with its default before it is
 * stored. After construction the fields change only through the setters. The status check flag has
 * no setter, so it keeps the value the constructor stored.
 */
package com.talrolio.mpos.sdk.transaction.processing;

import com.talrolio.mpos.sdk.cardreader.config.TerminalTransactionQualifiers;

/**
 * The pre-processing indicators of one combination (EMV Book B). The constructor takes the
 * qualifiers and five flags, then a mask whose bit i gives argument i its default (none, false),
 * and an unused marker.
 */
public final class PreProcessingIndicators {

    private TerminalTransactionQualifiers terminalTransactionQualifiers;
    private boolean contactlessApplicationNotAllowedFlag;
    private boolean readerContactlessFloorLimitExceeded;
    private boolean readerCVMRequiredLimitExceeded;
    private boolean statusCheckRequestedFlag;
    private boolean zeroAmountFlag;

    public PreProcessingIndicators(TerminalTransactionQualifiers terminalTransactionQualifiers, boolean contactlessApplicationNotAllowedFlag,
                                   boolean readerContactlessFloorLimitExceeded, boolean readerCVMRequiredLimitExceeded,
                                   boolean statusCheckRequestedFlag, boolean zeroAmountFlag, int mask, Object marker) {
        // Bit 0 (value 1) drops the qualifiers to null. For example, mask 6 keeps them but forces
        // the next two flags false, because 6 has bits 1 and 2 set.
        this.terminalTransactionQualifiers = (mask & 1) != 0 ? null : terminalTransactionQualifiers;
        // A flag ends up true only when its mask bit is clear and the argument is true; bits 1 to
        // 5 have the values 2, 4, 8, 16 and 32.
        this.contactlessApplicationNotAllowedFlag = (mask & 2) == 0 && contactlessApplicationNotAllowedFlag;
        this.readerContactlessFloorLimitExceeded = (mask & 4) == 0 && readerContactlessFloorLimitExceeded;
        this.readerCVMRequiredLimitExceeded = (mask & 8) == 0 && readerCVMRequiredLimitExceeded;
        this.statusCheckRequestedFlag = (mask & 16) == 0 && statusCheckRequestedFlag;
        this.zeroAmountFlag = (mask & 32) == 0 && zeroAmountFlag;
    }

    public TerminalTransactionQualifiers getTerminalTransactionQualifiers() {
        return terminalTransactionQualifiers;
    }

    /**
     * Replaces only this object's reference; ProcessingData keeps the qualifiers it took in
     * setReaderConfig until that method is called again.
     */
    public void setTerminalTransactionQualifiers(TerminalTransactionQualifiers terminalTransactionQualifiers) {
        this.terminalTransactionQualifiers = terminalTransactionQualifiers;
    }

    public boolean getContactlessApplicationNotAllowedFlag() {
        return contactlessApplicationNotAllowedFlag;
    }

    public void setContactlessApplicationNotAllowedFlag(boolean flag) {
        this.contactlessApplicationNotAllowedFlag = flag;
    }

    public boolean getReaderContactlessFloorLimitExceeded() {
        return readerContactlessFloorLimitExceeded;
    }

    public void setReaderContactlessFloorLimitExceeded(boolean exceeded) {
        this.readerContactlessFloorLimitExceeded = exceeded;
    }

    public boolean getReaderCVMRequiredLimitExceeded() {
        return readerCVMRequiredLimitExceeded;
    }

    public void setReaderCVMRequiredLimitExceeded(boolean exceeded) {
        this.readerCVMRequiredLimitExceeded = exceeded;
    }

    /**
     * With no setter, this flag keeps what the constructor stored.
     */
    public boolean getStatusCheckRequestedFlag() {
        return statusCheckRequestedFlag;
    }

    public boolean getZeroAmountFlag() {
        return zeroAmountFlag;
    }

    public void setZeroAmountFlag(boolean zeroAmount) {
        this.zeroAmountFlag = zeroAmount;
    }
}
