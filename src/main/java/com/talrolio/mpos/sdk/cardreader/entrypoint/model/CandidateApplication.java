package com.talrolio.mpos.sdk.cardreader.entrypoint.model;

import com.talrolio.mpos.sdk.cardreader.config.CombinationConfiguration;
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.talrolio.mpos.sdk.transaction.processing.PreProcessingIndicators;

/**
 * An application of the card that matches a combination, with the card's priority for it
 * (1 highest, 0 none) and the label the card's directory gives it.
 */
public final class CandidateApplication {

    private final byte[] aid;
    private final int priority;
    private final Tlv label;
    private final CombinationConfiguration combination;
    private final PreProcessingIndicators indicators;

    public CandidateApplication(byte[] aid, int priority, Tlv label, CombinationConfiguration combination, PreProcessingIndicators indicators) {
        this.aid = aid;
        this.priority = priority;
        this.label = label;
        this.combination = combination;
        this.indicators = indicators;
    }

    public byte[] getAid() {
        return aid;
    }

    public int getPriority() {
        return priority;
    }

    public Tlv getLabel() {
        return label;
    }

    public CombinationConfiguration getCombination() {
        return combination;
    }

    public PreProcessingIndicators getIndicators() {
        return indicators;
    }
}
