package com.talrolio.mpos.sdk.cardreader.kernel.flow.readdatastorage.source;

import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;

import java.util.ArrayList;
import java.util.List;

/**
 * A data storage record as the terminal gave it, and the entries read from it.
 */
public final class DataSource {

    public final byte[] data;
    public final List<Tlv> entries = new ArrayList<>();

    public DataSource(byte[] data) {
        this.data = data;
    }
}
