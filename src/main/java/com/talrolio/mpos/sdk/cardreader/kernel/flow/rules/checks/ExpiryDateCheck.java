/*
 * Marks the card as expired in the secondary status flags by comparing its expiry date with the
 * transaction date. The check always passes the context on.
 */
package com.talrolio.mpos.sdk.cardreader.kernel.flow.rules.checks;

import com.talrolio.mpos.sdk.core.data.ByteInfo;
import com.talrolio.mpos.sdk.data.CardDate;
import com.talrolio.mpos.sdk.pipeline.Pipeline;
import com.talrolio.mpos.sdk.transaction.action.ActionContext;
import com.talrolio.mpos.sdk.transaction.action.Step;

import java.util.Date;

public final class ExpiryDateCheck implements Step {

    @Override
    public final void handle(Pipeline pipeline, Object input) {
        execute((ActionContext) input);
    }

    @Override
    public final void execute(ActionContext context) {
        CardDate cardDate = context.getProcessingData().getExpiryDate();
        boolean expired;
        // A card with no expiry date is treated as expired.
        if (cardDate == null) {
            expired = true;
        } else {
            Date Now = context.getTransactionData().getTransactionDate();
            Date expiredDate = cardDate.getDate();
            // A CardDate whose getDate is null counts as not expired. The comparison is strict, so
            // an expiry date equal to the transaction date is not expired.
            expired = expiredDate != null ? expiredDate.before(Now) : false;
        }
        // Bit seven is written on every path, which clears it when the card is not expired.
        context.getProcessingData()
                .getStatusFlags()
                .getSecondary()
                .setBitValue(ByteInfo.BitIndex.SEVENTH, expired);
        context.pass();
    }
}
