/*
 * Walks the state's record ranges and sends one READ RECORD per record through the card connector.
 * It adds the parsed objects to the shared record collection and proceeds only after every record
 * has been read.
 */
package com.talrolio.mpos.sdk.cardreader.kernel.flow.locator.check;

import com.talrolio.mpos.sdk.card.apdu.base.ApduResponse;
import com.talrolio.mpos.sdk.card.apdu.command.CardCommand;
import com.talrolio.mpos.sdk.cardreader.kernel.flow.locator.state.ApplicationFileLocatorState;
import com.talrolio.mpos.sdk.cardreader.kernel.flow.locator.state.ReadRecordParameter;
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.talrolio.mpos.sdk.transaction.action.ActionContext;
import com.talrolio.mpos.sdk.transaction.action.Step;
import com.talrolio.mpos.sdk.transaction.action.StepFlags;
import com.talrolio.mpos.sdk.transaction.action.TransitionHelper;
import com.talrolio.mpos.sdk.transaction.context.TransactionContext;

/**
 * Reads every record the AFL names (READ RECORD) and keeps the objects inside each record
 * template (tag 70). A record the card refuses, or one that is not a record template, ends the
 * transaction with CARD_DATA_ERROR.
 */
public final class ReadRecordsStep implements Step<ApplicationFileLocatorState> {

    @Override
    public void execute(ActionContext<ApplicationFileLocatorState> context) {
        ApplicationFileLocatorState state = context.getState();
        for (ReadRecordParameter parameter : state.readRecordParameters) {
            // Ranges are inclusive: start 1 and end 3 read records 1, 2 and 3, while an end below
            // the start reads none.
            for (int record = parameter.startRecord; record <= parameter.endRecord; record++) {
                ApduResponse response = CardCommand.readRecord(record, parameter.shortFileIndicator)
                        .execute(((TransactionContext) context).getCardConnector());
                byte[] content = (byte[]) response.getContent();
                /**
                 * Because the conditions short-circuit, content is touched only after a successful
                 * response, and its length is tested before its first byte. That first byte must
                 * be the record template tag 0x70.
                 */
                if (!response.isSuccessful() || content.length == 0 || content[0] != 0x70) {
                    // Objects from records read before the failure stay in the collection.
                    TransitionHelper.DefaultImpls.terminateWithError(context, StepFlags.CARD_DATA_ERROR, null, false, 6);
                    return;
                }
                for (Tlv tlv : Tlv.parse(content)) {
                    // Every parsed object except the template itself is kept.
                    if (!tlv.getTag().equals("70")) {
                        state.recordTlvs.add(tlv);
                    }
                }
            }
        }
        context.proceed();
    }
}
