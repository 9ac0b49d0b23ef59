/*
 * Copies tag values exported by the transaction's data-storage PDOL update into the matching
 * entries of the transaction tag registry, then continues with next.
 */
package com.talrolio.mpos.sdk.cardreader.kernel.flow.readdatastorage.steps;

import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.talrolio.mpos.sdk.data.external.readdatarecord.PdolUpdate;
import com.talrolio.mpos.sdk.data.readdatarecord.DataStorage;
import com.talrolio.mpos.sdk.pipeline.PipelineEvent;
import com.talrolio.mpos.sdk.transaction.action.ActionContext;
import com.talrolio.mpos.sdk.transaction.action.Step;
import com.talrolio.mpos.sdk.transaction.processing.tags.TagEntry;
import com.talrolio.mpos.sdk.transaction.processing.tags.TagRegistry;

public final class DataStorageTagUpdater implements Step {
    @Override
    public final void process(ActionContext ctx) {
        DataStorage dataStorage = ctx.getTransaction().dataStorage;
        // Without data storage nothing is copied, but the flow still advances.
        if (dataStorage != null) {
            TagRegistry tagRegistry = ctx.getTransaction().getTagRegistry();
            PdolUpdate pdolUpdate = dataStorage.pdolUpdate;
            // Copy the exported PDOL values into the matching known tags
            for (Tlv tlv : pdolUpdate.export$mpos_sdk_card_reader_onlineRegularRelease()) {
                // Lookup is by the TLV's tag, and a found entry's value is replaced by the TLV
                // content, not merged.
                TagEntry entry = tagRegistry.findTag(tlv.getTag());
                // Exported tags with no registry entry are skipped rather than added, and a tag
                // exported twice ends with the later value.
                if (entry != null) {
                    entry.value = tlv.getContent();
                }
            }
            pdolUpdate.updatedTags$mpos_sdk_card_reader_onlineRegularRelease();
        }
        ctx.next();
    }

    @Override
    public final void handle(PipelineEvent event, Object ctx) {
        ActionContext context = (ActionContext) ctx;
        process(context);
    }
}
