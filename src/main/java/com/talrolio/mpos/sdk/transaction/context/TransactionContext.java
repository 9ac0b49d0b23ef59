/*
 * Runs chains of steps for one transaction and ends them with an outcome. A stack of frames pairs
 * each running chain with its state: execute pushes the outermost with a null state, run pushes
 * sub-chains, and proceed and complete move through the top frame, popping finished chains so
 * their parent goes on. The first end clears the stack, blocks further moves and reports one
 * outcome to the run's callbacks.
 */
package com.talrolio.mpos.sdk.transaction.context;

import com.talrolio.mpos.sdk.card.connectors.CardConnector;
import com.talrolio.mpos.sdk.cardreader.config.ReaderConfiguration;
import com.talrolio.mpos.sdk.data.DataCache;
import com.talrolio.mpos.sdk.transaction.TransactionData;
import com.talrolio.mpos.sdk.transaction.action.ActionContext;
import com.talrolio.mpos.sdk.transaction.action.StateFactory;
import com.talrolio.mpos.sdk.transaction.action.StepChainBuilder;
import com.talrolio.mpos.sdk.transaction.outcome.OutcomeParameters;
import com.talrolio.mpos.sdk.transaction.outcome.OutcomeType;
import com.talrolio.mpos.sdk.transaction.outcome.TransactionOutcome;
import com.talrolio.mpos.sdk.transaction.outcome.TryAgainOutcomeType;
import com.talrolio.mpos.sdk.transaction.processing.ProcessingData;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * One transaction: its data, the card it talks to, and the stack of running chains. Each chain runs
 * with a state; a step goes on, ends its chain early, opens a sub-chain or ends the transaction with
 * an outcome, which goes to the callbacks of the run.
 */
public class TransactionContext<S> implements ActionContext<S> {

    /**
     * One running chain with the state its steps see through getState; the top of frames is the
     * innermost chain.
     */
    private static final class Frame {
        final Object state;
        final StepChainBuilder chain;

        Frame(Object state, StepChainBuilder chain) {
            this.state = state;
            this.chain = chain;
        }
    }

    private final TransactionData transactionData;
    private final ReaderConfiguration config;
    private final CardConnector cardConnector;
    private final TransactionCallbacks callbacks;
    /**
     * Shared by every chain and kept across reset; end falls back to its outcomeParameters.
     */
    private final ProcessingData processingData = new ProcessingData();
    private final DataCache dataCache = new DataCache();
    private final Deque<Frame> frames = new ArrayDeque<>();
    /**
     * Set by each execute, so getUiHandler and end report to the run's callbacks, which need not
     * be the constructor's.
     */
    private TransactionCallbacks runCallbacks;
    /**
     * Set by the first end; while true, proceed, complete, run and later end calls do nothing.
     */
    private boolean ended;

    public TransactionContext(TransactionData transactionData, ReaderConfiguration config, CardConnector cardConnector, TransactionCallbacks callbacks) {
        this.transactionData = transactionData;
        this.config = config;
        this.cardConnector = cardConnector;
        this.callbacks = callbacks;
    }

    /** The caller's callbacks. */
    public TransactionCallbacks getCallbacks() {
        return callbacks;
    }

    public CardConnector getCardConnector() {
        return cardConnector;
    }

    public void execute(StepChainBuilder chain) {
        execute(chain, callbacks);
    }

    /** Runs the chain; its outcome goes to the given callbacks. */
    public void execute(StepChainBuilder chain, TransactionCallbacks runCallbacks) {
        // Resetting first lets a context that already ended run again.
        reset();
        this.runCallbacks = runCallbacks;
        frames.push(new Frame(null, chain));
        // emit hands this context to the chain's first step; later steps run only when a step
        // calls proceed.
        chain.emit(this);
    }

    /** Drops the running chains, so that the context can run a new one. */
    public void reset() {
        // Only the frames and the ended flag are cleared; processing data, data cache and
        // runCallbacks stay.
        frames.clear();
        ended = false;
    }

    @Override
    public S getState() {
        // The outermost chain's state is null, as execute pushes it; with no frame running, null
        // too.
        Frame frame = frames.peek();
        return frame == null ? null : (S) frame.state;
    }

    @Override
    public S state() {
        return getState();
    }

    @Override
    public S getStepData() {
        return getState();
    }

    @Override
    public S getFlowData() {
        return getState();
    }

    @Override
    public ProcessingData getProcessingData() {
        return processingData;
    }

    @Override
    public ProcessingData processingData() {
        return processingData;
    }

    @Override
    public ProcessingData getTransaction() {
        return processingData;
    }

