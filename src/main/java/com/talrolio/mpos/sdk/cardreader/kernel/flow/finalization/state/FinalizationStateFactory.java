/*
 * Derives the finalization state from the SELECT response held in the processing data. It pulls
 * the DF name, the proprietary template, the card application's label and the directory label from
 * the FCI template, plus the deferred-authorization setting from the entry-point configuration.
 * When there is no select response, or the response has no FCI template, a FinalizationState built
 * with its no-argument constructor is returned instead.
 */
package com.talrolio.mpos.sdk.cardreader.kernel.flow.finalization.state;

import com.talrolio.mpos.sdk.card.apdu.select.response.SelectResponse;
import com.talrolio.mpos.sdk.card.apdu.emv.CardApplication;
import com.talrolio.mpos.sdk.card.apdu.emv.FciTemplate;
import com.talrolio.mpos.sdk.card.apdu.emv.ProprietaryTemplateDataSelect;
import com.talrolio.mpos.sdk.cardreader.entrypoint.model.EntryPointConfiguration;
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.talrolio.mpos.sdk.transaction.action.ActionContext;
import com.talrolio.mpos.sdk.transaction.action.StateFactory;

public final class FinalizationStateFactory implements StateFactory {
    @Override
    public Object create(ActionContext context) {
        SelectResponse it = context.getProcessingData().selectResponse;
        if (it != null) {
            FciTemplate fciTemplate = it.fciTemplate;
            if (fciTemplate != null) {
                Tlv dfName = fciTemplate.dfName;
                // The proprietary template is cast to the select-specific type, so a template of
                // any other class throws ClassCastException here.
                ProprietaryTemplateDataSelect template = ((ProprietaryTemplateDataSelect)fciTemplate.fciProprietaryTemplate);

                CardApplication cardApplication;
                Tlv applicationLabel;
                // The application label is null when either the template or its card application
                // is missing, so a partly filled FCI still yields a state.
                if (template != null && (cardApplication = template.cardApplication) != null) {
                    applicationLabel = cardApplication.applicationLabel;
                } else {
                    applicationLabel = null;
                }
                Tlv directoryLabel = template != null ? template.directoryLabel : null;

                EntryPointConfiguration config = context.getProcessingData().entryPointData.config;
                // A missing configuration counts as no support, which makes OnlineCryptogramCheck
                // leave the cryptogram flag untouched.
                boolean deferredAuthorizationSupported = config != null ? config.getDeferredAuthorizationSupported() : false;

                return new FinalizationState(dfName, template, applicationLabel, directoryLabel, deferredAuthorizationSupported);
            }
        }
        return new FinalizationState();
    }
}
