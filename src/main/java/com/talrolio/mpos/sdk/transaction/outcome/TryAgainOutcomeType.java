package com.talrolio.mpos.sdk.transaction.outcome;

/**
 * Why a transaction is tried again: CD_CVM asks the cardholder to verify on the device first.
 */
public enum TryAgainOutcomeType {
    CD_CVM
}
