/*
 * Sets the reader contactless floor-limit-exceeded indicator per combination when the authorized
 * amount is strictly above the applicable floor limit, then continues. Both branches write that
 * same indicator, and when a combination has neither limit, nothing changes for it.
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

public final class FloorLimitStep implements Step {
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
            Amount readerContactlessFloorLimit = first.getReaderContactlessFloorLimit();
            Amount terminalFloorLimit = first.getTerminalFloorLimit();
            // The terminal floor limit only applies when no reader contactless floor limit is set
            if (readerContactlessFloorLimit != null) {
                // The comparison is strict, unlike the CVM and transaction limits. A limit of 100
                // with an amount of 100 leaves the flag unset, while an amount of 101 sets it.
                if (readerContactlessFloorLimit.getValue().compareTo(state.transactionData.getAmountAuthorized().getValue()) < 0) {
                    second.setReaderContactlessFloorLimitExceeded(true);
                }
            } else {
                boolean exceeded = false;
                if (terminalFloorLimit != null) {
                    // Fallback example: with no reader limit, a terminal limit of 20 and an amount
                    // of 25, compareTo is negative, so the reader contactless indicator is set.
                    if (terminalFloorLimit.getValue().compareTo(state.transactionData.getAmountAuthorized().getValue()) < 0) {
                        exceeded = true;
                    }
                    if (exceeded) {
                        second.setReaderContactlessFloorLimitExceeded(true);
                    }
                }
            }
        }
        actionContext.proceed();
    }
}
