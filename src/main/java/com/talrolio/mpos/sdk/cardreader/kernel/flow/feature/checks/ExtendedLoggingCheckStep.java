/*
 * Sets the kernel's extended logging flag from the capabilities and always moves on to the next
 * step.
 */
package com.talrolio.mpos.sdk.cardreader.kernel.flow.feature.checks;

import com.talrolio.mpos.sdk.cardreader.kernel.flow.feature.OptionalFeatureInfo;
import com.talrolio.mpos.sdk.transaction.action.ActionContext;
import com.talrolio.mpos.sdk.transaction.action.Step;

/**
 * Records whether the card supports extended logging.
 */
public final class ExtendedLoggingCheckStep implements Step<OptionalFeatureInfo> {

    @Override
    public void execute(ActionContext<OptionalFeatureInfo> context) {
        OptionalFeatureInfo info = context.getState();
        // Reads bit 0x02 of the second byte; a payload shorter than two bytes gives false.
        context.getKernelData().extendedLoggingSupported = info.bit(1, 0x02);
        context.proceed();
    }
}
