/*
 * Value provider that builds a ProcessingOptionsResult from two parts: the APDU response fixed at
 * construction, and the reader configuration held in the context's processing data when provide is
 * called.
 */
package com.talrolio.mpos.sdk.cardreader.kernel.flow.processingresult;

import com.talrolio.mpos.sdk.card.apdu.response.ApduResponse;
import com.talrolio.mpos.sdk.cardreader.kernel.flow.emv.stage.processingoptions.result.ProcessingOptionsResult;
import com.talrolio.mpos.sdk.transaction.action.ActionContext;
import com.talrolio.mpos.sdk.transaction.action.ValueProvider;
import com.talrolio.mpos.sdk.transaction.processing.ProcessingData;

public final class ProcessingOptionsResultFactory implements ValueProvider {
    /**
     * Held for the provider's lifetime and reused in every result built.
     */
    private final ApduResponse response;

    public ProcessingOptionsResultFactory(ApduResponse response) {
        this.response = response;
    }

    @Override
    public Object provide(ActionContext context) {
        ProcessingData processingData = context.getProcessingData();
        // The reader config is read on each provide call rather than cached, so each result
        // reflects the processing data at that moment.
        return new ProcessingOptionsResult(response, processingData.getReaderConfig());
    }
}
