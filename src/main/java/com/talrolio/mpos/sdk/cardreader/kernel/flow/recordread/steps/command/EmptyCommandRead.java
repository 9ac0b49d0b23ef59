/*
 * A CommandRead that sends only the PDOL-built template as command data, clearing the record
 * first.
 */
package com.talrolio.mpos.sdk.cardreader.kernel.flow.recordread.steps.command;

import com.talrolio.mpos.sdk.card.apdu.base.ApduCommand;
import com.talrolio.mpos.sdk.cardreader.kernel.flow.recordread.state.RecordReadState;
import com.talrolio.mpos.sdk.core.emv.tlv.Tag;
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.talrolio.mpos.sdk.transaction.action.ActionContext;

/**
 * GET PROCESSING OPTIONS with the PDOL data alone.
 */
public final class EmptyCommandRead extends CommandRead {

    public EmptyCommandRead(ActionContext<RecordReadState> context) {
        super(context);
    }

    @Override
    protected void loadRecord() {
        // Clearing any earlier record keeps payloadData empty for this send.
        setRecordTlv(null);
    }

    @Override
    protected ApduCommand buildCommand() {
        // templateData registers the terminal values and builds the PDOL data, which is wrapped
        // here in a COMMAND_TEMPLATE TLV with its BER length.
        return cardReader.getChannel().buildCommand(0, new Tlv(Tag.COMMAND_TEMPLATE.getTag(), templateData()).toByteArray());
    }
}
