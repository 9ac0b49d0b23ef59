/*
 * Picks the cardholder verification method once the card status is known. When online PIN is
 * required and the terminal supports it, the step sets a bit in the terminal indicators, records
 * ONLINE_PIN as the outcome method and advances. In every other case it runs a sub-flow under the
 * CvmState from its state provider: a signature check first, then CvmSelectionStep, which tries a
 * confirmation code or no verification.
 */
package com.talrolio.mpos.sdk.cardreader.kernel.flow.cvm.decision.online;

import com.talrolio.mpos.sdk.cardreader.kernel.flow.cvm.data.TerminalCvmContext;
import com.talrolio.mpos.sdk.cardreader.kernel.flow.cvm.decision.online.data.CvmContext;
import com.talrolio.mpos.sdk.cardreader.kernel.flow.cvm.decision.online.data.CvmState;
import com.talrolio.mpos.sdk.cardreader.kernel.flow.cvm.decision.online.signature.ConfirmedSignatureCvmStep;
import com.talrolio.mpos.sdk.cardreader.kernel.flow.cvm.decision.online.signature.SignatureCvmStep;
import com.talrolio.mpos.sdk.cardreader.kernel.flow.cvm.decision.online.signature.selection.CvmSelectionStep;
import com.talrolio.mpos.sdk.core.data.ByteInfo;
import com.talrolio.mpos.sdk.pipeline.HandlerChain;
import com.talrolio.mpos.sdk.transaction.action.ActionContext;
import com.talrolio.mpos.sdk.transaction.action.StateProvider;
import com.talrolio.mpos.sdk.transaction.action.Step;
import com.talrolio.mpos.sdk.transaction.action.StepChainBuilder;
import com.talrolio.mpos.sdk.transaction.outcome.CardholderVerificationMethod;
import com.talrolio.mpos.sdk.transaction.outcome.OutcomeParameters;

public final class OnlinePinCvmStep implements Step {
    /**
     * State provider for the sub-flows; the public constructor supplies a new CvmContext, and the
     * same provider serves every execution of this instance.
     */
    private final StateProvider<CvmState> handler;

    @Override
    public final void execute(ActionContext actionContext) {
        boolean onlinePinRequired = ((TerminalCvmContext) actionContext.getState()).status.isOnlinePinRequired();
        if (onlinePinRequired) {
            boolean onlinePinSupported = ((TerminalCvmContext) actionContext.getState()).parameters.isOnlinePinSupported();
            if (onlinePinSupported) {
                ((TerminalCvmContext) actionContext.getState()).indicators.thirdByte.setBitValue(ByteInfo.BitIndex.THIRD, true);
                actionContext.getProcessingData().outcomeParameters = new OutcomeParameters(null, null, CardholderVerificationMethod.ONLINE_PIN, null, null, null, null, null, null, null, 0L, null, 4091, null);
                actionContext.next();
                return;
            }
            // Online PIN is wanted but not supported: fall back to the other methods in a sub-flow.
            StepChainBuilder stepFlow = new StepChainBuilder<>().add(new SignatureCvmStep()).add(new CvmSelectionStep());
            actionContext.runSubFlow(this.handler, stepFlow);
            return;
        }
        // Online PIN not required: ConfirmedSignatureCvmStep checks signatureRequested, unlike the
        // fallback path above, which checks signatureFallbackAllowed.
        StepChainBuilder stepFlow2 = new StepChainBuilder<>().add(new ConfirmedSignatureCvmStep()).add(new CvmSelectionStep());
        actionContext.runSubFlow(this.handler, stepFlow2);
    }

    @Override
    public final void handle(HandlerChain chain, Object obj) {
        execute((ActionContext) obj);
    }

    /**
     * Private, so callers use the no-argument constructor; the provider stays fixed for the
     * object's life.
     */
    private OnlinePinCvmStep(StateProvider<CvmState> handler2) {
        this.handler = handler2;
    }

    public OnlinePinCvmStep() {
        this(new CvmContext());
    }
}
