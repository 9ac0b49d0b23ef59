/*
 * Stops a transaction at the start of its chain when the configured terminal type is offline-only;
 * otherwise it moves on to the next step.
 */
package com.talrolio.mpos.sdk.cardreader.entrypoint.steps;

import com.talrolio.mpos.sdk.pipeline.HandlerChain;
import com.talrolio.mpos.sdk.transaction.action.ActionContext;
import com.talrolio.mpos.sdk.transaction.action.Step;
import com.talrolio.mpos.sdk.transaction.action.StepFlags;
import com.talrolio.mpos.sdk.transaction.action.TransitionHelper;

public final class OfflineOnlyStep implements Step {

    @Override
    public final void handle(HandlerChain chain, Object input) {
        run((ActionContext) input);
    }

    @Override
    public final void run(ActionContext ctx) {
        boolean isOfflineOnly = ctx.getConfig().getTerminalConfiguration().getTerminalType().isOfflineOnly$mpos_sdk_card_reader_onlineRegularRelease();

        if (isOfflineOnly) {
            // The chain ends with the TERMINAL_OFFLINE_ONLY flag. The return keeps proceed from
            // also being called.
            TransitionHelper.Defaults.terminate(ctx, StepFlags.TERMINAL_OFFLINE_ONLY, null, false, 4 );
            return;
        }

        ctx.proceed();
    }
}