    @Override
    public ProcessingData getKernelData() {
        return processingData;
    }

    @Override
    public TransactionData getTransactionData() {
        return transactionData;
    }

    @Override
    public ReaderConfiguration getConfig() {
        return config;
    }

    @Override
    public DataCache getDataCache() {
        return dataCache;
    }

    @Override
    public UiHandler getUiHandler() {
        // Reads runCallbacks when a request is sent, so a handler obtained earlier follows the
        // current run.
        return (context, request) -> runCallbacks.onUiRequest(context, request);
    }

    @Override
    public AmountSource getAmountSource() {
        // Reads the authorized amount from the transaction data on each call.
        return transactionData::getAmountAuthorized;
    }

    @Override
    public void proceed() {
        Frame frame = frames.peek();
        if (ended || frame == null) {
            return;
        }
        // A finished chain is completed instead, which pops it and continues its parent; so the
        // last step of a sub-chain calling proceed resumes the step after that sub-chain.
        if (frame.chain.isDone()) {
            complete();
        } else {
            frame.chain.dispatch(this);
        }
    }

    @Override
    public void next() {
        proceed();
    }

    @Override
    public void pass() {
        proceed();
    }

    @Override
    public void onSuccess() {
        proceed();
    }

    @Override
    public void skip() {
        proceed();
    }

    @Override
    public void complete() {
        if (ended || frames.isEmpty()) {
            return;
        }
        // Resets the popped chain, then proceeds on the parent; if the parent is done too this
        // cascades, and once the outermost pops, proceed finds no frame and the run stops without
        // an outcome.
        frames.pop().chain.reset();
        proceed();
    }

    @Override
    public void succeed() {
        complete();
    }

    @Override
    public void finish() {
        complete();
    }

    @Override
    public void completeCardRead() {
    }

    @Override
    public void fail() {
        end(OutcomeType.END_APPLICATION, null);
    }

    @Override
    public void onFailure() {
        fail();
    }

    @Override
    public void terminate() {
        fail();
    }

    @Override
    public void stop() {
        fail();
    }

    @Override
    public void retry() {
        end(OutcomeType.TRY_AGAIN, null);
    }

    @Override
    public void setOutcome(TryAgainOutcomeType type) {
        // Mask 4094 sets bits 1 to 11, so every parameter but start takes its default: start B,
        // cvm NO_CVM, error code 0.
        end(OutcomeType.TRY_AGAIN, new OutcomeParameters(OutcomeParameters.Start.B, null, null, null, null, null, null, null, null, null, 0L, null, 4094, null));
    }

    @Override
    public void end(OutcomeType type, OutcomeParameters parameters) {
        if (ended) {
            return;
        }
        ended = true;
        frames.clear();
        // Explicit parameters win, then those in the processing data; with neither, mask 4095
        // (bits 0 to 11) defaults all twelve: start NA, cvm NO_CVM, error code 0.
        OutcomeParameters params = parameters != null ? parameters : processingData.outcomeParameters;
        if (params == null) {
            params = new OutcomeParameters(null, null, null, null, null, null, null, null, null, null, 0L, null, 4095, null);
        }
        // Only the first end of a run reaches onOutcome, on the callbacks execute was given.
        runCallbacks.onOutcome(this, new TransactionOutcome(type, params));
    }

    @Override
    public void run(StateFactory<?> source, Object chain) {
        if (ended) {
            return;
        }
        StepChainBuilder builder = (StepChainBuilder) chain;
        // With no source the sub-chain shares the current state, as when a StepChainBuilder runs
        // as a step; otherwise source.create builds a new state from this context.
        frames.push(new Frame(source == null ? getState() : source.create(this), builder));
        builder.emit(this);
    }

    @Override
    public void run(Object chain) {
        run(null, chain);
    }

    @Override
    public void transitionTo(StateFactory<?> source, Object chain) {
        run(source, chain);
    }

    @Override
    public void runFlow(StateFactory<?> source, Object chain) {
        run(source, chain);
    }

    @Override
    public void runWith(StateFactory<?> source, Object chain) {
        run(source, chain);
    }

    @Override
    public void runWithState(StateFactory<?> source, Object chain) {
        run(source, chain);
    }

    @Override
    public void runSubFlow(StateFactory<?> source, Object chain) {
        run(source, chain);
    }

    @Override
    public void push(StateFactory<?> source, Object chain) {
        run(source, chain);
    }

    @Override
    public void runChain(StateFactory<?> source, Object chain) {
        run(source, chain);
    }

    @Override
    public void runPipeline(StateFactory<?> source, Object chain) {
        run(source, chain);
    }
}
