/*
 * Runs five feature checks as one chain in a fixed order (skip, reader version, data storage,
 * extended logging, tearing recovery), passing a new OptionalFeatureDataFactory to runWithState on
 * every execution.
 */
package com.talrolio.mpos.sdk.cardreader.kernel.flow.feature;

import com.talrolio.mpos.sdk.cardreader.kernel.flow.feature.checks.DataStorageCheckStep;
import com.talrolio.mpos.sdk.cardreader.kernel.flow.feature.checks.ExtendedLoggingCheckStep;
import com.talrolio.mpos.sdk.cardreader.kernel.flow.feature.checks.FeatureSkipCheckStep;
import com.talrolio.mpos.sdk.cardreader.kernel.flow.feature.checks.ReaderVersionCheckStep;
import com.talrolio.mpos.sdk.cardreader.kernel.flow.feature.checks.TearingRecoveryCheckStep;
import com.talrolio.mpos.sdk.cardreader.kernel.flow.feature.factory.OptionalFeatureDataFactory;
import com.talrolio.mpos.sdk.pipeline.Chain;
import com.talrolio.mpos.sdk.transaction.action.ActionContext;
import com.talrolio.mpos.sdk.transaction.action.Step;
import com.talrolio.mpos.sdk.transaction.action.StepChainBuilder;

public final class RecordStep implements Step {
    /**
     * Package-private constructor, so only code in this package, such as KernelPipelineStep, can
     * create it.
     */
    RecordStep() {}

    @Override
    public void handle(Chain chain, Object input) {
        execute((ActionContext) input);
    }

    @Override
    public void execute(ActionContext actionContext) {
        // Order in the builder is the order the checks run; handle casts its input to
        // ActionContext, so any other input type throws ClassCastException before this is reached.
        actionContext.runWithState(new OptionalFeatureDataFactory(), new StepChainBuilder().add(new FeatureSkipCheckStep()).add(new ReaderVersionCheckStep()).add(new DataStorageCheckStep()).add(new ExtendedLoggingCheckStep()).add(new TearingRecoveryCheckStep()));
    }
}
