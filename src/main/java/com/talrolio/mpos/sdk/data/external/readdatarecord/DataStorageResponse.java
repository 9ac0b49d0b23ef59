package com.talrolio.mpos.sdk.data.external.readdatarecord;

/**
 * The data storage record for a card: an 8-byte header, then entries of a 2-byte tag and an 8-byte
 * value.
 */
public final class DataStorageResponse {

    public final byte[] data;

    public DataStorageResponse(byte[] data) {
        this.data = data;
    }
}
