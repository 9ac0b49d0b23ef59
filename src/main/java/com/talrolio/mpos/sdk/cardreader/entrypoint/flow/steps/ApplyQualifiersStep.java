/*
 * For each pair in the entry point model, gives indicators that lack qualifiers those of their
 * combination, then proceeds.
 */
package com.talrolio.mpos.sdk.cardreader.entrypoint.flow.steps;

import com.talrolio.mpos.sdk.cardreader.config.CombinationConfiguration;
import com.talrolio.mpos.sdk.cardreader.entrypoint.flow.EntryPointState;
import com.talrolio.mpos.sdk.transaction.action.ActionContext;
import com.talrolio.mpos.sdk.transaction.action.Step;
import com.talrolio.mpos.sdk.transaction.processing.PreProcessingIndicators;

import kotlin.Pair;

/**
 * Indicators without qualifiers take a copy of the combination's configured qualifiers.
 */
public final class ApplyQualifiersStep implements Step<EntryPointState> {

    @Override
    public void execute(ActionContext<EntryPointState> context) {
        for (Pair<CombinationConfiguration, PreProcessingIndicators> pair : context.getState().model.combinations) {
            // Indicators that already hold qualifiers keep them; a combination with no configured
            // qualifiers leaves its indicators at null.
            if (pair.getSecond().getTerminalTransactionQualifiers() == null && pair.getFirst().getTerminalTransactionQualifiers() != null) {
                // copy() gives each indicator its own bytes, so later setCvmRequired or
                // setOnlineCryptogramRequired calls cannot change the shared configuration.
                pair.getSecond().setTerminalTransactionQualifiers(pair.getFirst().getTerminalTransactionQualifiers().copy());
            }
        }
        context.proceed();
    }
}
