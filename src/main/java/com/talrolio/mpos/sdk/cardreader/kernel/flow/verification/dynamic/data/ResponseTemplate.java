/*
 * Parses a response into four one-byte fields, a nested DataRecord whose length comes from the
 * fourth byte, a variable signature, a 20-byte cryptogram and a final byte. The RecoveredData
 * getters expose the first byte, the second byte and the last byte. Fields are read in constructor
 * order from one cursor, so the signature length depends on everything read before it.
 */
package com.talrolio.mpos.sdk.cardreader.kernel.flow.verification.dynamic.data;

import com.talrolio.mpos.sdk.cardreader.kernel.flow.verification.recovery.RecoveredData;
import com.talrolio.mpos.sdk.core.data.SafeIndexBasedExtractor;
import com.talrolio.mpos.sdk.core.extensions.ByteArrayExtensionsKt;

import java.util.concurrent.atomic.AtomicInteger;

import kotlin.collections.ArraysKt;

public final class ResponseTemplate implements RecoveredData {

    @Override
    public final byte[] getHeader() {
        return tag;
    }

    @Override
    public final byte[] getBody() {
        return aid;
    }

    @Override
    public final byte[] getTail() {
        return tail;
    }

    final byte[] aid;
    final byte[] label;
    final byte[] recordLength;
    final byte[] cryptogram;
    final byte[] signature;
    final DataRecord dataRecord;

    /**
     * Counts the trailing bytes after the signature: 20 for the cryptogram plus 1 for the tail.
     */
    private final int headerLength = 21;
    private final byte[] tag;
    private final byte[] tail;
    private final byte[] raw;
    private final AtomicInteger cursor = new AtomicInteger(0);
    private final SafeIndexBasedExtractor extractor;

    public ResponseTemplate(byte[] raw, SafeIndexBasedExtractor extractor, boolean extended) {
        this.raw = raw;
        this.extractor = extractor;

        tag = extractBytes(1);
        aid = extractBytes(1);
        label = extractBytes(1);
        recordLength = extractBytes(1);
        // Masking with 0xFF reads the length byte as 0..255 instead of as a negative value.
        dataRecord = new DataRecord(extractBytes(ArraysKt.first(this.recordLength) & 0xFF), extended, extractor);
        // Everything up to the trailing 20-byte block and the last byte
        signature = extractBytes(raw.length - (cursor.get() + headerLength));

        cryptogram = extractBytes(20);
        tail = extractBytes(1);
    }

    private byte[] extractBytes(int size) {
        // Start is the cursor before the read and end is the cursor after it, so consecutive calls
        // read adjacent fields.
        return extractor.extractDataSafely(raw, cursor.getAndAdd(size), cursor.get());
    }

    @Override
    public String toString() {
        return ByteArrayExtensionsKt.toHexString(raw);
    }
}
