package com.talrolio.mpos.sdk.cardreader.kernel.flow.feature;

/**
 * The card's application capabilities (tag 9F5D): byte 1 high nibble is the version, low nibble
 * the data storage version; byte 2 b2 is extended logging, b1 tearing recovery.
 */
public final class OptionalFeatureInfo {

    public final byte[] payload;

    public OptionalFeatureInfo(byte[] payload) {
        this.payload = payload;
    }

    public boolean bit(int index, int mask) {
        return payload != null && payload.length > index && (payload[index] & mask) != 0;
    }
}
