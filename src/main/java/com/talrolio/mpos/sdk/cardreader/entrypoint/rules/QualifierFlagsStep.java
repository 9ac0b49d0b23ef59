/*
 * Turns each combination's indicators into bits on the qualifiers object that the indicators hold,
 * then continues. Pairs whose indicators hold no qualifiers are skipped. QualifiersCopyStep is
 * what places qualifiers on the indicators, so it must run before this step for any bit to be
 * written.
 */
package com.talrolio.mpos.sdk.cardreader.entrypoint.rules;

import com.talrolio.mpos.sdk.cardreader.config.CombinationConfiguration;
import com.talrolio.mpos.sdk.cardreader.config.TerminalTransactionQualifiers;
import com.talrolio.mpos.sdk.pipeline.HandlerChain;
import com.talrolio.mpos.sdk.transaction.action.ActionContext;
import com.talrolio.mpos.sdk.transaction.action.Step;
import com.talrolio.mpos.sdk.transaction.processing.PreProcessingIndicators;
import com.talrolio.mpos.sdk.transaction.processing.PreProcessingState;

import kotlin.Pair;

public final class QualifierFlagsStep implements Step {
    @Override
    public final void handle(HandlerChain pipelineContext, Object obj) {
        execute((ActionContext) obj);
    }

    @Override
    public final void execute(ActionContext actionContext) {
        for (Pair<CombinationConfiguration, PreProcessingIndicators> pair : ((PreProcessingState) actionContext.getState()).results) {
            TerminalTransactionQualifiers terminalTransactionQualifiers = pair.getSecond().getTerminalTransactionQualifiers();
            if (terminalTransactionQualifiers != null) {
                PreProcessingIndicators second = pair.getSecond();
                // A floor limit exceeded, or a requested status check, forces an online
                // cryptogram.
                if (second.getReaderContactlessFloorLimitExceeded() || second.getStatusCheckRequestedFlag()) {
                    terminalTransactionQualifiers.setOnlineCryptogramRequired(true);
                }
                // A zero amount on an offline-only reader removes contactless for this
                // combination. On any other reader, a zero amount requires an online cryptogram
                // instead.
                if (second.getZeroAmountFlag()) {
                    if (terminalTransactionQualifiers.isReaderOfflineOnly()) {
                        second.setContactlessApplicationNotAllowedFlag(true);
                    } else {
                        terminalTransactionQualifiers.setOnlineCryptogramRequired(true);
                    }
                }
                // Bits are only set here, never cleared, so anything already set on the qualifiers
                // copy stays set.
                if (second.getReaderCVMRequiredLimitExceeded()) {
                    terminalTransactionQualifiers.setCvmRequired(true);
                }
            }
        }
        actionContext.getState();
        actionContext.proceed();
    }
}
