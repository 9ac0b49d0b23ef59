/*
 * Checks the Application File Locator held in the offline-authentication context. getTlv looks the
 * AFL up by tag, and the TlvStep base applies ApplicationFileLocatorValidator to it. When the AFL
 * is found, onFound clears the shared processing state before handing control back to the base
 * class. Because onMissing is not overridden, a missing AFL is handled by the inherited TlvStep
 * behaviour.
 */
package com.talrolio.mpos.sdk.cardreader.kernel.flow.aflcheck;

import com.talrolio.mpos.sdk.card.apdu.validation.tlv.ApplicationFileLocatorValidator;
import com.talrolio.mpos.sdk.cardreader.kernel.TlvStep;
import com.talrolio.mpos.sdk.cardreader.kernel.flow.emv.stage.offlineauth.check.context.OfflineAuthContext;
import com.talrolio.mpos.sdk.core.emv.Validator;
import com.talrolio.mpos.sdk.core.emv.tlv.Tag;
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.talrolio.mpos.sdk.transaction.action.ActionContext;
import com.talrolio.mpos.sdk.transaction.processing.state.ProcessingState;

public final class ApplicationFileLocatorLengthCheck extends TlvStep<OfflineAuthContext> {
    public ApplicationFileLocatorLengthCheck() {
        super(null, (Validator) new ApplicationFileLocatorValidator(), 1);
    }

    @Override
    public void onFound(Tlv tlv, ActionContext<OfflineAuthContext> context) {
        OfflineAuthContext stepData = (OfflineAuthContext) context.getStepData();
        ProcessingState processingState = stepData.processingState;
        // The reset must come before super.onFound, so the base handling of a found AFL runs
        // against a cleared processing state.
        processingState.reset();
        super.onFound(tlv, context);
    }

    @Override
    public Tlv getTlv(ActionContext<OfflineAuthContext> context) {
        // The lookup goes through the context's findTlv with the AFL tag bytes, so only data
        // already collected into OfflineAuthContext is seen here.
        return ((OfflineAuthContext) context.getStepData()).findTlv(Tag.APPLICATION_FILE_LOCATOR_AFL.getTag());
    }

    @Override
    public String getName() {
        return "ApplicationFileLocatorLengthCheck";
    }
}
