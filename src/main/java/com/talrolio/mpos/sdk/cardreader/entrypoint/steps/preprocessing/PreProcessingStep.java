/*
 * Runs the pre-processing rules as a nested step chain over a PreProcessingState built, when the
 * chain starts, from the configured combinations and this transaction's data. The steps run in the
 * order added and work on the pairs in the state's results. The last step replaces the entry point
 * model's combinations with those results, so combination selection later reads the indicators set
 * here. ZeroAmountStep and KeepResultsStep are private steps of this chain only.
 */
package com.talrolio.mpos.sdk.cardreader.entrypoint.steps.preprocessing;

import com.talrolio.mpos.sdk.cardreader.config.CombinationConfiguration;
import com.talrolio.mpos.sdk.cardreader.entrypoint.rules.ContactlessAvailabilityStep;
import com.talrolio.mpos.sdk.cardreader.entrypoint.rules.ContactlessTransactionLimitStep;
import com.talrolio.mpos.sdk.cardreader.entrypoint.rules.CvmLimitStep;
import com.talrolio.mpos.sdk.cardreader.entrypoint.rules.FloorLimitStep;
import com.talrolio.mpos.sdk.cardreader.entrypoint.rules.InitCombinationsStep;
import com.talrolio.mpos.sdk.cardreader.entrypoint.rules.QualifierFlagsStep;
import com.talrolio.mpos.sdk.cardreader.entrypoint.rules.QualifiersCopyStep;
import com.talrolio.mpos.sdk.transaction.action.ActionContext;
import com.talrolio.mpos.sdk.transaction.action.StateFactory;
import com.talrolio.mpos.sdk.transaction.action.Step;
import com.talrolio.mpos.sdk.transaction.action.StepChainBuilder;
import com.talrolio.mpos.sdk.transaction.processing.PreProcessingIndicators;
import com.talrolio.mpos.sdk.transaction.processing.PreProcessingState;

import kotlin.Pair;

/**
 * Pre-processing (EMV Book B): the rules set each combination's indicators for the amount, and
 * the model keeps them.
 */
public final class PreProcessingStep implements Step {

    /** A zero amount sets each combination's zero amount indicator. */
    private static final class ZeroAmountStep implements Step<PreProcessingState> {
        @Override
        public void execute(ActionContext<PreProcessingState> context) {
            // signum() ignores the scale, so an amount of 0.00 counts as zero just like 0.
            boolean zero = context.getState().transactionData.getAmountAuthorized().getValue().signum() == 0;
            for (Pair<CombinationConfiguration, PreProcessingIndicators> pair : context.getState().results) {
                // The flag is written for every pair, false included, so each indicator carries an
                // explicit value.
                pair.getSecond().setZeroAmountFlag(zero);
            }
            context.proceed();
        }
    }

    private static final class KeepResultsStep implements Step<PreProcessingState> {
        @Override
        public void execute(ActionContext<PreProcessingState> context) {
            // Clearing first keeps only this run's pairs; without it a second run would append a
            // duplicate pair for each combination.
            context.getProcessingData().entryPointModel.combinations.clear();
            // The model then holds the same pair and indicator objects as the state, not copies.
            context.getProcessingData().entryPointModel.combinations.addAll(context.getState().results);
            context.proceed();
        }
    }

    @Override
    public void execute(ActionContext context) {
        context.runWith(new StateFactory<PreProcessingState>() {
            @Override
            public PreProcessingState create(ActionContext ctx) {
                // The state is created when the chain runs, so it reads the configuration and
                // transaction data current at that moment.
                return new PreProcessingState(ctx.getConfig().getCombinations(), ctx.getTransactionData());
            }
        }, new StepChainBuilder<>()
                .add(new InitCombinationsStep())
                .add(new ZeroAmountStep())
                .add(new QualifiersCopyStep())
                .add(new ContactlessTransactionLimitStep())
                .add(new FloorLimitStep())
                .add(new CvmLimitStep())
                .add(new QualifierFlagsStep())
                .add(new ContactlessAvailabilityStep())
                .add(new KeepResultsStep()));
    }
}
