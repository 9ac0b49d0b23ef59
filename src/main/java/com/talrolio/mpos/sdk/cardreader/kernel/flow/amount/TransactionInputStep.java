/*
 * Builds an AmountInput from the action context: terminal qualifiers, authorized amount, cashback,
 * country code, currency, formatted transaction date, transaction type, unpredictable number and
 * transaction status bytes. Each value is read at the moment createValue is called.
 */
package com.talrolio.mpos.sdk.cardreader.kernel.flow.amount;

import com.talrolio.mpos.sdk.core.data.Amount;
import com.talrolio.mpos.sdk.core.extensions.DateExtKt;
import com.talrolio.mpos.sdk.transaction.action.ActionContext;
import com.talrolio.mpos.sdk.transaction.action.ValueStep;

public final class TransactionInputStep implements ValueStep {
    @Override
    public final Object createValue(ActionContext context) {
        Amount cashbackAmount;
        // A null cashback amount becomes an Amount of 0.0, so AmountInput never receives a null
        // cashback.
        AmountInput input = new AmountInput(context.processingData().getTerminalQualifiers(), context.getTransactionData().getAmountAuthorized(), ((cashbackAmount = context.getTransactionData().getCashbackAmount()) == null ? new Amount(0.0) : cashbackAmount), context.getConfig().getTerminalConfiguration().getCountryCode(), context.getTransactionData().getCurrency(), DateExtKt.getFormattedDate(context.getTransactionData().getTransactionDate()), context.getTransactionData().getType(), context.processingData().getUnpredictableNumber(), context.processingData().getTransactionStatus().toBytes());
        return input;
    }
}
