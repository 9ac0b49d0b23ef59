package com.talrolio.mpos.sdk.data.external.initiateapplicationprocessingconnect;

/**
 * A request for the extended logging data of a card.
 */
public final class ExtendedLoggingDataRequest {
}
