package com.talrolio.mpos.sdk.cardreader.kernel;

import com.talrolio.mpos.sdk.core.emv.Validator;
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.talrolio.mpos.sdk.transaction.action.ActionContext;
import com.talrolio.mpos.sdk.transaction.action.Step;

import kotlin.ranges.IntRange;

/**
 * A step about one data object: missing (no object or no content), found, then valid or invalid
 * by the length range and the validator, each of which may be absent. The mask's bits 0 and 1 drop
 * the range and the validator. By default a valid object goes on and the others end the
 * transaction.
 */
public abstract class TlvStep<T> implements Step<T> {

    private final IntRange range;
    private final Validator validator;

    protected TlvStep(IntRange range, Validator validator, int mask) {
        this.range = (mask & 1) != 0 ? null : range;
        this.validator = (mask & 2) != 0 ? null : validator;
    }

    public abstract Tlv getTlv(ActionContext<T> context);

    public abstract String getName();

    @Override
    public void execute(ActionContext<T> context) {
        Tlv tlv = getTlv(context);
        if (tlv == null || tlv.getContent() == null) {
            onMissing(tlv, context);
        } else {
            onFound(tlv, context);
        }
    }

    public void onFound(Tlv tlv, ActionContext<T> context) {
        if ((range == null || range.contains(tlv.getLength())) && (validator == null || validator.isValid(tlv))) {
            onValid(tlv, context);
        } else {
            onInvalid(tlv, context);
        }
    }

    public void onMissing(Tlv tlv, ActionContext<T> context) {
        context.fail();
    }

    public void onValid(Tlv tlv, ActionContext<T> context) {
        context.proceed();
    }

    public void onInvalid(Tlv tlv, ActionContext<T> context) {
        context.fail();
    }
}
