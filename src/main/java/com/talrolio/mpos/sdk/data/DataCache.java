package com.talrolio.mpos.sdk.data;

import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;

import java.util.ArrayList;
import java.util.List;

/**
 * Card data kept from an earlier read of the same card and application.
 */
public final class DataCache {

    private DataCacheKey key;
    private final List<Tlv> data = new ArrayList<>();

    public void store(DataCacheKey key, List<Tlv> data) {
        this.key = key;
        this.data.clear();
        this.data.addAll(data);
    }

    public boolean isEmptyCache() {
        return key == null;
    }

    public boolean matches(DataCacheKey other) {
        return key != null && key.equals(other);
    }

    /** Adds the cached objects that the data does not hold yet. */
    public void applyTo(List<Tlv> cacheable) {
        for (Tlv tlv : data) {
            boolean present = false;
            for (Tlv held : cacheable) {
                present |= held.getTag().equals(tlv.getTag());
            }
            if (!present) {
                cacheable.add(tlv);
            }
        }
    }

    public void clear() {
        key = null;
        data.clear();
    }
}
