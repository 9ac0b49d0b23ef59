/*
 * On an empty model, adds one pair per configured combination, in configuration order, each with
 * fresh indicators; a model that already holds pairs is left as it is.
 */
package com.talrolio.mpos.sdk.cardreader.entrypoint.flow.steps;

import com.talrolio.mpos.sdk.cardreader.config.CombinationConfiguration;
import com.talrolio.mpos.sdk.cardreader.entrypoint.flow.EntryPointState;
import com.talrolio.mpos.sdk.transaction.action.ActionContext;
import com.talrolio.mpos.sdk.transaction.action.Step;
import com.talrolio.mpos.sdk.transaction.processing.PreProcessingIndicators;

import kotlin.TuplesKt;

/**
 * Without pre-processing (a retry), each combination gets indicators with no flag set.
 */
public final class ReaderFlagsStep implements Step<EntryPointState> {

    @Override
    public void execute(ActionContext<EntryPointState> context) {
        EntryPointState state = context.getState();
        // An empty list is taken as the sign that no indicators were set; if pairs exist, they
        // stay untouched.
        if (state.model.combinations.isEmpty()) {
            for (CombinationConfiguration combination : context.getConfig().getCombinations()) {
                // A new indicators object per combination, so flags set on one later do not affect
                // another.
                state.model.combinations.add(TuplesKt.to(combination, new PreProcessingIndicators(null, false, false, false, false, false, 63, null)));
            }
        }
        context.proceed();
    }
}
