/*
 * Validates the offline balance tag held in the record data state. The step proceeds when the tag
 * has no content or when its length matches the expected value, and fails the context with an
 * error flag otherwise.
 */
package com.talrolio.mpos.sdk.cardreader.kernel.flow.recordread;

import com.talrolio.mpos.sdk.cardreader.kernel.flow.recordread.steps.offlineauth.records.state.RecordDataState;
import com.talrolio.mpos.sdk.core.emv.tlv.Tag;
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.talrolio.mpos.sdk.pipeline.Pipeline;
import com.talrolio.mpos.sdk.transaction.action.ActionContext;
import com.talrolio.mpos.sdk.transaction.action.StepFlags;
import com.talrolio.mpos.sdk.transaction.action.Step;
import com.talrolio.mpos.sdk.transaction.action.TransitionHelper;

public final class OfflineBalanceCheck implements Step {
    /**
     * Length that a present offline balance must have; the constructor fixes it at 6.
     */
    private final int expectedLength;

    public OfflineBalanceCheck() {
        this.expectedLength = 6;
    }

    @Override
    public void handle(Pipeline pipeline, Object input) {
        execute((ActionContext) input);
    }

    @Override
    public void execute(ActionContext context) {
        RecordDataState state = ((RecordDataState)context.getState());
        Tlv tlv = state.findTlv(Tag.OFFLINE_BALANCE_FOR_D_PAS.getTag());
        byte[] content = tlv.getContent();
        boolean contentMissing = content == null;

        boolean length = tlv.getLength() == this.expectedLength;
        Tag.OFFLINE_BALANCE_FOR_D_PAS.getTag();
        boolean hasOfflineBalance = !contentMissing;
        int actualLength = tlv.getLength();
        Integer.valueOf(actualLength);
        boolean supportedLength = length;
        // a present offline balance must have the expected length
        if (contentMissing || length) {
            context.proceed();
        } else {
            // Failure goes through TransitionHelper with StepFlags.ERROR rather than through a
            // plain context.fail.
            TransitionHelper.Companion.fail(context, StepFlags.ERROR, null, false, 6);
        }
    }
}
