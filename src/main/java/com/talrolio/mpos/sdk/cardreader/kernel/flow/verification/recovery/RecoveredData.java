package com.talrolio.mpos.sdk.cardreader.kernel.flow.verification.recovery;

/**
 * Data recovered from a signature: header, body and tail; the leading byte, marker and trailing
 * byte are the same parts by their EMV names.
 */
public interface RecoveredData {

    byte[] getHeader();

    byte[] getBody();

    byte[] getTail();

    default byte[] getLeadingByte() {
        return getHeader();
    }

    default byte[] getMarker() {
        return getBody();
    }

    default byte[] getTrailingByte() {
        return getTail();
    }
}
