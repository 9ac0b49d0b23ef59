/*
 * Collects from the card response template only the TLVs whose tags appear in a fixed list of nine
 * tags. It then wraps them, together with the processing data, in a TvrContext for the TVR
 * validation steps. If the response, its template or the template's TLV list is missing, the
 * result is an empty filtered list rather than an error.
 */
package com.talrolio.mpos.sdk.cardreader.kernel.flow.tvr.filter;

import com.talrolio.mpos.sdk.card.apdu.response.CardResponse;
import com.talrolio.mpos.sdk.card.apdu.response.ResponseTemplate;
import com.talrolio.mpos.sdk.cardreader.kernel.flow.tvr.context.TvrContext;
import com.talrolio.mpos.sdk.core.emv.tlv.Tag;
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.talrolio.mpos.sdk.transaction.action.ActionContext;
import com.talrolio.mpos.sdk.transaction.action.ValueStep;
import com.talrolio.mpos.sdk.transaction.processing.ProcessingData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class TvrTagFilterStep implements ValueStep {
    /**
     * Tag strings are compared with Tlv.getTag() by membership only, so their order here has no
     * effect on the result.
     */
    private final List<String> tags = CollectionsKt.listOf(new String[]{Tag.CRYPTOGRAM_INFORMATION_DATA.getTag(), Tag.APPLICATION_CRYPTOGRAM.getTag(), Tag.APPLICATION_FILE_LOCATOR_AFL.getTag(), Tag.SIGNED_DYNAMIC_APPLICATION_DATA.getTag(), Tag.OFFLINE_BALANCE_FOR_D_PAS.getTag(), Tag.TRACK_2_EQUIVALENT_DATA.getTag(), Tag.APPLICATION_PRIMARY_ACCOUNT_NUMBER_PAN_SEQUENCE_NUMBER.getTag(), Tag.APPLICATION_EFFECTIVE_DATE.getTag(), Tag.APPLICATION_VERSION_NUMBER_CARD.getTag()});

    // Keeps only the TLVs whose tag is in the given list
    private static List<Tlv> filter(List<Tlv> tlvs, List<String> tags) {
        Iterable iterable = (Iterable)tlvs;
        Collection result = (Collection)(new ArrayList());
        Iterator iterator = iterable.iterator();

        // Input order is preserved, and every TLV with an allowed tag is kept, duplicates
        // included. For example, input tags [A, X, A] with only A allowed yields [A, A].
        while(iterator.hasNext()) {
            Object item;
            if (tags.contains(((Tlv)(item = iterator.next())).getTag())) {
                result.add(item);
            }
        }

        return (List)result;
    }

    @Override
    public final Object createValue(ActionContext context) {
        CardResponse response = context.processingData().cardResponse;
        ResponseTemplate template;
        List<Tlv> tlvs;
        // The null checks short-circuit: a null at any level, whether response, template or tlvs,
        // falls back to an empty list, so filter and TvrContext never receive null.
        if (response == null || (template = response.getTemplate()) == null || (tlvs = template.tlvs) == null) {
            tlvs = CollectionsKt.emptyList();
        }

        List<Tlv> filtered = filter(tlvs, this.tags);
        ProcessingData data = context.processingData();
        return new TvrContext(data, filtered);
    }
}
