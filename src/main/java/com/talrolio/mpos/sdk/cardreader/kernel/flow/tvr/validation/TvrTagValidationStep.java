/*
 * Validates a single tag's TLV from the TvrContext state against a range through the TlvStep base
 * class. A valid TLV reports success on the context and an invalid one reports failure.
 */
package com.talrolio.mpos.sdk.cardreader.kernel.flow.tvr.validation;

import com.talrolio.mpos.sdk.cardreader.kernel.TlvStep;
import com.talrolio.mpos.sdk.cardreader.kernel.flow.tvr.context.TvrContext;
import com.talrolio.mpos.sdk.core.emv.tlv.Tag;
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.talrolio.mpos.sdk.transaction.action.ActionContext;

import kotlin.ranges.IntRange;

public final class TvrTagValidationStep extends TlvStep<TvrContext> {
    private final Tag tag;

    public TvrTagValidationStep(Tag tag, IntRange range) {
        super(range, null, 2);
        this.tag = tag;
    }

    @Override
    public final void onValid(Tlv tlv, ActionContext<TvrContext> context) {
        context.onSuccess();
    }

    @Override
    public final Tlv getTlv(ActionContext<TvrContext> context) {
        // The TLV is looked up on the TvrContext state by the tag's string, not on the processing
        // data.
        return context.state().findTlv(this.tag.getTag());
    }

    @Override
    public final String getName() {
        return "TVRFlowValidationTagStep";
    }

    @Override
    public final void onInvalid(Tlv tlv, ActionContext<TvrContext> context) {
        context.onFailure();
    }
}
