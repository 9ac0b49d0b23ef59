package com.talrolio.mpos.sdk.cardreader.entrypoint;

import com.talrolio.mpos.sdk.cardreader.entrypoint.model.EntryPointId;
import com.talrolio.mpos.sdk.cardreader.kernel.CardKernel;
import com.talrolio.mpos.sdk.transaction.context.TransactionContext;

/**
 * The entry point of contactless transactions: kernels register with it, and it starts
 * transactions.
 */
public interface EntryPointListener {

    void registerKernel(EntryPointId id, CardKernel kernel);

    void startTransaction(TransactionContext transactionContext);

    void startSimpleTransaction(TransactionContext transactionContext);

    void startRetryTransaction(TransactionContext transactionContext);
}
