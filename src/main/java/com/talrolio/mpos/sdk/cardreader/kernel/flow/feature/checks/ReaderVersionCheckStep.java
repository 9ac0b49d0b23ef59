package com.talrolio.mpos.sdk.cardreader.kernel.flow.feature.checks;

import com.talrolio.mpos.sdk.cardreader.kernel.flow.feature.OptionalFeatureInfo;
import com.talrolio.mpos.sdk.transaction.action.ActionContext;
import com.talrolio.mpos.sdk.transaction.action.Step;

/**
 * Ends the feature checks for capabilities of version 0; otherwise records them and marks the
 * optional feature available.
 */
public final class ReaderVersionCheckStep implements Step<OptionalFeatureInfo> {

    @Override
    public void execute(ActionContext<OptionalFeatureInfo> context) {
        OptionalFeatureInfo info = context.getState();
        if (!info.bit(0, 0xF0)) {
            context.complete();
            return;
        }
        context.getProcessingData().setOptionalFeatureInfo(info);
        context.getKernelData().optionalFeature.available = true;
        context.proceed();
    }
}
