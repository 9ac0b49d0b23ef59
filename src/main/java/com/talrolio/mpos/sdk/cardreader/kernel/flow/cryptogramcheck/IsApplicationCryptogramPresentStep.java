/*
 * Acts as a gate in the offline-authentication chain that only tests whether the Application
 * Cryptogram tag exists in the context. If it is present, the chain moves on; if it is absent, the
 * transaction fails as missing card data.
 */
package com.talrolio.mpos.sdk.cardreader.kernel.flow.cryptogramcheck;

import com.talrolio.mpos.sdk.cardreader.kernel.TlvStep;
import com.talrolio.mpos.sdk.cardreader.kernel.flow.emv.stage.offlineauth.check.context.OfflineAuthContext;
import com.talrolio.mpos.sdk.core.emv.tlv.Tag;
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.talrolio.mpos.sdk.transaction.action.ActionContext;
import com.talrolio.mpos.sdk.transaction.action.ErrorCodes;
import com.talrolio.mpos.sdk.transaction.action.TransitionHelper;

public final class IsApplicationCryptogramPresentStep extends TlvStep<OfflineAuthContext> {

    public IsApplicationCryptogramPresentStep() {
        // With a null validator, only the cryptogram's presence is decided here, not its content.
        super(null, null, 3);
    }

    @Override
    public void onFound(Tlv tlv, ActionContext<OfflineAuthContext> context) {
        context.proceed();
    }

    @Override
    public void onMissing(Tlv tlv, ActionContext<OfflineAuthContext> context) {
        // Fails with CARD_DATA_MISSING and no UI message, unlike
        // SignedDynamicApplicationDataCheck, which also asks the cardholder to insert, swipe or
        // try another card.
        TransitionHelper.DefaultImpls.fail(context, ErrorCodes.CARD_DATA_MISSING, null, false, 6);
    }

    @Override
    public Tlv getTlv(ActionContext<OfflineAuthContext> context) {
        Tlv tlv = context.getStepData().findTlv(Tag.APPLICATION_CRYPTOGRAM.getTag());
        return tlv;
    }

    @Override
    public String getName() {
        return "IsApplicationCryptogramPresentStep";
    }
}
