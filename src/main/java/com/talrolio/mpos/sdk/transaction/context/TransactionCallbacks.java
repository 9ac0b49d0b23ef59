/*
 * What a transaction asks of and tells its caller: CA key lookups, data requests that are answered
 * through a callback, UI requests and the final outcome.
 */
package com.talrolio.mpos.sdk.transaction.context;

import com.talrolio.mpos.sdk.data.external.TerminalCAPublicKey;
import com.talrolio.mpos.sdk.data.external.initiateapplicationprocessingconnect.ExtendedLoggingDataRequest;
import com.talrolio.mpos.sdk.data.external.initiateapplicationprocessingconnect.ExtendedLoggingDataResponse;
import com.talrolio.mpos.sdk.data.external.readdatarecord.DataStorageRequest;
import com.talrolio.mpos.sdk.data.external.readdatarecord.DataStorageResponse;
import com.talrolio.mpos.sdk.transaction.outcome.TransactionOutcome;
import com.talrolio.mpos.sdk.transaction.outcome.UiRequest;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * What the caller of a transaction is told and asked.
 */
public interface TransactionCallbacks {

    TerminalCAPublicKey getCaPublicKey(TransactionContext transactionContext, String rid, String keyIndex);

    /**
     * The response comes back through callback rather than as a return value.
     */
    void onExtendedLoggingData(ExtendedLoggingDataRequest request, Function1<? super ExtendedLoggingDataResponse, Unit> callback);

    void onDataStorage(DataStorageRequest request, Function1<? super DataStorageResponse, Unit> callback);

    /**
     * TransactionContext.end calls this at most once per run, on the callbacks given to execute.
     */
    void onOutcome(TransactionContext transactionContext, TransactionOutcome outcome);

    void onUiRequest(TransactionContext transactionContext, UiRequest request);
}
