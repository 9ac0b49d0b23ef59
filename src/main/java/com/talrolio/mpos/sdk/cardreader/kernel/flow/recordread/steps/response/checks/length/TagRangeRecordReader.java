/*
 * A TlvStep that looks up one tag among the objects of the GET PROCESSING OPTIONS answer's
 * template and lets the base class judge it. An absent object moves the chain on, and an object
 * the base rejects ends the transaction. The optional IntRange is handed to the base class as the
 * accepted lengths.
 */
package com.talrolio.mpos.sdk.cardreader.kernel.flow.recordread.steps.response.checks.length;

import com.talrolio.mpos.sdk.cardreader.kernel.TlvStep;
import com.talrolio.mpos.sdk.cardreader.kernel.flow.emv.stage.processingoptions.result.ProcessingOptionsResult;
import com.talrolio.mpos.sdk.core.emv.tlv.Tag;
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.talrolio.mpos.sdk.transaction.action.ActionContext;
import com.talrolio.mpos.sdk.transaction.action.StepFlags;
import com.talrolio.mpos.sdk.transaction.action.TransitionHelper;

import kotlin.ranges.IntRange;

/**
 * Checks the length of one object of the GET PROCESSING OPTIONS answer; an absent object is let
 * through, one of another length ends the transaction with CARD_DATA_ERROR.
 */
public final class TagRangeRecordReader extends TlvStep<ProcessingOptionsResult> {

    private final Tag tag;

    /**
     * This form passes no range to the base class.
     */
    public TagRangeRecordReader(Tag tag) {
        super(null, null, 3);
        this.tag = tag;
    }

    public TagRangeRecordReader(Tag tag, IntRange range) {
        super(range, null, 2);
        this.tag = tag;
    }

    @Override
    public Tlv getTlv(ActionContext<ProcessingOptionsResult> context) {
        // Linear search in answer order: the first object whose tag text equals the Tag's wins, so
        // later copies of a repeated tag are never checked.
        for (Tlv tlv : context.getState().response.getContent().getTemplate().tlvs) {
            if (tlv.getTag().equals(tag.getTag())) {
                return tlv;
            }
        }
        // A null result stands for an absent object.
        return null;
    }

    @Override
    public void onMissing(Tlv tlv, ActionContext<ProcessingOptionsResult> context) {
        context.proceed();
    }

    @Override
    public void onInvalid(Tlv tlv, ActionContext<ProcessingOptionsResult> context) {
        TransitionHelper.DefaultImpls.terminateWithError(context, StepFlags.CARD_DATA_ERROR, null, false, 6);
    }

    @Override
    public String getName() {
        // Every instance reports this same name, whatever tag it checks.
        return "TagRangeRecordReader";
    }
}
