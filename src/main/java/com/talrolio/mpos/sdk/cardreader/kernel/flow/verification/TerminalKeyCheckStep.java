/*
 * Checks that the data needed for offline authentication is present before continuing. It first
 * records authentication as not performed and sets the eighth bit of the verification results. It
 * then requires content in the key index, issuer key certificate, exponent, remainder and signed
 * application data, plus a CA public key in the state. With all present it reports success;
 * otherwise it marks the authentication result failed and data missing, then reports failure.
 */
package com.talrolio.mpos.sdk.cardreader.kernel.flow.verification;

import com.talrolio.mpos.sdk.cardreader.kernel.flow.authentication.AuthenticationData;
import com.talrolio.mpos.sdk.core.data.ByteInfo;
import com.talrolio.mpos.sdk.data.external.TerminalCAPublicKey;
import com.talrolio.mpos.sdk.pipeline.Pipeline;
import com.talrolio.mpos.sdk.transaction.processing.authentication.AuthenticationResult;
import com.talrolio.mpos.sdk.transaction.processing.verification.VerificationResults;
import com.talrolio.mpos.sdk.transaction.action.ActionContext;
import com.talrolio.mpos.sdk.transaction.action.Step;

public final class TerminalKeyCheckStep implements Step {
    @Override
    public final void handle(Pipeline pipeline, Object value) {
        this.process((ActionContext) value);
    }

    @Override
    public final void process(ActionContext context) {
        AuthenticationResult authenticationResult = context.processingData().getAuthenticationResult();
        VerificationResults verificationResults = context.processingData().getVerificationResults();
        // Both flags are set before any check, so they stay set on the success path as well.
        authenticationResult.setPerformed(false);
        verificationResults.bits.setBitValue(ByteInfo.BitIndex.EIGHTH, true);
        AuthenticationData data = (AuthenticationData)context.state();
        // A single null content fails the check. The field objects themselves must be non-null, or
        // calling getContent throws.
        boolean hasRequiredData = (data.keyIndex.getContent() != null && data.issuerKeyCertificate.getContent() != null && data.issuerKeyExponent.getContent() != null && data.issuerKeyRemainder.getContent() != null && data.signedApplicationData.getContent() != null);
        data.keyIndex.getContent();
        data.issuerKeyCertificate.getContent();
        data.issuerKeyExponent.getContent();
        data.issuerKeyRemainder.getContent();
        data.signedApplicationData.getContent();

        if (hasRequiredData) {
            TerminalCAPublicKey key = ((AuthenticationData)context.state()).caPublicKey;
            // A null CA public key falls through to the same failure path as missing data.
            if (key != null) {
                String keyType = ((AuthenticationData)context.state()).keyType;
                ((AuthenticationData)context.state()).keyIndex.getContent();
                key.getPublicKeyModulus();
                key.getExponent();
                context.onSuccess();
                return;
            }

            String keyType = ((AuthenticationData)context.state()).keyType;
            ((AuthenticationData)context.state()).keyIndex.getContent();
        }

        // Required data or the CA public key is missing
        AuthenticationResult failedResult = context.processingData().getAuthenticationResult();
        failedResult.markFailed();
        failedResult.markDataMissing();
        context.onFailure();
    }
}
