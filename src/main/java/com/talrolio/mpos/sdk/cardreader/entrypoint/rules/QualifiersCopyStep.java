/*
 * Gives each combination's indicators a qualifiers object taken from copy() of the configured
 * terminal transaction qualifiers, with the CVM-required and online-cryptogram-required bits
 * cleared, then continues. The object returned by copy(), not the configuration's own instance, is
 * what the indicators hold and what QualifierFlagsStep later sets bits on.
 */
package com.talrolio.mpos.sdk.cardreader.entrypoint.rules;

import com.talrolio.mpos.sdk.cardreader.config.CombinationConfiguration;
import com.talrolio.mpos.sdk.cardreader.config.TerminalTransactionQualifiers;
import com.talrolio.mpos.sdk.pipeline.HandlerChain;
import com.talrolio.mpos.sdk.transaction.action.ActionContext;
import com.talrolio.mpos.sdk.transaction.action.Step;
import com.talrolio.mpos.sdk.transaction.processing.PreProcessingIndicators;
import com.talrolio.mpos.sdk.transaction.processing.PreProcessingState;

import java.util.Iterator;

import kotlin.Pair;

public final class QualifiersCopyStep implements Step {
    @Override
    public final void handle(HandlerChain pipelineContext, Object obj) {
        execute((ActionContext) obj);
    }

    @Override
    public final void execute(ActionContext actionContext) {
        Iterator<Pair<CombinationConfiguration, PreProcessingIndicators>> iterator = ((PreProcessingState) actionContext.getState()).results.iterator();
        while (iterator.hasNext()) {
            Pair<CombinationConfiguration, PreProcessingIndicators> pair = iterator.next();
            CombinationConfiguration combinationConfiguration = pair.getFirst();
            PreProcessingIndicators indicators = pair.getSecond();
            TerminalTransactionQualifiers terminalTerminalTransactionQualifiers = combinationConfiguration.getTerminalTransactionQualifiers();
            // When the configuration has no qualifiers, the indicators' qualifiers are left as
            // they were.
            if (terminalTerminalTransactionQualifiers != null) {
                // Work on a copy with the CVM and online cryptogram bits cleared
                TerminalTransactionQualifiers qualifiers = terminalTerminalTransactionQualifiers.copy();
                // Clearing both bits before QualifierFlagsStep runs means each is set only by that
                // step's checks. For example, a CVM bit already set in the configuration does not
                // carry over unless the CVM limit indicator is set.
                qualifiers.setCvmRequired(false);
                qualifiers.setOnlineCryptogramRequired(false);
                indicators.setTerminalTransactionQualifiers(qualifiers);
            }
        }
        actionContext.getState();
        actionContext.proceed();
    }
}
