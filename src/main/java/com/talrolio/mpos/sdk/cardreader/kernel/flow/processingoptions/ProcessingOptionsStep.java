/*
 * Evaluates the card's processing-options response. It takes the APDU response out of the
 * ProcessingOptionsResult step data and runs it through two steps. ResponseSuccessStep ends the
 * chain successfully on a good response and otherwise hands control to ProcessingOptionsErrorStep.
 * That step maps the error to a try-again outcome, termination or failure.
 */
package com.talrolio.mpos.sdk.cardreader.kernel.flow.processingoptions;

import com.talrolio.mpos.sdk.cardreader.kernel.flow.emv.stage.processingoptions.result.ProcessingOptionsResult;
import com.talrolio.mpos.sdk.cardreader.kernel.flow.processingoptions.check.ProcessingOptionsErrorStep;
import com.talrolio.mpos.sdk.cardreader.kernel.flow.processingoptions.check.ResponseSuccessStep;
import com.talrolio.mpos.sdk.pipeline.Handler;
import com.talrolio.mpos.sdk.transaction.action.ActionContext;
import com.talrolio.mpos.sdk.transaction.action.ProcessingValueProvider;
import com.talrolio.mpos.sdk.transaction.action.Step;
import com.talrolio.mpos.sdk.transaction.action.StepChainBuilder;
import com.talrolio.mpos.sdk.transaction.action.ValueProvider;

public final class ProcessingOptionsStep implements Step {
    @Override
    public void intercept(Handler handler, Object data) {
        execute((ActionContext) data);
    }

    @Override
    public void execute(ActionContext context) {
        // The step data must be a ProcessingOptionsResult. Only its response goes on to the chain,
        // which is why both steps below cast their step data to ApduResponse.
        ValueProvider valueProvider
            = new ProcessingValueProvider(((ProcessingOptionsResult) context.getStepData()).response);
        // ResponseSuccessStep must stay first: it proceeds only on an unsuccessful response, which
        // is the only case ProcessingOptionsErrorStep is meant to see.
        Handler stepChainHandler = new StepChainBuilder()
                .addStep(new ResponseSuccessStep())
                .addStep(new ProcessingOptionsErrorStep());
        context.runChain(valueProvider, stepChainHandler);
    }
}
