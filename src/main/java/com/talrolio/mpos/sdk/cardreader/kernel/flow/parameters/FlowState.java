package com.talrolio.mpos.sdk.cardreader.kernel.flow.parameters;

import com.talrolio.mpos.sdk.transaction.TransactionType;

/**
 * The processing restriction checks' state: the card's usage control, the issuer country (as
 * bytes) and the terminal country (as hex), and the transaction type.
 */
public class FlowState {

    private final ProcessingFlags flags;
    private final byte[] aid;
    private final String aidHex;
    private final TransactionType transactionType;

    public FlowState(ProcessingFlags flags, byte[] aid, String aidHex, TransactionType transactionType) {
        this.flags = flags;
        this.aid = aid;
        this.aidHex = aidHex;
        this.transactionType = transactionType;
    }

    public ProcessingFlags getFlags() {
        return flags;
    }

    /** The issuer country code, as the card gives it. */
    public byte[] getAid() {
        return aid;
    }

    /** The terminal country code, in hex. */
    public String getAidHex() {
        return aidHex;
    }

    public TransactionType getTransactionType() {
        return transactionType;
    }
}
