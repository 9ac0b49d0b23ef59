package com.talrolio.mpos.sdk.data.external.initiateapplicationprocessingconnect;

/**
 * The extended logging data to hand the card.
 */
public final class ExtendedLoggingDataResponse {
}
