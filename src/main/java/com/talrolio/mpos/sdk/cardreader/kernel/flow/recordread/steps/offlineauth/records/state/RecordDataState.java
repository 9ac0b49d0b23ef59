package com.talrolio.mpos.sdk.cardreader.kernel.flow.recordread.steps.offlineauth.records.state;

import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;

/**
 * The record checks' view of their data; TvrContext is the one that runs.
 */
public interface RecordDataState {

    Tlv findTlv(String tag);
}
