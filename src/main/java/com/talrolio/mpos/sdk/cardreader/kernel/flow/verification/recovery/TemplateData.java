/*
 * Parses recovered template data into fixed-size leading fields, a variable body2, a 20-byte
 * trailer and a one-byte status, all read in order with one cursor. The width of the length field
 * is passed in, so the offset of every later field shifts with lengthSize. body2 is also offered
 * as trimmed, cut to the count in keyLength. getHeader, getBody and getTail return header, body
 * and status.
 */
package com.talrolio.mpos.sdk.cardreader.kernel.flow.verification.recovery;

import com.talrolio.mpos.sdk.core.data.SafeIndexBasedExtractor;
import com.talrolio.mpos.sdk.core.extensions.ByteArrayExtensionsKt;
import com.talrolio.mpos.sdk.core.extensions.HexExtensionsKt;

import java.util.concurrent.atomic.AtomicInteger;

import kotlin.collections.ArraysKt;

public final class TemplateData implements RecoveredData {
    public final byte[] body;
    public final byte[] body2;
    public final byte[] validity;
    public final byte[] serial;
    public final byte[] hashAlgorithm;
    public final byte[] keyAlgorithm;
    public final byte[] keyLength;
    public final byte[] exponentLength;
    public final byte[] header;
    public final byte[] length;
    public final byte[] status;
    public final byte[] trailer;
    public final byte[] trimmed;
    private final SafeIndexBasedExtractor extractor;
    private final byte[] raw;
    private final AtomicInteger cursor = new AtomicInteger(0);

    /**
     * lengthSize sets the width of the length field; with lengthSize 2 the fixed fields before
     * body2 take 13 bytes.
     */
    public TemplateData(byte[] raw, SafeIndexBasedExtractor extractor, int lengthSize) {
        this.raw = raw;
        this.extractor = extractor;

        header = extractBytes(1);
        body = extractBytes(1);
        length = extractBytes(lengthSize);
        validity = extractBytes(2);
        serial = extractBytes(3);
        hashAlgorithm = extractBytes(1);
        keyAlgorithm = extractBytes(1);
        keyLength = extractBytes(1);
        exponentLength = extractBytes(1);

        // Everything up to the trailing 20-byte block and the last byte
        body2 = extractBytes(raw.length - (cursor.get() + 21));

        // Cut body2 down to the length given by keyLength when it is longer
        int last = HexExtensionsKt.toUnsignedInt(ArraysKt.first(keyLength));

        // If keyLength is 16 and body2 has 26 bytes, trimmed holds the first 16; if body2 has 16
        // or fewer, trimmed is the same array as body2.
        trimmed = body2.length > last ? ArraysKt.copyOfRange(body2, 0, last) : body2;

        // The trailer and status are read from the cursor, which has moved past the whole of
        // body2, not just the trimmed part.
        trailer = extractBytes(20);
        status = extractBytes(1);
    }

    private byte[] extractBytes(int size) {
        return extractor.extractDataSafely(raw, cursor.getAndAdd(size), cursor.get());
    }

    @Override
    public byte[] getHeader() {
        return header;
    }

    @Override
    public byte[] getBody() {
        return body;
    }

    @Override
    public byte[] getTail() {
        return status;
    }

    @Override
    public String toString() {
        return ByteArrayExtensionsKt.toHexString(this.raw);
    }
}
