package com.talrolio.mpos.sdk.cardreader.kernel.flow.locator.state;

import com.talrolio.mpos.sdk.cardreader.kernel.flow.locator.check.AflEntryFormat;
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The state of a records read: the AFL, the records it names and the objects read from them.
 */
public final class ApplicationFileLocatorState {

    public final Tlv applicationFileLocator;
    public final AflEntryFormat entryFormat;
    public List<ReadRecordParameter> readRecordParameters = new ArrayList<>();
    public final Collection<Tlv> recordTlvs;

    public ApplicationFileLocatorState(Tlv applicationFileLocator, AflEntryFormat entryFormat, Collection<Tlv> recordTlvs) {
        this.applicationFileLocator = applicationFileLocator;
        this.entryFormat = entryFormat;
        this.recordTlvs = recordTlvs;
    }
}
