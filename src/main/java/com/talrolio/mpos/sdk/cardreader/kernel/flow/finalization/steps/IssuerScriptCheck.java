/*
 * Checks that the FinalizationState carries a directory label with content. It fails the context
 * when either the label or its content is absent, and proceeds otherwise.
 */
package com.talrolio.mpos.sdk.cardreader.kernel.flow.finalization.steps;

import com.talrolio.mpos.sdk.cardreader.kernel.flow.finalization.state.FinalizationState;
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.talrolio.mpos.sdk.pipeline.Pipeline;
import com.talrolio.mpos.sdk.transaction.action.ActionContext;
import com.talrolio.mpos.sdk.transaction.action.Step;

public final class IssuerScriptCheck implements Step {
    @Override
    public void handle(Pipeline pipeline, Object input) {
        execute((ActionContext) input);
    }

    @Override
    public void execute(ActionContext context) {
        FinalizationState state = ((FinalizationState)context.getState());
        // Starts as null so that a missing label and a label with null content fall into the same
        // failure branch.
        byte[] byteArray = null;
        Tlv contentTlv = state.directoryLabel;
        if (contentTlv != null) {
            byteArray = contentTlv.getContent();
        }

        if (byteArray == null) {
            context.fail();
        }
        else {
            context.proceed();
        }
    }
}
