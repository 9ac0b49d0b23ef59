package com.talrolio.mpos.sdk.cardreader.kernel.flow.feature;

import com.talrolio.mpos.sdk.cardreader.kernel.flow.feature.checks.DataStorageCheckStep;
import com.talrolio.mpos.sdk.cardreader.kernel.flow.feature.checks.ExtendedLoggingCheckStep;
import com.talrolio.mpos.sdk.cardreader.kernel.flow.feature.checks.FeatureSkipCheckStep;
import com.talrolio.mpos.sdk.cardreader.kernel.flow.feature.checks.ReaderVersionCheckStep;
import com.talrolio.mpos.sdk.cardreader.kernel.flow.feature.checks.TearingRecoveryCheckStep;
import com.talrolio.mpos.sdk.cardreader.kernel.flow.feature.factory.OptionalFeatureDataFactory;
import com.talrolio.mpos.sdk.pipeline.Chain;
import com.talrolio.mpos.sdk.pipeline.Handler2;
import com.talrolio.mpos.sdk.transaction.action.ActionContext;
import com.talrolio.mpos.sdk.transaction.action.StateFactory;
import com.talrolio.mpos.sdk.transaction.action.Step;
import com.talrolio.mpos.sdk.transaction.action.StepChainBuilder;

public final class RecordStep implements Step {
    /**
     * Package-private, so only code in this package, such as KernelPipelineStep, creates it.
     */
    RecordStep() {}

    @Override
    public void handle(Chain chain, Object input) {
        execute((ActionContext) input);
    }

    @Override
    public void execute(ActionContext actionContext) {
        // The five checks run in this fixed order, with a new OptionalFeatureDataFactory made on
        // each execute. FeatureSkipCheckStep comes first, ahead of the version and feature checks.
        actionContext.runWithState((StateFactory) new OptionalFeatureDataFactory(), (Chain) new StepChainBuilder().add((Handler2) new FeatureSkipCheckStep()).add((Handler2) new ReaderVersionCheckStep()).add((Handler2) new DataStorageCheckStep()).add((Handler2) new ExtendedLoggingCheckStep()).add((Handler2) new TearingRecoveryCheckStep()));
    }
}
