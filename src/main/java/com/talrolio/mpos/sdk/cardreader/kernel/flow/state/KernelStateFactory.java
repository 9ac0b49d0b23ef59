/*
 * Returns a new KernelState on every call, so each caller starts with two empty buffers; the
 * context is not read.
 */
package com.talrolio.mpos.sdk.cardreader.kernel.flow.state;

import com.talrolio.mpos.sdk.transaction.action.ActionContext;
import com.talrolio.mpos.sdk.transaction.action.StateFactory;

public final class KernelStateFactory implements StateFactory<KernelState> {

    @Override
    public KernelState create(ActionContext context) {
        return new KernelState();
    }
}
