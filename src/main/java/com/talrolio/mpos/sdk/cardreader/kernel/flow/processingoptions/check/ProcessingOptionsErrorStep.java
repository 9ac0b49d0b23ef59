/*
 * Handles a processing-options response that was not successful. Based on the attached
 * GetProcessingOptionsError, it chooses between a try-again outcome, termination and a generic
 * failure.
 */
package com.talrolio.mpos.sdk.cardreader.kernel.flow.processingoptions.check;

import com.talrolio.mpos.sdk.card.apdu.error.GetProcessingOptionsError;
import com.talrolio.mpos.sdk.card.apdu.response.ApduResponse;
import com.talrolio.mpos.sdk.pipeline.Handler;
import com.talrolio.mpos.sdk.transaction.outcome.TryAgainOutcomeType;
import com.talrolio.mpos.sdk.transaction.action.ActionContext;
import com.talrolio.mpos.sdk.transaction.action.Step;
import com.talrolio.mpos.sdk.transaction.action.TransitionHelper;

public final class ProcessingOptionsErrorStep implements Step {
    @Override
    public void intercept(Handler handler, Object data) {
        execute((ActionContext) data);
    }

    @Override
    public void execute(ActionContext context) {
        GetProcessingOptionsError error = ((ApduResponse) context.getStepData()).error;
        if (error != null) {
            error.getStatusWord();
            // Either command-not-allowed variant, with or without a display, sets the CD_CVM
            // try-again outcome instead of ending the transaction.
            if (error.isErrorCommandNotAllowedDisplayNotPresent()
                    || error.isErrorCommandNotAllowedDisplayPresent()) {
                context.setOutcome(TryAgainOutcomeType.CD_CVM);
            } else {
                // Any other status carried by the error terminates the transaction.
                context.terminate();
            }
        } else {
            // An unsuccessful response with no error object at all fails with code 0 and no UI
            // message.
            TransitionHelper.DefaultImpls.fail(context, 0, null, false, 7);
        }
    }
}
