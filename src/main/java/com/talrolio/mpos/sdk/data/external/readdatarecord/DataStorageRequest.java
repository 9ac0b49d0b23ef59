package com.talrolio.mpos.sdk.data.external.readdatarecord;

/**
 * A request for the data storage record the terminal keeps for a card, by its PAN.
 */
public final class DataStorageRequest {

    public final byte[] pan;

    public DataStorageRequest(byte[] pan) {
        this.pan = pan;
    }
}
