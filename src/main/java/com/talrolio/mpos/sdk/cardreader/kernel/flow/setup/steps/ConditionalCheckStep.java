package com.talrolio.mpos.sdk.cardreader.kernel.flow.setup.steps;

import com.talrolio.mpos.sdk.transaction.action.ActionContext;
import com.talrolio.mpos.sdk.transaction.action.Step;

/**
 * With checks on, a kernel whose optional feature is not available does not log or recover
 * beyond what the card's data allows: both are turned off.
 */
public final class ConditionalCheckStep implements Step {

    @Override
    public void execute(ActionContext context) {
        if (!context.getKernelData().optionalFeature.isAvailable()) {
            context.getKernelData().extendedLoggingSupported = false;
            context.getKernelData().tearingRecoverySupported = false;
        }
        context.proceed();
    }
}
