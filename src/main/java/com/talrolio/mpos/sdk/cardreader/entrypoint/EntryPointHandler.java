/*
 * Runs card transactions as ordered chains of steps and hands each one to a registered card
 * kernel. Kernels are registered by id into one shared map, which KernelDispatchStep reads at the
 * end of every chain, so kernels must be registered before a transaction starts. Each start method
 * builds a chain and passes it to TransactionContext.execute. The full and retry chains are
 * wrapped in an OutcomeHandler. That handler catches TRY_AGAIN and SELECT_NEXT outcomes and runs a
 * shorter chain again on the same context; all other outcomes go on to the application's
 * callbacks.
 */
package com.talrolio.mpos.sdk.cardreader.entrypoint;

import com.talrolio.mpos.sdk.cardreader.entrypoint.steps.OfflineOnlyStep;
import com.talrolio.mpos.sdk.cardreader.entrypoint.steps.activation.ProtocolActivationStep;
import com.talrolio.mpos.sdk.cardreader.entrypoint.steps.preprocessing.PreProcessingStep;
import com.talrolio.mpos.sdk.cardreader.entrypoint.steps.selection.CombinationSelectionStep;
import com.talrolio.mpos.sdk.cardreader.entrypoint.steps.selection.finalselection.FinalSelectionStep;
import com.talrolio.mpos.sdk.cardreader.entrypoint.model.EntryPointId;
import com.talrolio.mpos.sdk.cardreader.kernel.CardKernel;
import com.talrolio.mpos.sdk.data.external.TerminalCAPublicKey;
import com.talrolio.mpos.sdk.data.external.initiateapplicationprocessingconnect.ExtendedLoggingDataRequest;
import com.talrolio.mpos.sdk.data.external.initiateapplicationprocessingconnect.ExtendedLoggingDataResponse;
import com.talrolio.mpos.sdk.data.external.readdatarecord.DataStorageRequest;
import com.talrolio.mpos.sdk.data.external.readdatarecord.DataStorageResponse;
import com.talrolio.mpos.sdk.pipeline.HandlerChain;
import com.talrolio.mpos.sdk.transaction.action.ActionContext;
import com.talrolio.mpos.sdk.transaction.action.Step;
import com.talrolio.mpos.sdk.transaction.action.StepChainBuilder;
import com.talrolio.mpos.sdk.transaction.action.TransitionHelper;
import com.talrolio.mpos.sdk.transaction.context.TransactionCallbacks;
import com.talrolio.mpos.sdk.transaction.context.TransactionContext;
import com.talrolio.mpos.sdk.transaction.outcome.OutcomeType;
import com.talrolio.mpos.sdk.transaction.outcome.TransactionOutcome;
import com.talrolio.mpos.sdk.transaction.outcome.UiRequest;
import com.talrolio.mpos.sdk.transaction.processing.ProcessingData;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class EntryPointHandler implements EntryPointListener {

    /**
     * A HashMap has no set iteration order, so which matching kernel counts as first during
     * dispatch does not follow the order of registration.
     */
    final HashMap<EntryPointId, CardKernel> kernelsByKey = new HashMap<>();

    @Override
    public final void registerKernel(EntryPointId id, CardKernel kernel) {
        // Registering an id equal to an existing key replaces that kernel.
        kernelsByKey.put(id, kernel);
    }

    @Override
    public final void startTransaction(TransactionContext transactionContext) {
        // The offline-only check comes first so an offline-only terminal stops before anything
        // else runs. Dispatch comes last because it reads processingData.candidates after the
        // selection steps.
        transactionContext.execute(
                new StepChainBuilder()
                        .add(new OfflineOnlyStep())
                        .add(new RecordAmountStep())
                        .add(new PreProcessingStep())
                        .add(new ProtocolActivationStep())
                        .add(new CombinationSelectionStep())
                        .add(new FinalSelectionStep())
                        .add(new KernelDispatchStep()),
                new OutcomeHandler(transactionContext.getCallbacks())
        );

    }

    @Override
    public final void startSimpleTransaction(TransactionContext transactionContext) {
        // This chain runs without an OutcomeHandler, so TRY_AGAIN and SELECT_NEXT outcomes are not
        // caught and rerun here.
        transactionContext.execute(
                new StepChainBuilder()
                        .add(new OfflineOnlyStep())
                        .add(new LengthCheckStep())
                        .add(new KernelDispatchStep())
        );
    }

    @Override
    public final void startRetryTransaction(TransactionContext transactionContext) {
        // The retry chain leaves out the offline-only check, pre-processing and combination
        // selection, and keeps the earlier candidates.
        StepChainBuilder chain = new StepChainBuilder()
                .add(new RecordAmountStep())
                .add(new ProtocolActivationStep())
                .add(new FinalSelectionStep())
                .add(new KernelDispatchStep());

        // The retry flag is set before execute so the steps in the chain already see it.
        transactionContext.getProcessingData().retry = true;

        transactionContext.execute(
                chain,
                new OutcomeHandler(transactionContext.getCallbacks())
        );
    }

    /**
     * An inner class, so its instances belong to this handler.
     */
    final class RecordAmountStep implements Step {

        @Override
        public final void handle(HandlerChain chain, Object input) {
            // The input must be an ActionContext; any other type throws ClassCastException.
            run((ActionContext) input);
        }

        @Override
        public final void run(ActionContext ctx) {
            // The amount is read again each time this runs, so every rerun chain records the
            // current amount before moving on.
            ctx.getProcessingData().amount = ctx.getAmountSource().read();
            ctx.proceed();
        }
    }

    /**
     * Lets the chain continue only when the processing data is exactly expectedLength bytes long.
     */
    final class LengthCheckStep implements Step {

        private final int expectedLength = 4;

        @Override
        public final void handle(HandlerChain chain, Object input) {
            run((ActionContext) input);
        }

        @Override
        public final void run(ActionContext ctx) {
            ProcessingData transactionData = ctx.getProcessingData();

            // For example, 4 bytes of data proceed, while 3 or 5 bytes end the chain through
            // terminate.
            if (expectedLength == transactionData.getData().length) {
                ctx.proceed();
            } else {
                Integer.valueOf(transactionData.getData().length);
                TransitionHelper.Defaults.terminate(ctx, 0, null, false, 7);
            }
        }
    }


    final class KernelDispatchStep implements Step {

        @Override
        public final void handle(HandlerChain chain, Object input) {
            run((ActionContext) input);
        }

        @Override
        public final void run(ActionContext ctx) {
            // The cast requires that the chain was run by a TransactionContext, because
            // kernel.activate takes that type.
            TransactionContext context = (TransactionContext) ctx;

            Map<EntryPointId, CardKernel> kernels = kernelsByKey;

            // keep only the kernels that are candidates for this transaction
            Map byId = new LinkedHashMap();
            // Copies, in the map's iteration order, only the kernels whose id key is in this
            // transaction's candidates.
            for (Map.Entry next : kernels.entrySet()) {
                if (context.getProcessingData().candidates.contains(((EntryPointId) next.getKey()).key)) {
                    byId.put(next.getKey(), next.getValue());
                }
            }

            String id = null;
            CardKernel kernel = null;

            // If no registered kernel matches a candidate, kernel stays null and the transaction
            // is terminated instead.
            if (!byId.keySet().isEmpty()) {
                id = ((EntryPointId) CollectionsKt.first(byId.keySet())).name;
                kernel = (CardKernel) byId.get(CollectionsKt.first(byId.keySet()));
            }

            if (kernel == null) {
                TransitionHelper.Defaults.terminate(ctx, 0, null, false, 7);
            } else {
                // Control passes to the kernel and the chain does not proceed, so this is the
                // chain's last step.
                kernel.activate(context);
            }
        }
    }

    /**
     * Passes every callback straight through to the wrapped callbacks, except onOutcome, which may
     * start a new chain instead of reporting.
     */
    final class OutcomeHandler implements TransactionCallbacks {

        private final TransactionCallbacks callbacks;

        public OutcomeHandler(TransactionCallbacks callbacks) {
            this.callbacks = callbacks;
        }

        @Override
        public final TerminalCAPublicKey getCaPublicKey(TransactionContext transactionContext, String rid, String keyIndex) {
            return callbacks.getCaPublicKey(transactionContext, rid, keyIndex);
        }

        @Override
        public final void onExtendedLoggingData(ExtendedLoggingDataRequest extendedLoggingDataRequest, Function1<? super ExtendedLoggingDataResponse, Unit> function1) {
            callbacks.onExtendedLoggingData(extendedLoggingDataRequest, function1);
        }

        @Override
        public final void onDataStorage(DataStorageRequest dataStorageRequest, Function1<? super DataStorageResponse, Unit> function1) {
            callbacks.onDataStorage(dataStorageRequest, function1);
        }

        @Override
        public final void onOutcome(TransactionContext transactionContext, TransactionOutcome outcome) {
            OutcomeType type = outcome.getType();

            switch (type) {
                case END_APPLICATION: {

                    outcome.getParams().getStart();

                    break;
                }
                case TRY_AGAIN: {

                    outcome.getParams().getStart();

                    // The context is reset before its processing data is read again, so the
                    // changes below apply to the data that is current after the reset.
                    transactionContext.reset();

                    ProcessingData j = transactionContext.getProcessingData();
                    j.retry = true;
                    // Clearing the candidates and the selection makes combination selection build
                    // the candidate list from scratch on the rerun.
                    j.candidates.clear();
                    j.resetSelection();
                    // The outcome's parameters are stored so the rerun steps can read them.
                    transactionContext.getProcessingData().outcomeParameters = outcome.getParams();

                    // The rerun leaves out the offline-only check and pre-processing, and wraps
                    // the callbacks in a new OutcomeHandler so nested retries are caught too.
                    transactionContext.execute(
                            new StepChainBuilder()
                                    .add(new RecordAmountStep())
                                    .add(new ProtocolActivationStep())
                                    .add(new CombinationSelectionStep())
                                    .add(new FinalSelectionStep())
                                    .add(new KernelDispatchStep()),
                            new OutcomeHandler(transactionContext.getCallbacks())
                    );

                    // Returning here keeps TRY_AGAIN from reaching the application's onOutcome.
                    return;
                }
                case SELECT_NEXT: {

                    outcome.getParams().getStart();

                    ProcessingData dataa = transactionContext.getProcessingData();
                    // Only the selection is reset; the candidates are kept, so final selection
                    // picks again from the existing list without running combination selection.
                    dataa.resetSelection();

                    transactionContext.execute(
                            new StepChainBuilder()
                                    .add(new RecordAmountStep())
                                    .add(new FinalSelectionStep())
                                    .add(new KernelDispatchStep()),
                            new OutcomeHandler(transactionContext.getCallbacks())
                    );

                    return;
                }
                default:
                    break;
            }

            // END_APPLICATION and any unlisted outcome type reach the context's callbacks from
            // here.
            transactionContext.getCallbacks().onOutcome(transactionContext, outcome);
        }

        @Override
        public final void onUiRequest(TransactionContext transactionContext, UiRequest request) {
            callbacks.onUiRequest(transactionContext, request);
        }
    }

}
