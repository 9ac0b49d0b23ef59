/*
 * Decides whether authentication may continue, based on two flags in the processing data. With
 * verifyIdentifier set, the session identifier must equal the identifier in the AuthenticationData
 * state, and the card ID check then also runs. With only verifyCardId set, just the card ID check
 * runs, and with neither flag the step succeeds. Any mismatch marks the authentication result
 * failed and reports failure.
 */
package com.talrolio.mpos.sdk.cardreader.kernel.flow.verification;

import com.talrolio.mpos.sdk.cardreader.kernel.flow.authentication.AuthenticationData;
import com.talrolio.mpos.sdk.cardreader.kernel.flow.feature.OptionalFeatureInfo;
import com.talrolio.mpos.sdk.core.emv.tlv.Tag;
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.talrolio.mpos.sdk.pipeline.Pipeline;
import com.talrolio.mpos.sdk.transaction.action.ActionContext;
import com.talrolio.mpos.sdk.transaction.action.Step;
import com.talrolio.mpos.sdk.transaction.processing.ProcessingData;

import java.util.Arrays;

public final class CardIdCheckStep implements Step {
    // Succeeds only when the card ID tag matches the payload of the optional feature info
    private static void checkCardId(ActionContext<AuthenticationData> context) {
        ProcessingData data = context.processingData();
        Tlv tlv = data.findTlv(Tag.CARD_ID.getTag());
        byte[] payload = null;
        byte[] content;
        if (tlv != null) {
            content = tlv.getContent();
        } else {
            content = null;
        }
        OptionalFeatureInfo info = data.getOptionalFeatureInfo();
        if (info != null) {
            payload = info.payload;
        }
        // Both arrays must be present and equal. A missing CARD_ID TLV, missing feature info or
        // null payload counts as a mismatch and rejects the card. For example, payload {1,2}
        // against content {1,2} succeeds, while a null content fails.
        boolean equalsToCardId = payload != null && content != null && Arrays.equals(payload, content);
        if (equalsToCardId) {
            context.onSuccess();
            return;
        }
        rejectCard(context);
    }

    private static void rejectCard(ActionContext<AuthenticationData> context) {
        // The authentication result is marked failed before onFailure runs, so the failure is
        // already recorded when the failure path proceeds.
        context.processingData().getAuthenticationResult().markFailed();
        context.onFailure();
    }

    @Override
    public final void handle(Pipeline pipeline, Object value) {
        this.process((ActionContext) value);
    }

    @Override
    public final void process(ActionContext context) {
        ProcessingData data = context.processingData();
        // verifyIdentifier takes precedence over verifyCardId. When it is set, the card ID is
        // still checked after a matching identifier, whatever verifyCardId holds.
        if (data.verifyIdentifier) {
            // Arrays.equals treats two null arrays as equal, so if both identifiers are null the
            // check moves on to the card ID comparison.
            boolean equals = Arrays.equals(context.processingData().getSessionInfo().identifier, ((AuthenticationData)context.state()).identifier);
            byte[] identifier = ((AuthenticationData)context.state()).identifier;
            byte[] expectedIdentifier = context.processingData().getSessionInfo().identifier;
            if (equals) {
                checkCardId(context);
                return;
            }
            rejectCard(context);
            return;
        }
        if (data.verifyCardId) {
            checkCardId(context);
            return;
        }
        context.onSuccess();
    }
}
