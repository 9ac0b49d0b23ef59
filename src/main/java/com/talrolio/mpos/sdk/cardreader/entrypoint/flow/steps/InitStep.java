/*
 * Empties the TLV and record TLV stores and nulls the AFL and both responses in the shared
 * processing data, then proceeds.
 */
package com.talrolio.mpos.sdk.cardreader.entrypoint.flow.steps;

import com.talrolio.mpos.sdk.cardreader.entrypoint.flow.EntryPointState;
import com.talrolio.mpos.sdk.transaction.action.ActionContext;
import com.talrolio.mpos.sdk.transaction.action.Step;
import com.talrolio.mpos.sdk.transaction.processing.ProcessingData;

/**
 * A new card activation starts without the data of an earlier card read.
 */
public final class InitStep implements Step<EntryPointState> {

    @Override
    public void execute(ActionContext<EntryPointState> context) {
        ProcessingData data = context.getProcessingData();
        // The lists are emptied in place rather than replaced, so holders of these list objects
        // see them empty.
        data.getTlvs().clear();
        data.getRecordTlvs().clear();
        data.afl = null;
        data.response = null;
        data.cardResponse = null;
        // proceed() comes last, so every following step sees the reset data.
        context.proceed();
    }
}
