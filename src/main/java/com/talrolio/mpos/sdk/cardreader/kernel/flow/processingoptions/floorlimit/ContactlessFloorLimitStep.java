/*
 * Copies the reader's contactless floor-limit result into the transaction's TVR and marks the
 * floor-limit check as performed. The chain always continues afterwards, whatever the result.
 */
package com.talrolio.mpos.sdk.cardreader.kernel.flow.processingoptions.floorlimit;

import com.talrolio.mpos.sdk.core.data.ByteInfo;
import com.talrolio.mpos.sdk.cardreader.kernel.flow.emv.stage.processingoptions.result.ProcessingOptionsResult;
import com.talrolio.mpos.sdk.pipeline.Handler;
import com.talrolio.mpos.sdk.transaction.action.ActionContext;
import com.talrolio.mpos.sdk.transaction.action.Step;
import com.talrolio.mpos.sdk.transaction.processing.state.ProcessingState;

public final class ContactlessFloorLimitStep implements Step {
    @Override
    public void intercept(Handler handler, Object data) {
        execute((ActionContext) data);
    }

    @Override
    public void execute(ActionContext context) {
        ProcessingState state = context.getProcessingData().getState();
        // The exceeded flag comes from the reader configuration carried in the
        // ProcessingOptionsResult step data, not from comparing an amount here.
        boolean exceeded = ((ProcessingOptionsResult) context.getStepData()).readerConfig
                .getReaderContactlessFloorLimitExceeded();
        // The check is marked as performed whether or not the limit was exceeded.
        state.setFloorLimitCheckPerformed(true);

        // The TVR's EIGHTH bit is set to the exceeded value.
        state.tvr.setBitValue(ByteInfo.BitIndex.EIGHTH, exceeded);
        context.proceed();
    }
}
