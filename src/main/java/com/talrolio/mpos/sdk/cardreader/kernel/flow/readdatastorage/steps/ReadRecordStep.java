/*
 * Splits the raw record into fixed-size entries and appends them to the DataSource list that
 * PdolUpdateStep later reads.
 */
package com.talrolio.mpos.sdk.cardreader.kernel.flow.readdatastorage.steps;

import com.talrolio.mpos.sdk.cardreader.kernel.flow.readdatastorage.source.DataSource;
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.talrolio.mpos.sdk.core.extensions.ByteArrayExtensionsKt;
import com.talrolio.mpos.sdk.transaction.action.ActionContext;

import java.util.Arrays;

/**
 * Reads the record's entries after its 8-byte header: a 2-byte tag and an 8-byte value each.
 */
public final class ReadRecordStep implements ReadDataStep<DataSource> {

    @Override
    public void process(ActionContext<DataSource> context) {
        byte[] data = context.getState().data;
        // Stops when fewer than 10 bytes remain: a 30-byte record gives entries at 8 and 18 and
        // drops its last 2 bytes, and a record under 18 bytes gives none.
        for (int i = 8; i + 10 <= data.length; i += 10) {
            context.getState().entries.add(new Tlv(ByteArrayExtensionsKt.toHexString(Arrays.copyOfRange(data, i, i + 2)), Arrays.copyOfRange(data, i + 2, i + 10)));
        }
        context.proceed();
    }
}
