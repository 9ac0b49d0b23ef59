/*
 * Builds each run's EntryPointState from the processing data, taking its retry flag as retainModel
 * and sharing the same entry point model object.
 */
package com.talrolio.mpos.sdk.cardreader.entrypoint.flow;

import com.talrolio.mpos.sdk.transaction.action.ActionContext;
import com.talrolio.mpos.sdk.transaction.action.Pipeline;

public final class EntryPointPipeline implements Pipeline<EntryPointState> {

    @Override
    public EntryPointState create(ActionContext context) {
        return new EntryPointState(context.getProcessingData().retry, context.getProcessingData().entryPointModel);
    }
}
