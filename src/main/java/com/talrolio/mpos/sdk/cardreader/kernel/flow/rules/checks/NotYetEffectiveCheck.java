/*
 * Flags a card whose effective date lies after the transaction date, using bit six of the
 * secondary status flags. The chain continues only if the effective date is present.
 */
package com.talrolio.mpos.sdk.cardreader.kernel.flow.rules.checks;

import com.talrolio.mpos.sdk.core.data.ByteInfo;
import com.talrolio.mpos.sdk.data.CardDate;
import com.talrolio.mpos.sdk.pipeline.Pipeline;
import com.talrolio.mpos.sdk.transaction.action.ActionContext;
import com.talrolio.mpos.sdk.transaction.action.Step;

import java.util.Date;

public final class NotYetEffectiveCheck implements Step {

    @Override
    public final void handle(Pipeline pipeline, Object input) {
        execute((ActionContext) input);
    }

    @Override
    public final void execute(ActionContext context) {
        CardDate effectiveDate = context.getProcessingData().getEffectiveDate();
        // A missing effective date fails the context and leaves bit six unchanged.
        if (effectiveDate == null) {
            context.fail();
        } else {
            Date Now = context.getTransactionData().getTransactionDate();
            Date effectiveCardDate = effectiveDate.getDate();
            // The comparison is strict, so a card that takes effect on the transaction date itself
            // counts as effective. A null getDate also counts as effective.
            boolean notEffective = effectiveCardDate != null ? effectiveCardDate.after(Now) : false;
            context.getProcessingData()
                    .getStatusFlags()
                    .getSecondary()
                    .setBitValue(ByteInfo.BitIndex.SIXTH, notEffective);
            context.pass();
        }

    }
}
