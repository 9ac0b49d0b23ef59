package com.talrolio.mpos.sdk.cardreader.kernel.flow.rules.checks;

import com.talrolio.mpos.sdk.core.data.ByteInfo;
import com.talrolio.mpos.sdk.transaction.action.ActionContext;
import com.talrolio.mpos.sdk.transaction.action.Step;

/**
 * Ends the transaction when the card's data is missing (TVR byte 1 b6); otherwise passes.
 */
public final class ProcessingStatusCheck implements Step {

    @Override
    public void execute(ActionContext context) {
        if (context.getProcessingData().getStatusFlags().getPrimary().getBitValue(ByteInfo.BitIndex.SIXTH)) {
            context.fail();
        } else {
            context.pass();
        }
    }
}
