/*
 * Carries the values the terminal reports to the card for one transaction: qualifiers, sale and
 * cashback amounts, country and currency, date, type, unpredictable number and status bytes. Every
 * field is final and set once in the constructor.
 */
package com.talrolio.mpos.sdk.cardreader.kernel.flow.amount;

import com.talrolio.mpos.sdk.cardreader.config.TerminalTransactionQualifiers;
import com.talrolio.mpos.sdk.core.data.Amount;
import com.talrolio.mpos.sdk.transaction.TransactionType;

import java.util.Currency;

/**
 * The amount and terminal inputs of a transaction, as the card is told them.
 */
public final class AmountInput {

    public final TerminalTransactionQualifiers terminalQualifiers;
    public final Amount amount;
    public final Amount cashbackAmount;
    public final String countryCode;
    public final Currency currency;
    /**
     * The byte arrays here and below are kept as passed, not copied, so a caller that later
     * changes its array also changes what this object holds.
     */
    public final byte[] date;
    public final TransactionType type;
    public final byte[] unpredictableNumber;
    public final byte[] transactionStatus;

    public AmountInput(TerminalTransactionQualifiers terminalQualifiers, Amount amount, Amount cashbackAmount, String countryCode,
                       Currency currency, byte[] date, TransactionType type, byte[] unpredictableNumber, byte[] transactionStatus) {
        this.terminalQualifiers = terminalQualifiers;
        this.amount = amount;
        this.cashbackAmount = cashbackAmount;
        this.countryCode = countryCode;
        this.currency = currency;
        this.date = date;
        this.type = type;
        this.unpredictableNumber = unpredictableNumber;
        this.transactionStatus = transactionStatus;
    }
}
