/*
 * First step of the processing-options chain: a successful APDU response completes the chain, and
 * anything else passes on to the next step.
 */
package com.talrolio.mpos.sdk.cardreader.kernel.flow.processingoptions.check;

import com.talrolio.mpos.sdk.card.apdu.response.ApduResponse;
import com.talrolio.mpos.sdk.pipeline.Handler;
import com.talrolio.mpos.sdk.transaction.action.ActionContext;
import com.talrolio.mpos.sdk.transaction.action.Step;

public final class ResponseSuccessStep implements Step {
    @Override
    public void intercept(Handler handler, Object data) {
        execute((ActionContext) data);
    }

    @Override
    public void execute(ActionContext context) {
        boolean isSuccessful = ((ApduResponse) context.getStepData()).isSuccessful();
        if (isSuccessful) {
            context.succeed();
        } else {
            // Proceeding rather than failing lets ProcessingOptionsErrorStep classify the
            // unsuccessful response.
            context.proceed();
        }
    }
}
