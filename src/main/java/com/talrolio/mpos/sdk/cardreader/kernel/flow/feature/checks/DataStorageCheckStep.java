package com.talrolio.mpos.sdk.cardreader.kernel.flow.feature.checks;

import com.talrolio.mpos.sdk.cardreader.kernel.flow.feature.OptionalFeatureInfo;
import com.talrolio.mpos.sdk.transaction.action.ActionContext;
import com.talrolio.mpos.sdk.transaction.action.Step;

/**
 * Records whether the card supports data storage (a data storage version); if so, its record
 * is to be read.
 */
public final class DataStorageCheckStep implements Step<OptionalFeatureInfo> {

    @Override
    public void execute(ActionContext<OptionalFeatureInfo> context) {
        OptionalFeatureInfo info = context.getState();
        context.getKernelData().dataStorageSupported = info.bit(0, 0x0F);
        context.getTransaction().readDataPending = context.getKernelData().dataStorageSupported;
        context.proceed();
    }
}
