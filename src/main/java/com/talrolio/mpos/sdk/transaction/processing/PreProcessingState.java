/*
 * Pairs the combinations to pre-process and the transaction's data with a list that collects, per
 * combination, the indicators worked out for it.
 */
package com.talrolio.mpos.sdk.transaction.processing;

import com.talrolio.mpos.sdk.cardreader.config.CombinationConfiguration;
import com.talrolio.mpos.sdk.transaction.TransactionData;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

/**
 * The state of pre-processing: the combinations and, per combination, its indicators.
 */
public final class PreProcessingState {

    public final Iterable<CombinationConfiguration> configurations;
    /**
     * Filled in place; clearResults empties it so the same state can be reused, because the field
     * itself is final.
     */
    public final List<Pair<CombinationConfiguration, PreProcessingIndicators>> results = new ArrayList<>();
    public final TransactionData transactionData;

    public PreProcessingState(Iterable<CombinationConfiguration> configurations, TransactionData transactionData) {
        this.configurations = configurations;
        this.transactionData = transactionData;
    }

    public void clearResults() {
        results.clear();
    }
}
