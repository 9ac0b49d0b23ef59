/*
 * Sets the reader-CVM-required-limit-exceeded indicator on each combination whose reader CVM
 * required limit is at or below the authorized amount, then continues. Combinations with no limit
 * keep their current indicator.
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

public final class CvmLimitStep implements Step {
    @Override
    public final void handle(HandlerChain pipelineContext, Object obj) {
        execute((ActionContext) obj);
    }

    @Override
    public final void execute(ActionContext actionContext) {
        PreProcessingState state = (PreProcessingState) actionContext.getState();
        actionContext.getTransactionData();
        for (Pair<CombinationConfiguration, PreProcessingIndicators> pair : state.results) {
            PreProcessingIndicators second = pair.getSecond();
            Amount readerCvmRequiredLimit = pair.getFirst().getReaderCvmRequiredLimit();
            // The comparison is inclusive, as with the transaction limit. A limit of 30 and an
            // amount of 30 set the flag, while an amount of 29 does not. QualifierFlagsStep later
            // turns this indicator into the CVM-required bit.
            if (readerCvmRequiredLimit != null && readerCvmRequiredLimit.getValue().compareTo(state.transactionData.getAmountAuthorized().getValue()) <= 0) {
                second.setReaderCVMRequiredLimitExceeded(true);
            }
        }
        actionContext.proceed();
    }
}
