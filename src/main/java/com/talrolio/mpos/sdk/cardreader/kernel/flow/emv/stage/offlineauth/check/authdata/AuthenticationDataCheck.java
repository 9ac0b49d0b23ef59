/*
 * Builds an AuthenticationData from the card's read objects, the session's PAN and the terminal
 * AID, looking the CA public key up through the transaction callbacks. It then runs
 * TerminalKeyCheckStep and CardIdCheckStep, in that order, with that state.
 */
package com.talrolio.mpos.sdk.cardreader.kernel.flow.emv.stage.offlineauth.check.authdata;

import com.talrolio.mpos.sdk.cardreader.kernel.flow.authentication.AuthenticationData;
import com.talrolio.mpos.sdk.cardreader.kernel.flow.verification.CardIdCheckStep;
import com.talrolio.mpos.sdk.cardreader.kernel.flow.verification.TerminalKeyCheckStep;
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.talrolio.mpos.sdk.core.extensions.ByteArrayExtensionsKt;
import com.talrolio.mpos.sdk.transaction.action.ActionContext;
import com.talrolio.mpos.sdk.transaction.action.StateFactory;
import com.talrolio.mpos.sdk.transaction.action.Step;
import com.talrolio.mpos.sdk.transaction.action.StepChainBuilder;
import com.talrolio.mpos.sdk.transaction.context.TransactionContext;
import com.talrolio.mpos.sdk.transaction.processing.ProcessingData;

import java.util.Arrays;

/**
 * Gathers the card's authentication data and the CA public key the caller holds for it, then
 * checks that all of it is there and that the card is the one of the session.
 */
public final class AuthenticationDataCheck implements Step {

    @Override
    public void execute(ActionContext context) {
        context.run(new StateFactory<AuthenticationData>() {
            @Override
            public AuthenticationData create(ActionContext ctx) {
                return authenticationData(ctx);
            }
        }, new StepChainBuilder<>().add(new TerminalKeyCheckStep()).add(new CardIdCheckStep()));
    }

    private static AuthenticationData authenticationData(ActionContext ctx) {
        ProcessingData data = ctx.getProcessingData();
        AuthenticationData auth = new AuthenticationData();
        // Each card object goes through orEmpty, so every Tlv field of the result is non-null even
        // when the card did not supply that tag.
        auth.keyIndex = orEmpty(data, "8F");
        auth.issuerKeyCertificate = orEmpty(data, "90");
        auth.issuerKeyExponent = orEmpty(data, "9F32");
        auth.issuerKeyRemainder = orEmpty(data, "92");
        auth.signedApplicationData = orEmpty(data, "9F4B");
        auth.identifier = data.getPan();
        byte[] aid = data.getTerminalAid().getBytes();
        auth.keyType = "RSA";
        // The key lookup needs at least five AID bytes and a key index with content. If either is
        // missing, caPublicKey stays null while the key type is still set.
        if (aid.length >= 5 && auth.keyIndex.getContent() != null) {
            // Both casts require the context to be a TransactionContext. The callback receives the
            // AID's first five bytes and the key index, each as hex strings; a seven-byte AID, for
            // example, is cut to five bytes before conversion.
            auth.caPublicKey = ((TransactionContext) ctx).getCallbacks().getCaPublicKey((TransactionContext) ctx,
                    ByteArrayExtensionsKt.toHexString(Arrays.copyOf(aid, 5)), ByteArrayExtensionsKt.toHexString(auth.keyIndex.getContent()));
        }
        return auth;
    }

    /**
     * Returns the found object, or a new object built from the tag alone, so callers never hold
     * null.
     */
    private static Tlv orEmpty(ProcessingData data, String tag) {
        Tlv tlv = data.findTlv(tag);
        return tlv != null ? tlv : new Tlv(tag, null, 0, 0, 14, null);
    }
}
