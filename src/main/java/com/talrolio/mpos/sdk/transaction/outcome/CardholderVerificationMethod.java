/*
 * Verification methods an outcome can carry; NO_CVM is the default.
 */
package com.talrolio.mpos.sdk.transaction.outcome;

public enum CardholderVerificationMethod {
    ONLINE_PIN,
    SIGNATURE,
    NO_CVM,
    CONFIRMATION_CODE_VERIFIED
}
