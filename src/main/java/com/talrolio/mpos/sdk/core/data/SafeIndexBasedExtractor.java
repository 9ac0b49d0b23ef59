package com.talrolio.mpos.sdk.core.data;

import java.util.Arrays;

/**
 * Cuts a range out of an array; a range that runs past the end is cut short, and one that starts
 * past it gives an empty array.
 */
public class SafeIndexBasedExtractor {

    public byte[] extractDataSafely(byte[] data, int from, int to) {
        int start = Math.max(0, Math.min(from, data.length));
        int end = Math.max(start, Math.min(to, data.length));
        return Arrays.copyOfRange(data, start, end);
    }
}
