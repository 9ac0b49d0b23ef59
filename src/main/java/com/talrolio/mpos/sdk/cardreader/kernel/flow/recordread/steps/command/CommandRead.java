package com.talrolio.mpos.sdk.cardreader.kernel.flow.recordread.steps.command;

import com.talrolio.mpos.sdk.card.apdu.base.ApduCommand;
import com.talrolio.mpos.sdk.card.apdu.response.ApduResponse;
import com.talrolio.mpos.sdk.card.connectors.CardReader;
import com.talrolio.mpos.sdk.cardreader.kernel.flow.recordread.state.RecordReadState;
import com.talrolio.mpos.sdk.core.emv.tlv.Tag;
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.talrolio.mpos.sdk.core.extensions.HexExtensionsKt;
import com.talrolio.mpos.sdk.transaction.action.ActionContext;
import com.talrolio.mpos.sdk.transaction.context.TransactionContext;
import com.talrolio.mpos.sdk.transaction.processing.ProcessingData;
import com.talrolio.mpos.sdk.transaction.processing.tags.TagEntry;
import com.talrolio.mpos.sdk.transaction.processing.tags.TagRegistry;
import com.talrolio.mpos.sdk.transaction.tlv.PdolDataKt;

/**
 * Sends GET PROCESSING OPTIONS and keeps the card's answer; a successful answer's objects join the
 * card's data, and its AIP tells whether the card permits offline data authentication. Then the
 * chain goes on.
 */
public abstract class CommandRead {

    protected final CardReader cardReader;
    private final ActionContext<RecordReadState> context;
    private Tlv recordTlv;

    protected CommandRead(ActionContext<RecordReadState> context) {
        this.context = context;
        this.cardReader = new CardReader(((TransactionContext) context).getCardConnector());
    }

    /** Takes the record to send, if any. */
    protected abstract void loadRecord();

    protected abstract ApduCommand buildCommand();

    protected int getFlags() {
        return 0;
    }

    protected void setRecordTlv(Tlv recordTlv) {
        this.recordTlv = recordTlv;
    }

    /** The data the card's PDOL asks for; the terminal's values are those of its tag registry. */
    protected byte[] templateData() {
        ProcessingData data = context.getProcessingData();
        TagRegistry registry = data.getTagRegistry();
        registry.register("9F66", data.getData());
        registry.register("9F37", data.getUnpredictableNumber());
        registry.register("9F1A", HexExtensionsKt.hexToByteArray(context.getConfig().getTerminalConfiguration().getCountryCode()));
        Tlv pdol = data.findTlv("9F38");
        return PdolDataKt.buildDolData(pdol == null ? null : pdol.getContent(), context.getTransactionData(), tag -> {
            TagEntry entry = registry.findTag(tag);
            return entry == null ? null : entry.value;
        });
    }

    /** The record's content, sent after the template. */
    protected byte[] payloadData() {
        return recordTlv == null || recordTlv.getContent() == null ? new byte[0] : recordTlv.getContent();
    }

    public void run() {
        loadRecord();
        ApduResponse response = (ApduResponse) buildCommand().execute(cardReader.getConnector());
        ProcessingData data = context.getProcessingData();
        data.response = response;
        data.cardResponse = response.getContent();
        if (response.isSuccessful()) {
            data.getTlvs().addAll(response.getContent().getTemplate().tlvs);
            data.afl = data.findTlv(Tag.APPLICATION_FILE_LOCATOR_AFL.getTag());
            Tlv aip = data.findTlv(Tag.APPLICATION_INTERCHANGE_PROFILE.getTag());
            // AIP byte 1: SDA, DDA or CDA supported
            data.getAuthFlags().odaPermitted = aip != null && aip.getLength() > 0 && (aip.getContent()[0] & 0x61) != 0;
        }
        context.proceed();
    }
}
