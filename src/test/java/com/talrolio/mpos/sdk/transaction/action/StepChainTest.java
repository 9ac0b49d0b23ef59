/*
 * Runs step chains through a TransactionContext whose callbacks only record outcomes; every test
 * step first writes its name and the state it sees to trace, then its body decides how the chain
 * goes on. The assertions read the order steps ran in and the state each saw from trace, and the
 * number and content of reported outcomes from outcomes.
 */
package com.talrolio.mpos.sdk.transaction.action;

import static org.junit.Assert.assertEquals;

import com.talrolio.mpos.sdk.data.external.TerminalCAPublicKey;
import com.talrolio.mpos.sdk.data.external.initiateapplicationprocessingconnect.ExtendedLoggingDataRequest;
import com.talrolio.mpos.sdk.data.external.initiateapplicationprocessingconnect.ExtendedLoggingDataResponse;
import com.talrolio.mpos.sdk.data.external.readdatarecord.DataStorageRequest;
import com.talrolio.mpos.sdk.data.external.readdatarecord.DataStorageResponse;
import com.talrolio.mpos.sdk.transaction.context.TransactionCallbacks;
import com.talrolio.mpos.sdk.transaction.context.TransactionContext;
import com.talrolio.mpos.sdk.transaction.outcome.OutcomeType;
import com.talrolio.mpos.sdk.transaction.outcome.TransactionOutcome;
import com.talrolio.mpos.sdk.transaction.outcome.UiRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.junit.Test;

/**
 * How a chain goes on, ends early, runs a sub-chain over its own state, and ends the transaction.
 */
public class StepChainTest {

    /**
     * JUnit builds a new test object for each test method, so trace and outcomes start empty in
     * each test.
     */
    private final List<String> trace = new ArrayList<>();
    private final List<TransactionOutcome> outcomes = new ArrayList<>();

    /**
     * Only onOutcome does anything; getCaPublicKey answers null and the other callbacks never call
     * back.
     */
    private final TransactionCallbacks callbacks = new TransactionCallbacks() {
        @Override
        public TerminalCAPublicKey getCaPublicKey(TransactionContext context, String rid, String keyIndex) {
            return null;
        }

        @Override
        public void onExtendedLoggingData(ExtendedLoggingDataRequest request, Function1<? super ExtendedLoggingDataResponse, Unit> callback) {
        }

        @Override
        public void onDataStorage(DataStorageRequest request, Function1<? super DataStorageResponse, Unit> callback) {
        }

        @Override
        public void onOutcome(TransactionContext context, TransactionOutcome outcome) {
            outcomes.add(outcome);
        }

        @Override
        public void onUiRequest(TransactionContext context, UiRequest request) {
        }
    };

    /**
     * The name is recorded before the body runs, so a step that ends its chain still shows in
     * trace.
     */
    private Step<Object> step(String name, Consumer<ActionContext<Object>> body) {
        return new Step<Object>() {
            @Override
            public void execute(ActionContext<Object> context) {
                trace.add(name + ":" + context.getState());
                body.accept(context);
            }
        };
    }

    /**
     * A fresh context per run, with callbacks its only non-null argument.
     */
    private void run(StepChainBuilder<Object> chain) {
        new TransactionContext<>(null, null, null, callbacks).execute(chain);
    }

    @Test
    public void subChainRunsOverItsStateAndCompletingItGoesOnAfterIt() {
        // The sub-chain's steps see "inner" as their state, while the outer steps keep seeing
        // null.
        StateFactory<Object> inner = new FixedStateProvider<>("inner");
        run(new StepChainBuilder<>()
                .add(step("a", ActionContext::proceed))
                .add(step("b", c -> c.runSubFlow(inner, new StepChainBuilder<>()
                        .add(step("c", ActionContext::complete))
                        .add(step("skipped", ActionContext::proceed)))))
                .add(step("d", c -> TransitionHelper.Transitions.transition(c, StepFlags.NEXT, null, false, 6)))
                .add(step("e", ActionContext::proceed)));

        // c completes the sub-chain, so skipped never runs and the outer chain goes on after b;
        // d's transition with NEXT moves on to e, and since nothing ended the transaction no
        // outcome is reported.
        assertEquals(List.of("a:null", "b:null", "c:inner", "d:null", "e:null"), trace);
        assertEquals(0, outcomes.size());
    }

    @Test
    public void aLambdaStepGoesOnToTheNextStep() {
        StepChainBuilder<Object> chain = new StepChainBuilder<>();
        // The lambda never calls proceed, yet b runs after it: a lambda step goes on by itself
        // once it returns.
        chain.addLambda(c -> {
            trace.add("lambda");
            return Unit.INSTANCE;
        });
        run(chain.add(step("b", ActionContext::proceed)));

        assertEquals(List.of("lambda", "b:null"), trace);
    }

    @Test
    public void endingTheTransactionStopsEveryChainAndReportsOnce() {
        run(new StepChainBuilder<>()
                .add(step("a", c -> c.run(new StepChainBuilder<>().add(step("b", c2 -> {
                    // Ending with CARD_DATA_ERROR stops the inner and the outer chain alike, so
                    // the proceed call after it leads nowhere and the step named never does not
                    // run.
                    TransitionHelper.DefaultImpls.terminateWithError(c2, StepFlags.CARD_DATA_ERROR, null, false, 6);
                    c2.proceed();
                })))))
                .add(step("never", ActionContext::proceed)));

        assertEquals(List.of("a:null", "b:null"), trace);
        // A single END_APPLICATION outcome carries the error code, though two chains were running.
        assertEquals(1, outcomes.size());
        assertEquals(OutcomeType.END_APPLICATION, outcomes.get(0).getType());
        assertEquals(StepFlags.CARD_DATA_ERROR, outcomes.get(0).getParams().getErrorCode());
    }
}
