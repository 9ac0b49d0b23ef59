package com.talrolio.mpos.sdk.data.external.readdatarecord;

import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;

import java.util.ArrayList;
import java.util.List;

/**
 * Data object values that a data storage record updates. The method names carry the module
 * suffix that the callers use.
 */
public final class PdolUpdate {

    private final List<Tlv> tlvs;
    private final List<String> updatedTags = new ArrayList<>();

    public PdolUpdate(List<Tlv> tlvs) {
        this.tlvs = tlvs;
    }

    /** The values to copy; each is counted as updated. */
    public Iterable<Tlv> export$mpos_sdk_card_reader_onlineRegularRelease() {
        for (Tlv tlv : tlvs) {
            updatedTags.add(tlv.getTag());
        }
        return tlvs;
    }

    public List<String> updatedTags$mpos_sdk_card_reader_onlineRegularRelease() {
        return updatedTags;
    }
}
