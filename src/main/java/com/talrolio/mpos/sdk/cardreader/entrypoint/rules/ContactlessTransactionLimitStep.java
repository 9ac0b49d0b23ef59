/*
 * Sets the contactless-not-allowed flag on each combination whose reader contactless transaction
 * limit is at or below the authorized amount, then continues. Combinations with no limit are left
 * untouched, and the flag is only set here, never cleared.
 */
package com.talrolio.mpos.sdk.cardreader.entrypoint.rules;

import com.talrolio.mpos.sdk.cardreader.config.CombinationConfiguration;
import com.talrolio.mpos.sdk.pipeline.HandlerChain;
import com.talrolio.mpos.sdk.core.data.Amount;
import com.talrolio.mpos.sdk.transaction.action.ActionContext;
import com.talrolio.mpos.sdk.transaction.action.Step;
import com.talrolio.mpos.sdk.transaction.processing.PreProcessingIndicators;
import com.talrolio.mpos.sdk.transaction.processing.PreProcessingState;

import kotlin.Pair;

public final class ContactlessTransactionLimitStep implements Step {
    @Override
    public final void handle(HandlerChain pipelineContext, Object obj) {
        execute((ActionContext) obj);
    }

    @Override
    public final void execute(ActionContext actionContext) {
        actionContext.getTransactionData();
        PreProcessingState state = (PreProcessingState) actionContext.getState();
        for (Pair<CombinationConfiguration, PreProcessingIndicators> pair : state.results) {
            CombinationConfiguration first = pair.getFirst();
            PreProcessingIndicators second = pair.getSecond();
            Amount readerContactlessTransactionLimit = first.getReaderContactlessTransactionLimit();
            // The test is inclusive. A limit of 50 with an amount of 50 gives compareTo 0, so the
            // flag is set. An amount of 49 gives a positive result and leaves the flag alone. The
            // amount is read from state.transactionData.
            if (readerContactlessTransactionLimit != null && readerContactlessTransactionLimit.getValue().compareTo(state.transactionData.getAmountAuthorized().getValue()) <= 0) {
                second.setContactlessApplicationNotAllowedFlag(true);
            }
        }
        actionContext.proceed();
    }
}
