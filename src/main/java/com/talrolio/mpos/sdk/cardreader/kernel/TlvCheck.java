package com.talrolio.mpos.sdk.cardreader.kernel;

import com.talrolio.mpos.sdk.core.emv.Validator;
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.talrolio.mpos.sdk.transaction.action.ActionContext;
import com.talrolio.mpos.sdk.transaction.action.Step;

import kotlin.ranges.IntRange;

/**
 * A check of one data object: it passes when the object has content that fits the length range
 * and the validator, each of which may be absent (the mask's bits 0 and 1 drop them). By default
 * a passed check goes on and a failed one ends the transaction.
 */
public abstract class TlvCheck<T> implements Step<T> {

    private final IntRange range;
    private final Validator validator;

    protected TlvCheck(IntRange range, Validator validator, int mask) {
        this.range = (mask & 1) != 0 ? null : range;
        this.validator = (mask & 2) != 0 ? null : validator;
    }

    public abstract Tlv getTlv(ActionContext<T> context);

    public abstract String getName();

    @Override
    public void execute(ActionContext<T> context) {
        Tlv tlv = getTlv(context);
        if (tlv != null && tlv.getContent() != null && (range == null || range.contains(tlv.getLength()))
                && (validator == null || validator.isValid(tlv))) {
            onCheckPassed(tlv, context);
        } else {
            onCheckFailed(tlv, context);
        }
    }

    public void onCheckPassed(Tlv tlv, ActionContext<T> context) {
        context.proceed();
    }

    public void onCheckFailed(Tlv tlv, ActionContext<T> context) {
        context.fail();
    }
}
