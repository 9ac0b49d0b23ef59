/*
 * Rebuilds state.results from state.configurations, one pair per combination in configuration
 * order, so the rule steps that read results start from fresh indicators. Clearing first stops
 * repeated runs from piling up stale pairs.
 */
package com.talrolio.mpos.sdk.cardreader.entrypoint.rules;

import com.talrolio.mpos.sdk.cardreader.config.CombinationConfiguration;
import com.talrolio.mpos.sdk.pipeline.HandlerChain;
import com.talrolio.mpos.sdk.transaction.action.ActionContext;
import com.talrolio.mpos.sdk.transaction.action.Step;
import com.talrolio.mpos.sdk.transaction.processing.PreProcessingIndicators;
import com.talrolio.mpos.sdk.transaction.processing.PreProcessingState;

import kotlin.TuplesKt;

public final class InitCombinationsStep implements Step {
    @Override
    public final void handle(HandlerChain pipelineContext, Object obj) {
        execute((ActionContext) obj);
    }

    @Override
    public final void execute(ActionContext actionContext) {
        PreProcessingState state = (PreProcessingState) actionContext.getState();
        state.clearResults();
        // One fresh set of indicators (all defaults) per configured combination
        for (CombinationConfiguration combinationConfiguration : state.configurations) {
            // Each pair gets its own indicators object, so a later step can flag one combination
            // without touching another.
            state.results.add(TuplesKt.to(combinationConfiguration, new PreProcessingIndicators(null, false, false, false, false, false, 63, null)));
        }
        actionContext.proceed();
    }
}
