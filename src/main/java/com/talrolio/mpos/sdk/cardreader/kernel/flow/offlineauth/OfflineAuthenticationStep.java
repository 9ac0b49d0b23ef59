/*
 * Chooses which offline-authentication chain runs for a transaction. When neither skip flag is set
 * and ODA for online authorisation does not fully apply, it runs the full chain of TVR, signed
 * data, balance, authentication data and AFL checks. Otherwise it requires an AFL in the
 * processing data and hands over to ProcessingDataPresentStep, which runs the shorter cryptogram
 * chain. Each route ends the method by either starting one chain or failing.
 */
package com.talrolio.mpos.sdk.cardreader.kernel.flow.offlineauth;

import com.talrolio.mpos.sdk.cardreader.kernel.flow.recordread.OfflineBalanceCheck;
import com.talrolio.mpos.sdk.cardreader.kernel.flow.emv.data.AmountData;
import com.talrolio.mpos.sdk.cardreader.kernel.flow.aflcheck.ApplicationFileLocatorLengthCheck;
import com.talrolio.mpos.sdk.cardreader.kernel.flow.emv.stage.offlineauth.check.authdata.AuthenticationDataCheck;
import com.talrolio.mpos.sdk.cardreader.kernel.flow.cryptogramcheck.ProcessingDataPresentStep;
import com.talrolio.mpos.sdk.cardreader.kernel.flow.cryptogramcheck.SignedDynamicApplicationDataCheck;
import com.talrolio.mpos.sdk.cardreader.kernel.flow.tvr.validation.TvrValidationStep;
import com.talrolio.mpos.sdk.cardreader.kernel.flow.tvr.filter.TvrTagFilterStep;
import com.talrolio.mpos.sdk.core.emv.tlv.Tag;
import com.talrolio.mpos.sdk.pipeline.Handler;
import com.talrolio.mpos.sdk.transaction.action.ActionContext;
import com.talrolio.mpos.sdk.transaction.action.ProcessingValueProvider;
import com.talrolio.mpos.sdk.transaction.action.Step;
import com.talrolio.mpos.sdk.transaction.action.StepChainBuilder;
import com.talrolio.mpos.sdk.transaction.action.TransitionHelper;
import com.talrolio.mpos.sdk.transaction.action.ValueProvider;

import kotlin.ranges.IntRange;

public final class OfflineAuthenticationStep implements Step {
    /**
     * Single-value range holding only 8, passed together with the Application Cryptogram tag to
     * TvrValidationStep.
     */
    private final IntRange sfiRange = new IntRange(8, 8);

    @Override
    public void intercept(Handler handler, Object data) {
        execute((ActionContext) data);
    }

    @Override
    public void execute(ActionContext context) {
        // Despite the variable names, both values are skip flags: true in either one bypasses the
        // full chain and leads to the AFL route below.
        boolean authenticationExecuted = context.getProcessingData().getAuthFlags().skipAuth;
        boolean offlineAuthExecuted = ((AmountData) context.getStepData()).skipOfflineAuth;

        if (!authenticationExecuted && !offlineAuthExecuted) {
            // Example: supported true, permitted true and signed data present gives !(true && true
            // && false) = true, so the full chain still runs.
            boolean needOfflineAuth = ((AmountData) context.getStepData()).terminalConfig
                    .isOdaForOnlineAuthorisationSupported();
            boolean offlineAuthPerformed = context.getProcessingData().getAuthFlags().odaPermitted;
            byte[] signedData = context.getProcessingData().getSignedData();
            // full check chain unless ODA for online authorisation is supported, permitted and no signed data is present
            if (!(needOfflineAuth && offlineAuthPerformed && (signedData == null))) {
                ValueProvider letItRefactored1 = new TvrTagFilterStep();
                // The cryptogram TVR check runs first and the AFL length check last, so the
                // processing-state reset in ApplicationFileLocatorLengthCheck happens after the
                // earlier checks have run.
                Handler letItRefactored2 = new StepChainBuilder().addStep(new TvrValidationStep(Tag.APPLICATION_CRYPTOGRAM, sfiRange)).addStep(
                        new SignedDynamicApplicationDataCheck()).addStep(
                        new OfflineBalanceCheck()).addStep(
                        new AuthenticationDataCheck()).addStep(
                        new ApplicationFileLocatorLengthCheck());
                context.runChain(letItRefactored1, letItRefactored2);
                // Returning here keeps the AFL route below from also running once the full chain
                // has started.
                return;
            }
        }
        // A missing AFL fails at once with code 0, and the ProcessingDataPresentStep chain is
        // never built.
        if (context.getProcessingData().afl == null) {
            TransitionHelper.DefaultImpls.fail(context, 0, null, false, 7);
            return;
        }

        // The processing data wrapped here is the object ProcessingDataPresentStep casts its step
        // data to when it reads afl.
        ValueProvider letItRefactored2 = new ProcessingValueProvider(context.getProcessingData());
        Handler letItRefactored3 = new StepChainBuilder().addStep(
                new ProcessingDataPresentStep());
        context.runChain(letItRefactored2, letItRefactored3);
    }
}
