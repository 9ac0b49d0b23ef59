/*
 * Looks up tag 9F5D among the kernel's data elements and wraps its value as the state for the
 * feature check steps.
 */
package com.talrolio.mpos.sdk.cardreader.kernel.flow.feature.factory;

import com.talrolio.mpos.sdk.cardreader.kernel.flow.feature.OptionalFeatureInfo;
import com.talrolio.mpos.sdk.transaction.action.ActionContext;
import com.talrolio.mpos.sdk.transaction.action.StateFactory;
import com.talrolio.mpos.sdk.transaction.processing.element.DataElement;

/**
 * Builds the feature checks' state from the application capabilities data element.
 */
public final class OptionalFeatureDataFactory implements StateFactory<OptionalFeatureInfo> {

    @Override
    public OptionalFeatureInfo create(ActionContext context) {
        DataElement element = context.getKernelData().getDataElements().find("9F5D");
        // With no element the payload is null, which FeatureSkipCheckStep treats as absent and bit
        // reads as false.
        return new OptionalFeatureInfo(element == null ? null : element.value);
    }
}
