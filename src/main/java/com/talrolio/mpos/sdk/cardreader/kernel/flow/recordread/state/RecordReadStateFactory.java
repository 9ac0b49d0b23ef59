/*
 * Builds a new RecordReadState on each call, seeded with the context's terminal configuration, so
 * no state carries over between reads.
 */
package com.talrolio.mpos.sdk.cardreader.kernel.flow.recordread.state;

import com.talrolio.mpos.sdk.transaction.action.ActionContext;
import com.talrolio.mpos.sdk.transaction.action.StateFactory;

public final class RecordReadStateFactory implements StateFactory<RecordReadState> {

    @Override
    public RecordReadState create(ActionContext context) {
        return new RecordReadState(context.getConfig().getTerminalConfiguration());
    }
}
