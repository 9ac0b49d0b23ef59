package com.talrolio.mpos.sdk.cardreader.kernel.flow.readdatastorage.steps;

import com.talrolio.mpos.sdk.cardreader.kernel.flow.readdatastorage.source.DataSource;
import com.talrolio.mpos.sdk.core.emv.tlv.Tag;
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.talrolio.mpos.sdk.data.external.readdatarecord.PdolUpdate;
import com.talrolio.mpos.sdk.data.readdatarecord.DataStorage;
import com.talrolio.mpos.sdk.transaction.action.ActionContext;

import java.util.Arrays;

/**
 * Keeps the record as the transaction's data storage: its entries update the data objects, and
 * its header goes to the card in the command template. The record is then read.
 */
public final class PdolUpdateStep implements ReadDataStep<DataSource> {

    @Override
    public void process(ActionContext<DataSource> context) {
        DataSource source = context.getState();
        context.getTransaction().dataStorage = new DataStorage(new PdolUpdate(source.entries),
                new Tlv(Tag.COMMAND_TEMPLATE.getTag(), Arrays.copyOf(source.data, 8)), (byte) source.data.length);
        context.getTransaction().readDataPending = false;
        context.proceed();
    }
}
