/*
 * Creates the state for reading the records named by the processing data's AFL.
 */
package com.talrolio.mpos.sdk.cardreader.kernel.flow.locator;

import com.talrolio.mpos.sdk.cardreader.kernel.flow.locator.check.AflEntryFormat;
import com.talrolio.mpos.sdk.cardreader.kernel.flow.locator.state.ApplicationFileLocatorState;
import com.talrolio.mpos.sdk.transaction.action.ActionContext;
import com.talrolio.mpos.sdk.transaction.action.FlowDataFactory;
import com.talrolio.mpos.sdk.transaction.processing.ProcessingData;

/**
 * Starts a records read from the card's AFL; the records read go to the processing data.
 */
public final class ApplicationFileLocatorStateFactory implements FlowDataFactory<ApplicationFileLocatorState> {

    @Override
    public ApplicationFileLocatorState create(ActionContext context) {
        ProcessingData data = context.getProcessingData();
        // Clearing first drops objects left from any earlier read. The same collection is handed
        // to the state, and ReadRecordsStep adds to it directly.
        data.getRecordTlvs().clear();
        return new ApplicationFileLocatorState(data.afl, new AflEntryFormat(), data.getRecordTlvs());
    }
}
