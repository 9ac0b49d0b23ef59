/*
 * Groups what one data storage record yields: the PdolUpdate of values it changes, the record
 * itself as a TLV, and its length in one byte.
 */
package com.talrolio.mpos.sdk.data.readdatarecord;

import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.talrolio.mpos.sdk.data.external.readdatarecord.PdolUpdate;

/**
 * A data storage record the terminal keeps for a card.
 */
public final class DataStorage {

    public final PdolUpdate pdolUpdate;
    public final Tlv recordTlv;
    public final byte recordLength;

    public DataStorage(PdolUpdate pdolUpdate, Tlv recordTlv, byte recordLength) {
        this.pdolUpdate = pdolUpdate;
        this.recordTlv = recordTlv;
        this.recordLength = recordLength;
    }
}
