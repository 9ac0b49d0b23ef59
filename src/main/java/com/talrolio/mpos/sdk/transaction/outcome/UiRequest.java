package com.talrolio.mpos.sdk.transaction.outcome;

/**
 * A request to the user interface (EMV Book A). The constructor takes the seven fields in order,
 * then a mask whose bit i gives field i its default, and an unused marker.
 */
public final class UiRequest {

    public enum MessageIdentifier {
        APPROVED_PLEASE_SIGN,
        INSERT_SWIPE_OR_TRY_ANOTHER_CARD,
        CARD_READ_OK_REMOVE_CARD
    }

    public enum Status {
        NOT_READY,
        CARD_READ_SUCCESSFULLY
    }

    private final Status status;

    public UiRequest(MessageIdentifier messageIdentifier, Status status, Integer holdTime, String languagePreference,
                     String valueQualifier, String value, String currencyCode, int mask, Object marker) {
        this.status = (mask & 2) != 0 || status == null ? Status.NOT_READY : status;
    }

    public Status getStatus() {
        return status;
    }
}
