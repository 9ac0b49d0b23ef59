/*
 * Runs the read-data-storage sub-flow when the transaction marks read data as pending, and
 * otherwise passes straight to next. The sub-flow is a fresh four-step chain built on every call
 * and pushed onto the context together with a DataSource provider. The chain opens with a length
 * check using DataLengthValidator, then has ReadRecordStep and PdolUpdateStep. It ends with
 * DataStorageTagUpdater, which copies exported PDOL values into the tag registry.
 */
package com.talrolio.mpos.sdk.cardreader.kernel.flow.readdatastorage;

import com.talrolio.mpos.sdk.cardreader.kernel.flow.readdatastorage.source.DataSource;
import com.talrolio.mpos.sdk.cardreader.kernel.flow.readdatastorage.source.DataSourceProvider;
import com.talrolio.mpos.sdk.cardreader.kernel.flow.readdatastorage.steps.DataLengthCheckStep;
import com.talrolio.mpos.sdk.cardreader.kernel.flow.readdatastorage.steps.DataStorageTagUpdater;
import com.talrolio.mpos.sdk.cardreader.kernel.flow.readdatastorage.steps.PdolUpdateStep;
import com.talrolio.mpos.sdk.cardreader.kernel.flow.readdatastorage.steps.ReadRecordStep;
import com.talrolio.mpos.sdk.cardreader.kernel.flow.readdatastorage.validation.DataLengthValidator;
import com.talrolio.mpos.sdk.pipeline.PipelineEvent;
import com.talrolio.mpos.sdk.transaction.action.ActionContext;
import com.talrolio.mpos.sdk.transaction.action.Provider;
import com.talrolio.mpos.sdk.transaction.action.Step;
import com.talrolio.mpos.sdk.transaction.action.StepChainBuilder;

public final class ReadDataStorageFlow implements Step {
    /**
     * Supplies the DataSource handed to ctx.push with each new chain; the public constructor fixes
     * it to a new DataSourceProvider.
     */
    private final Provider<DataSource> stepHandler;

    public ReadDataStorageFlow() {
        this((Provider) new DataSourceProvider());
    }

    private ReadDataStorageFlow(Provider<DataSource> factory) {
        this.stepHandler = factory;
    }

    @Override
    public final void handle(PipelineEvent event, Object ctx) {
        ActionContext context = (ActionContext) ctx;
        process(context);
    }

    @Override
    public final void process(ActionContext ctx) {
        boolean readDataPending = ctx.getTransaction().readDataPending;
        // The flag stays set until something clears it; ReadDataStep.resetAndComplete is the shown
        // place that sets it back to false.
        if (readDataPending) {
            StepChainBuilder chainBuilder = new StepChainBuilder()
                    .add(new DataLengthCheckStep(new DataLengthValidator()))
                    .add(new ReadRecordStep())
                    .add(new PdolUpdateStep())
                    .add(new DataStorageTagUpdater());
            ctx.push(stepHandler, (PipelineEvent) chainBuilder);

            return;
        }
        ctx.next();
    }
}
