/*
 * Splits a byte array into consecutive fields read with one shared offset: a length byte, a body
 * of that length, one flags byte, eight random bytes, a 20-byte hash and, when extended, 20
 * further bytes. The order of the extractBytes calls in the constructor is the layout, so
 * reordering them changes which bytes each field holds.
 */
package com.talrolio.mpos.sdk.cardreader.kernel.flow.verification.dynamic.data;

import com.talrolio.mpos.sdk.core.data.SafeIndexBasedExtractor;

import java.util.concurrent.atomic.AtomicInteger;

import kotlin.collections.ArraysKt;
import kotlin.ranges.IntRange;

public final class DataRecord {

    final byte[] flags;
    final byte[] random;
    final byte[] hash;
    final IntRange lengthRange;

    private final byte[] body;
    private final byte[] head;
    final byte[] data;
    final int firstByte;

    private final int randomLength = 8;
    private final int headLength = 1;
    private final int flagsLength = 1;
    private final int hashLength = 20;
    private final int extraLength;
    private final int digestLength = 20;

    private final SafeIndexBasedExtractor extractor;
    private final boolean extended;
    final byte[] extra;
    private final AtomicInteger offset = new AtomicInteger(0);

    public DataRecord(byte[] data, boolean extended, SafeIndexBasedExtractor extractor) {
        this.data = data;
        this.extended = extended;
        this.extractor = extractor;
        lengthRange = new IntRange(2, randomLength);
        // Example: a head byte of 3 puts the body at offsets 1..3, flags at 4, random at 5..12,
        // hash at 13..32, and extra at 33..52 if extended.
        extraLength = extended ? 20 : 0;

        // The first byte gives the length of the part that follows it
        head = extractBytes(1);
        firstByte = ArraysKt.first(head);
        body = extractBytes(firstByte);
        flags = extractBytes(flagsLength);
        random = extractBytes(randomLength);
        hash = extractBytes(hashLength);

        extra = extended ? extractBytes(extraLength) : new byte[0];
    }

    private byte[] extractBytes(int size) {
        // getAndAdd returns the start offset and moves the offset past the field, so the second
        // argument is the field's end offset.
        return extractor.extractDataSafely(data, offset.getAndAdd(size), offset.get());
    }
}
