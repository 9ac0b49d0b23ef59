package com.talrolio.mpos.sdk.cardreader.entrypoint.model;

import com.talrolio.mpos.sdk.cardreader.config.CombinationConfiguration;
import com.talrolio.mpos.sdk.transaction.processing.PreProcessingIndicators;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

/**
 * The entry point's model: each combination with its pre-processing indicators, and the
 * candidate list that combination selection builds.
 */
public final class EntryPointModel {

    public final List<Pair<CombinationConfiguration, PreProcessingIndicators>> combinations = new ArrayList<>();
    public final List<CandidateApplication> candidates = new ArrayList<>();

    public void reset() {
        candidates.clear();
    }
}
