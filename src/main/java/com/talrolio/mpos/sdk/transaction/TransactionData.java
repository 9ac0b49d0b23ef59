package com.talrolio.mpos.sdk.transaction;

import com.talrolio.mpos.sdk.core.data.Amount;

import java.util.Currency;
import java.util.Date;

/**
 * What the merchant asks for: amount, cashback, currency, date and type.
 */
public final class TransactionData {

    private final Amount amountAuthorized;
    private final Amount cashbackAmount;
    private final Currency currency;
    private final Date transactionDate;
    private final TransactionType type;

    public TransactionData(Amount amountAuthorized, Amount cashbackAmount, Currency currency, Date transactionDate, TransactionType type) {
        this.amountAuthorized = amountAuthorized;
        this.cashbackAmount = cashbackAmount;
        this.currency = currency;
        this.transactionDate = transactionDate;
        this.type = type;
    }

    public Amount getAmountAuthorized() {
        return amountAuthorized;
    }

    public Amount getCashbackAmount() {
        return cashbackAmount;
    }

    public Currency getCurrency() {
        return currency;
    }

    public Date getTransactionDate() {
        return transactionDate;
    }

    public TransactionType getType() {
        return type;
    }

    /** The amount in EMV numeric format (tag 9F02). */
    public byte[] getEmvAmountAuthorized() {
        return amountAuthorized.getEmvFormattedAmount(currency);
    }

    /** The cashback in EMV numeric format (tag 9F03); zero without cashback. */
    public byte[] getEmvCashbackAuthorized() {
        return cashbackAmount == null ? new byte[6] : cashbackAmount.getEmvFormattedAmount(currency);
    }
}
