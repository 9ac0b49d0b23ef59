/*
 * Holds the selected application's name, proprietary template, labels and deferred authorization
 * flag for the finalization steps; every field is final.
 */
package com.talrolio.mpos.sdk.cardreader.kernel.flow.finalization.state;

import com.talrolio.mpos.sdk.card.apdu.emv.ProprietaryTemplateDataSelect;
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;

/**
 * What finalization checks of the selected application.
 */
public final class FinalizationState {

    public final Tlv dfName;
    public final ProprietaryTemplateDataSelect proprietaryTemplate;
    public final Tlv applicationLabel;
    public final Tlv directoryLabel;
    public final boolean deferredAuthorizationSupported;

    /**
     * The empty state sets every object field to null and deferred authorization to unsupported,
     * so code that reads it must allow for null.
     */
    public FinalizationState() {
        this(null, null, null, null, false);
    }

    /**
     * Values are stored as given, without checks.
     */
    public FinalizationState(Tlv dfName, ProprietaryTemplateDataSelect proprietaryTemplate, Tlv applicationLabel, Tlv directoryLabel,
                             boolean deferredAuthorizationSupported) {
        this.dfName = dfName;
        this.proprietaryTemplate = proprietaryTemplate;
        this.applicationLabel = applicationLabel;
        this.directoryLabel = directoryLabel;
        this.deferredAuthorizationSupported = deferredAuthorizationSupported;
    }
}
