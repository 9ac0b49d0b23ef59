/*
 * Identifies the application and card that cached data belongs to; two keys are equal when all
 * three arrays hold the same bytes, so keys built from separate reads of one card match.
 */
package com.talrolio.mpos.sdk.data;

import java.util.Arrays;

/**
 * What a cache belongs to: the application and the card (PAN and its sequence number).
 */
public final class DataCacheKey {

    private final byte[] aid;
    private final byte[] pan;
    private final byte[] panSequenceNumber;

    public DataCacheKey(byte[] aid, byte[] pan, byte[] panSequenceNumber) {
        this.aid = aid;
        this.pan = pan;
        this.panSequenceNumber = panSequenceNumber;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof DataCacheKey && Arrays.equals(aid, ((DataCacheKey) other).aid)
                && Arrays.equals(pan, ((DataCacheKey) other).pan) && Arrays.equals(panSequenceNumber, ((DataCacheKey) other).panSequenceNumber);
    }

    @Override
    public int hashCode() {
        // Combines the three array hashes in the order equals compares them; a null array hashes
        // to zero, just as two nulls count as equal.
        return Arrays.hashCode(aid) * 31 * 31 + Arrays.hashCode(pan) * 31 + Arrays.hashCode(panSequenceNumber);
    }
}
