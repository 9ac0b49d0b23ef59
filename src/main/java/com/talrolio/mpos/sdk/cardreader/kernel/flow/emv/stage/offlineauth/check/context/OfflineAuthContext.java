package com.talrolio.mpos.sdk.cardreader.kernel.flow.emv.stage.offlineauth.check.context;

import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.talrolio.mpos.sdk.transaction.processing.state.ProcessingState;

/**
 * The offline authentication checks' view of their data; TvrContext is the one that runs.
 */
public abstract class OfflineAuthContext {

    public final ProcessingState processingState;

    protected OfflineAuthContext(ProcessingState processingState) {
        this.processingState = processingState;
    }

    public abstract Tlv findTlv(String tag);
}
