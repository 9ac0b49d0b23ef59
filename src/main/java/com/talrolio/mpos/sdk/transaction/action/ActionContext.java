package com.talrolio.mpos.sdk.transaction.action;

import com.talrolio.mpos.sdk.cardreader.config.ReaderConfiguration;
import com.talrolio.mpos.sdk.data.DataCache;
import com.talrolio.mpos.sdk.transaction.TransactionData;
import com.talrolio.mpos.sdk.transaction.context.AmountSource;
import com.talrolio.mpos.sdk.transaction.context.UiHandler;
import com.talrolio.mpos.sdk.transaction.outcome.OutcomeParameters;
import com.talrolio.mpos.sdk.transaction.outcome.OutcomeType;
import com.talrolio.mpos.sdk.transaction.outcome.TryAgainOutcomeType;
import com.talrolio.mpos.sdk.transaction.processing.ProcessingData;

/**
 * What a step sees of the running transaction: the state of the chain it runs in, the transaction's
 * data, the calls that go on or end the chain, and the calls that run a sub-chain over a new state.
 */
public interface ActionContext<S> {

    /** The state of the innermost running chain; the four names are one. */
    S getState();

    S state();

    S getStepData();

    S getFlowData();

    ProcessingData getProcessingData();

    ProcessingData processingData();

    /** The kernel's view of the processing data. */
    ProcessingData getTransaction();

    ProcessingData getKernelData();

    TransactionData getTransactionData();

    ReaderConfiguration getConfig();

    DataCache getDataCache();

    UiHandler getUiHandler();

    AmountSource getAmountSource();

    /** Goes on with the next step; at the end of a sub-chain, with the step after it. */
    void proceed();

    void next();

    void pass();

    void onSuccess();

    void skip();

    /** Ends the innermost chain early and goes on after it. */
    void complete();

    void succeed();

    void finish();

    /** Marks that the card is no longer needed. */
    void completeCardRead();

    /** Ends the transaction with END_APPLICATION. */
    void fail();

    void onFailure();

    void terminate();

    void stop();

    /** Ends the transaction with TRY_AGAIN. */
    void retry();

    void setOutcome(TryAgainOutcomeType type);

    /** Ends the transaction with the given outcome. */
    void end(OutcomeType type, OutcomeParameters parameters);

    /** Runs the chain with the state that the source makes; the names are one. */
    void run(StateFactory<?> source, Object chain);

    void run(Object chain);

    void transitionTo(StateFactory<?> source, Object chain);

    void runFlow(StateFactory<?> source, Object chain);

    void runWith(StateFactory<?> source, Object chain);

    void runWithState(StateFactory<?> source, Object chain);

    void runSubFlow(StateFactory<?> source, Object chain);

    void push(StateFactory<?> source, Object chain);

    void runChain(StateFactory<?> source, Object chain);

    void runPipeline(StateFactory<?> source, Object chain);
}
