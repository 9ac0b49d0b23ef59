package com.talrolio.mpos.sdk.cardreader.kernel.flow.locator.check;

/**
 * The layout of one AFL entry (EMV Book 3): four bytes, the SFI in the five high bits of the
 * first, then the first and last record and the number of records for offline authentication.
 */
public final class AflEntryFormat {

    public final int entryLength = 4;
    public final int referenceControlMask = 0xF8;
    public final int referenceControlBits = 0x04;
    public final int startRecordOffset = 1;
    public final int endRecordOffset = 2;
    public final int sfiShift = 3;
    public final int odaRecordsCountOffset = 3;
}
