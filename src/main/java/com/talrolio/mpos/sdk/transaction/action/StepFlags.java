package com.talrolio.mpos.sdk.transaction.action;

/**
 * Codes a step hands to TransitionHelper; NEXT goes on with the chain, the others end the
 * transaction and travel in the outcome parameters.
 */
public interface StepFlags {
    int NEXT = 0;
    int ERROR = 1;
    int CARD_DATA_MISSING = 2;
    int CARD_DATA_ERROR = 3;
    int CVM_FAILED = 4;
    int TERMINAL_OFFLINE_ONLY = 5;
}
