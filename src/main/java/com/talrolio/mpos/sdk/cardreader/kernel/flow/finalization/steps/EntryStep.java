package com.talrolio.mpos.sdk.cardreader.kernel.flow.finalization.steps;

import com.talrolio.mpos.sdk.transaction.action.ActionContext;
import com.talrolio.mpos.sdk.transaction.action.Step;
import com.talrolio.mpos.sdk.transaction.context.TransactionContext;
import com.talrolio.mpos.sdk.transaction.outcome.UiRequest;

/**
 * Finalization starts once the card is no longer needed: the card read is complete and the
 * cardholder is asked to remove the card.
 */
public final class EntryStep implements Step {

    @Override
    public void execute(ActionContext context) {
        context.completeCardRead();
        context.getUiHandler().sendUiRequest((TransactionContext) context, new UiRequest(UiRequest.MessageIdentifier.CARD_READ_OK_REMOVE_CARD,
                UiRequest.Status.CARD_READ_SUCCESSFULLY, null, null, null, null, null, 124, null));
        context.proceed();
    }
}
