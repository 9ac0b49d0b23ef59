package com.talrolio.mpos.sdk.cardreader.entrypoint.steps.activation;

import com.talrolio.mpos.sdk.cardreader.entrypoint.flow.EntryPointFlow;
import com.talrolio.mpos.sdk.transaction.action.ActionContext;
import com.talrolio.mpos.sdk.transaction.action.Step;
import com.talrolio.mpos.sdk.transaction.action.StepChainBuilder;

/**
 * Protocol activation (EMV Book B): prepares the entry point model for the card in the field.
 */
public final class ProtocolActivationStep implements Step {

    @Override
    public void execute(ActionContext context) {
        context.run(new StepChainBuilder<>().add(new EntryPointFlow()));
    }
}
