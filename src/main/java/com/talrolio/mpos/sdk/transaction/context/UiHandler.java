/*
 * Takes UI requests; TransactionContext's handler forwards them to the run's callbacks.
 */
package com.talrolio.mpos.sdk.transaction.context;

import com.talrolio.mpos.sdk.transaction.outcome.UiRequest;

public interface UiHandler {

    void sendUiRequest(TransactionContext context, UiRequest request);
}
