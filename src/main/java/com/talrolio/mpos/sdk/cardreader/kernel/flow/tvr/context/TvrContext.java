/*
 * Gives the TVR checks tag lookup over a fixed list of response objects, and passes the processing
 * state on to OfflineAuthContext.
 */
package com.talrolio.mpos.sdk.cardreader.kernel.flow.tvr.context;

import com.talrolio.mpos.sdk.cardreader.kernel.flow.emv.stage.offlineauth.check.context.OfflineAuthContext;
import com.talrolio.mpos.sdk.cardreader.kernel.flow.recordread.steps.offlineauth.records.state.RecordDataState;
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.talrolio.mpos.sdk.transaction.processing.ProcessingData;

import java.util.List;

/**
 * The card response objects that the TVR checks look at. An absent object is found as one
 * without content.
 */
public final class TvrContext extends OfflineAuthContext implements RecordDataState {

    public final ProcessingData processingData;
    private final List<Tlv> tlvs;

    public TvrContext(ProcessingData processingData, List<Tlv> tlvs) {
        super(processingData.getState());
        this.processingData = processingData;
        this.tlvs = tlvs;
    }

    @Override
    public Tlv findTlv(String tag) {
        // The first match in list order wins.
        for (Tlv tlv : tlvs) {
            if (tlv.getTag().equals(tag)) {
                return tlv;
            }
        }
        // Mask 14 drops the content and sets the length to that of null content, which is 0, so a
        // missing tag never returns null; callers must test content or length instead.
        return new Tlv(tag, null, 0, 0, 14, null);
    }
}
