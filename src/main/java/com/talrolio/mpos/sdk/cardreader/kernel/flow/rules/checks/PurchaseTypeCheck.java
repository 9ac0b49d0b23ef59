/*
 * Picks and runs a per-transaction-type outcome step that sets the status flag from the flow's
 * processing flags. The choice depends on whether flags exist, whether an AID is known, and flag
 * E. When flags or the AID are missing, the check marks the processing data as missing data
 * instead.
 */
package com.talrolio.mpos.sdk.cardreader.kernel.flow.rules.checks;

import com.talrolio.mpos.sdk.cardreader.kernel.flow.rules.checks.outcome.NegatedFlagOutcome;
import com.talrolio.mpos.sdk.cardreader.kernel.flow.rules.checks.outcome.OfflineAuthOutcome;
import com.talrolio.mpos.sdk.cardreader.kernel.flow.rules.checks.outcome.OutcomeState;
import com.talrolio.mpos.sdk.cardreader.kernel.flow.rules.checks.outcome.ResultCondition;
import com.talrolio.mpos.sdk.cardreader.kernel.flow.parameters.FlowState;
import com.talrolio.mpos.sdk.core.data.ByteInfo;
import com.talrolio.mpos.sdk.pipeline.Pipeline;
import com.talrolio.mpos.sdk.transaction.TransactionType;
import com.talrolio.mpos.sdk.transaction.action.ActionContext;
import com.talrolio.mpos.sdk.transaction.action.Step;
import com.talrolio.mpos.sdk.transaction.action.StepChainBuilder;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class PurchaseTypeCheck implements Step {

    /**
     * PURCHASE maps to OfflineAuthOutcome and PURCHASE_WITH_CASHBACK maps to NegatedFlagOutcome.
     * Any other transaction type gets null from get.
     */
    private final Map<TransactionType, Step<OutcomeState>> stepsByType = MapsKt.mapOf(
            TuplesKt.<TransactionType, Step<OutcomeState>>to(TransactionType.PURCHASE, new OfflineAuthOutcome()),
            TuplesKt.<TransactionType, Step<OutcomeState>>to(TransactionType.PURCHASE_WITH_CASHBACK, new NegatedFlagOutcome())
    );

    @Override
    public final void handle(Pipeline pipeline, Object input) {
        execute((ActionContext) input);
    }

    @Override
    public final void execute(ActionContext context) {
        // Bit four of the flags holder's primary byte is set before any branching, so it is set on
        // every path.
        context.getProcessingData()
                .getFlagsHolder()
                .getPrimary()
                .setBitValue(ByteInfo.BitIndex.FOURTH, true);
        FlowState state = (FlowState) context.getState();
        boolean useFlags = !state.getFlags().isEmpty();
        boolean isPartner = state.getAid() != null;
        // Both conditions are needed. Empty flags or a null AID falls through to the missing-data
        // branch.
        if (useFlags && isPartner) {
            Step<OutcomeState> partnerEntryStep = stepsByType.get(
                    ((FlowState) context.getState()).getTransactionType()
            );
            // With flag E set, the mapped outcome step runs in a sub-chain whose OutcomeState is
            // built by ResultCondition from the current FlowState. An unmapped transaction type
            // passes instead.
            if (((FlowState) context.getState()).getFlags().getFlagE()) {
                if (partnerEntryStep != null) {
                    context.runWith(
                            new ResultCondition((FlowState) context.getState()),
                            new StepChainBuilder().add(partnerEntryStep)
                    );
                } else {
                    context.pass();
                }
            } else {
                // When flag E is clear, the status flag is set to true directly and no outcome
                // step runs.
                context.getProcessingData()
                        .getStatusFlags()
                        .setFlag(true);
            }
        } else {
            context.getProcessingData()
                    .setMissingData(true)
            ;
        }
        // This pass is reached on every path through the branches above.
        context.pass();
    }
}
