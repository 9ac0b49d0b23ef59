package com.talrolio.mpos.sdk.transaction.outcome;

/**
 * The outcome parameter set (EMV Book A). The constructor takes the twelve parameters in order,
 * then a mask whose bit i gives parameter i its default, and an unused marker.
 */
public final class OutcomeParameters {

    public enum Start {
        A, B, C, D, NA
    }

    private final Start start;
    private final CardholderVerificationMethod cvm;
    private final int errorCode;

    public OutcomeParameters(Start start, byte[] onlineResponseData, CardholderVerificationMethod cvm, UiRequest uiRequestOnOutcome,
                             UiRequest uiRequestOnRestart, Boolean dataRecordPresent, Boolean discretionaryDataPresent,
                             String alternateInterfacePreference, Boolean receipt, Integer fieldOffRequest, long removalTimeout,
                             Integer errorCode, int mask, Object marker) {
        this.start = (mask & 1) != 0 || start == null ? Start.NA : start;
        this.cvm = (mask & 4) != 0 || cvm == null ? CardholderVerificationMethod.NO_CVM : cvm;
        this.errorCode = (mask & 2048) != 0 || errorCode == null ? 0 : errorCode;
    }

    public Start getStart() {
        return start;
    }

    public CardholderVerificationMethod getCvm() {
        return cvm;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
