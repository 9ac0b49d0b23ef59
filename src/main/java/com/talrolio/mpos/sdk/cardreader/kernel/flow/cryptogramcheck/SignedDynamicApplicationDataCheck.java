/*
 * Requires Signed Dynamic Application Data in the offline-authentication context before the chain
 * continues. getTlv looks the tag up, and the TlvStep base decides whether it is found or missing.
 * A found tag simply lets the chain proceed. A missing tag fails the transaction and prompts the
 * cardholder to change card or interface.
 */
package com.talrolio.mpos.sdk.cardreader.kernel.flow.cryptogramcheck;

import com.talrolio.mpos.sdk.cardreader.kernel.TlvStep;
import com.talrolio.mpos.sdk.cardreader.kernel.flow.emv.stage.offlineauth.check.context.OfflineAuthContext;
import com.talrolio.mpos.sdk.core.emv.tlv.Tag;
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.talrolio.mpos.sdk.transaction.action.ActionContext;
import com.talrolio.mpos.sdk.transaction.action.ErrorCodes;
import com.talrolio.mpos.sdk.transaction.action.TransitionHelper;
import com.talrolio.mpos.sdk.transaction.outcome.UiRequest;

public final class SignedDynamicApplicationDataCheck extends TlvStep<OfflineAuthContext> {

    public SignedDynamicApplicationDataCheck() {
        // With no validator, only the tag's presence is tested, not its content.
        super(null, null, 3);
    }

    @Override
    public void onFound(Tlv tlv, ActionContext<OfflineAuthContext> context) {
        context.proceed();
    }

    @Override
    public void onMissing(Tlv tlv, ActionContext<OfflineAuthContext> context) {
        // Besides the CARD_DATA_MISSING code, this failure carries a UI request asking the
        // cardholder to insert, swipe or try another card.
        TransitionHelper.DefaultImpls.fail(context,
                                           ErrorCodes.CARD_DATA_MISSING,
                                           UiRequest.MessageIdentifier.INSERT_SWIPE_OR_TRY_ANOTHER_CARD,
                                           false,
                                           4);
    }

    @Override
    public Tlv getTlv(ActionContext<OfflineAuthContext> context) {
        // The lookup is limited to TLVs already held in OfflineAuthContext.
        Tlv tlv = context.getStepData().findTlv(Tag.SIGNED_DYNAMIC_APPLICATION_DATA.getTag());
        return tlv;
    }

    @Override
    public String getName() {
        return "SignedDynamicApplicationDataCheck";
    }
}
