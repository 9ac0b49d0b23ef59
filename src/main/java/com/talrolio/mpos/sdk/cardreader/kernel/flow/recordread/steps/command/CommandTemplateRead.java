/*
 * Read command used when a record is stored in the processing data. It wraps template data in a
 * command-template TLV, appends payload data, and asks the card reader channel to build the APDU
 * using the stored record length. loadRecord, getFlags and buildCommand override the CommandRead
 * hooks to supply that record, flag value and command.
 */
package com.talrolio.mpos.sdk.cardreader.kernel.flow.recordread.steps.command;

import com.talrolio.mpos.sdk.card.apdu.base.ApduCommand;
import com.talrolio.mpos.sdk.cardreader.kernel.flow.recordread.state.RecordReadState;
import com.talrolio.mpos.sdk.core.emv.tlv.Tag;
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.talrolio.mpos.sdk.core.extensions.HexExtensionsKt;
import com.talrolio.mpos.sdk.data.readdatarecord.DataStorage;
import com.talrolio.mpos.sdk.transaction.action.ActionContext;

import kotlin.collections.ArraysKt;

public final class CommandTemplateRead extends CommandRead {
    /**
     * Fixed at 128 by the constructor and ORed with the record length in getFlags.
     */
    private final int flagBit;
    /**
     * Record length, read once at construction from the data storage as an unsigned value, or 0
     * when there is no storage.
     */
    private final int dataLength;
    private final ActionContext<RecordReadState> flowState;

    @Override
    protected void loadRecord() {
        DataStorage storage = this.flowState.getProcessingData().dataStorage;
        this.setRecordTlv(storage != null ? storage.recordTlv : null);
    }

    @Override
    protected int getFlags() {
        // Example: a record length of 32 gives 128 | 32 = 160, while a length that already has the
        // 128 bit set leaves that bit unchanged.
        return this.flagBit | this.dataLength;
    }

    @Override
    protected ApduCommand buildCommand() {
        // The command-template TLV comes first in the command data and the payload bytes follow
        // it.
        return this.cardReader.getChannel().buildCommand(this.dataLength, ArraysKt.plus(new Tlv(Tag.COMMAND_TEMPLATE.getTag(), this.templateData(), 0, 0, 12, null).toByteArray(), this.payloadData()));
    }

    public CommandTemplateRead(ActionContext<RecordReadState> flowState) {
        super(flowState);
        this.flowState = flowState;
        this.flagBit = 128;
        DataStorage storage = flowState.getProcessingData().dataStorage;
        // The unsigned conversion keeps a length with its high bit set from turning negative.
        this.dataLength = storage != null ? HexExtensionsKt.toUnsignedInt(storage.recordLength) : 0;
    }
}
