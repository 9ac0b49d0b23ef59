/*
 * Marks read-data-storage steps and holds two static helpers for them.
 */
package com.talrolio.mpos.sdk.cardreader.kernel.flow.readdatastorage.steps;

import com.talrolio.mpos.sdk.transaction.action.ActionContext;
import com.talrolio.mpos.sdk.transaction.action.Step;

public interface ReadDataStep<Data> extends Step<Data> {
    public static final class ReadDataStepDefaults {
        /**
         * Forwards to the step's own process method.
         */
        public static final <Data> void runStep(ReadDataStep<Data> readDataStep, ActionContext<Data> ctx) {
            ((Step) readDataStep).process(ctx);
        }

        // Clears the pending read-data flag and completes the flow
        public static final <Data> void resetAndComplete(ActionContext<Data> ctx) {
            // The flag is cleared before complete, so ReadDataStorageFlow, which pushes its chain
            // only while the flag is set, calls next if reached again.
            ctx.getTransaction().readDataPending = false;
            ctx.complete();
        }
    }
}
