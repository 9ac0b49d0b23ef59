/*
 * Guards the later feature checks against a card that supplies no capabilities data.
 */
package com.talrolio.mpos.sdk.cardreader.kernel.flow.feature.checks;

import com.talrolio.mpos.sdk.cardreader.kernel.flow.feature.OptionalFeatureInfo;
import com.talrolio.mpos.sdk.transaction.action.ActionContext;
import com.talrolio.mpos.sdk.transaction.action.Step;

/**
 * Ends the feature checks when the card gives no capabilities.
 */
public final class FeatureSkipCheckStep implements Step<OptionalFeatureInfo> {

    @Override
    public void execute(ActionContext<OptionalFeatureInfo> context) {
        OptionalFeatureInfo info = context.getState();
        // A missing payload and a zero-length payload both count as absent, and complete ends the
        // chain here. A payload of one byte or more lets the next check run.
        if (info.payload == null || info.payload.length == 0) {
            context.complete();
            return;
        }
        context.proceed();
    }
}
