package com.talrolio.mpos.sdk.transaction.outcome;

/**
 * The outcome of a contactless transaction (EMV Book A).
 */
public enum OutcomeType {
    SELECT_NEXT,
    TRY_AGAIN,
    APPROVED,
    DECLINED,
    ONLINE_REQUEST,
    END_APPLICATION
}
