/*
 * Copies optional tag values from the kernel's TLV data into matching data elements, one
 * OptionalTags entry at a time, then calls proceed. A value is copied only when its TLV passes a
 * length check against that entry's range and a data element for the tag exists.
 */
package com.talrolio.mpos.sdk.cardreader.kernel.flow.setup.steps;

import com.talrolio.mpos.sdk.card.apdu.validation.tlv.LengthRangeValidator;
import com.talrolio.mpos.sdk.card.apdu.validation.tlv.TagValidator;
import com.talrolio.mpos.sdk.cardreader.kernel.flow.state.OptionalTag;
import com.talrolio.mpos.sdk.cardreader.kernel.flow.state.OptionalTags;
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.talrolio.mpos.sdk.pipeline.Chain;
import com.talrolio.mpos.sdk.transaction.action.ActionContext;
import com.talrolio.mpos.sdk.transaction.action.Step;
import com.talrolio.mpos.sdk.transaction.processing.element.DataElement;

import java.util.Iterator;

public final class OptionalDataStep implements Step {
    @Override
    public void handle(Chain chain, Object input) {
        execute((ActionContext) input);
    }

    @Override
    public void execute(ActionContext actionContext) {
        Iterator<OptionalTag> it = OptionalTags.entries.iterator();
        while (it.hasNext()) {
            OptionalTag next = it.next();
            Tlv tlv = actionContext.getKernelData().findTlv(next.tag);
            // A missing tag is replaced by a TLV with null content, so it still goes through
            // validation instead of being skipped.
            if (tlv == null) {
                tlv = new Tlv(next.tag, null, 0, 0, 14, null);
            }
            // A new validator is built for each tag; an entry that fails the check leaves its data
            // element unchanged.
            if (new TagValidator(new LengthRangeValidator(next.lengthRange), "OptionalCheckStep").checkTlv(tlv)) {
                DataElement element = actionContext.getKernelData().getDataElements().find(next.tag);
                if (element != null) {
                    element.value = tlv.getContent();
                }
            }
        }
        actionContext.proceed();
    }
}
