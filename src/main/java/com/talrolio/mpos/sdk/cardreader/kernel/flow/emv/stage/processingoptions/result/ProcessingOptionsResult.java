/*
 * Pairs the card's response to GET PROCESSING OPTIONS with the reader indicators chosen for it;
 * both are fixed at construction.
 */
package com.talrolio.mpos.sdk.cardreader.kernel.flow.emv.stage.processingoptions.result;

import com.talrolio.mpos.sdk.card.apdu.response.ApduResponse;
import com.talrolio.mpos.sdk.transaction.processing.PreProcessingIndicators;

/**
 * The answer to GET PROCESSING OPTIONS with the selected combination's indicators.
 */
public final class ProcessingOptionsResult {

    public final ApduResponse response;
    public final PreProcessingIndicators readerConfig;

    /**
     * Both values are stored as given, with no null check.
     */
    public ProcessingOptionsResult(ApduResponse response, PreProcessingIndicators readerConfig) {
        this.response = response;
        this.readerConfig = readerConfig;
    }
}
