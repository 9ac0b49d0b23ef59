/*
 * Sets up the record-reading stage. On execution it moves the context into the state produced by
 * RecordReadStateFactory and runs four steps in order. First it resets the processing data, then
 * it builds and runs a read command chosen from the stored record, then it parses the card's
 * response into application data, and finally it performs offline authentication. The steps share
 * the processing data, so ApplicationDataReader sees whatever response the command stage left
 * there.
 */
package com.talrolio.mpos.sdk.cardreader.kernel.flow.recordread;

import com.talrolio.mpos.sdk.cardreader.kernel.flow.recordread.state.RecordReadStateFactory;
import com.talrolio.mpos.sdk.cardreader.kernel.flow.recordread.steps.RecordStep;
import com.talrolio.mpos.sdk.cardreader.kernel.flow.recordread.steps.command.ReadStepSelector;
import com.talrolio.mpos.sdk.cardreader.kernel.flow.offlineauth.OfflineAuthenticationStep;
import com.talrolio.mpos.sdk.cardreader.kernel.flow.recordread.steps.response.ApplicationDataReader;
import com.talrolio.mpos.sdk.pipeline.Pipeline;
import com.talrolio.mpos.sdk.transaction.action.ActionContext;
import com.talrolio.mpos.sdk.transaction.action.StateFactory;
import com.talrolio.mpos.sdk.transaction.action.Step;
import com.talrolio.mpos.sdk.transaction.action.StepChainBuilder;

public final class RecordReadFlow implements Step {
    /**
     * Factory for the record-read state; the public constructor always supplies a fresh
     * RecordReadStateFactory.
     */
    private final RecordReadStateFactory recordReader;

    public RecordReadFlow() {
        this(new RecordReadStateFactory());
    }

    private RecordReadFlow(RecordReadStateFactory reader) {
        this.recordReader = reader;
    }

    @Override
    public void handle(Pipeline pipeline, Object input) {
        // Pipeline entry point: the input must be an ActionContext or the cast throws, and the
        // pipeline argument is ignored.
        execute((ActionContext) input);
    }

    @Override
    public void execute(ActionContext context) {
        context.transitionTo((StateFactory)this.recordReader, (Pipeline)((StepChainBuilder)((StepChainBuilder)((StepChainBuilder)(new StepChainBuilder()).then(new RecordStep())).then(new ReadStepSelector())).then(new ApplicationDataReader())).then(new OfflineAuthenticationStep()));
    }
}
