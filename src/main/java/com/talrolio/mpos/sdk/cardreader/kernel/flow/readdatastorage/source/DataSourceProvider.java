/*
 * Fetches the data storage record for the card's PAN through the transaction callbacks and wraps
 * it in a new DataSource.
 */
package com.talrolio.mpos.sdk.cardreader.kernel.flow.readdatastorage.source;

import com.talrolio.mpos.sdk.data.external.readdatarecord.DataStorageRequest;
import com.talrolio.mpos.sdk.transaction.action.ActionContext;
import com.talrolio.mpos.sdk.transaction.action.Provider;
import com.talrolio.mpos.sdk.transaction.context.TransactionContext;

/**
 * Asks the caller for the card's data storage record; no answer gives an empty record.
 */
public final class DataSourceProvider implements Provider<DataSource> {

    @Override
    public DataSource provide(ActionContext context) {
        // One-slot holder that the lambda can assign; because it starts as an empty array, no
        // answer gives an empty record.
        byte[][] data = {new byte[0]};
        ((TransactionContext) context).getCallbacks().onDataStorage(new DataStorageRequest(context.getProcessingData().getPan()), response -> {
            data[0] = response.data;
            return kotlin.Unit.INSTANCE;
        });
        // Only an answer given before onDataStorage returns is seen here.
        return new DataSource(data[0]);
    }
}
