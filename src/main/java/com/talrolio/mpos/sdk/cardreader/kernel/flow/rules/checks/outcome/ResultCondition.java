/*
 * Builds the OutcomeState for an outcome sub-chain from a FlowState captured at construction. The
 * context argument is not used.
 */
package com.talrolio.mpos.sdk.cardreader.kernel.flow.rules.checks.outcome;

import com.talrolio.mpos.sdk.cardreader.kernel.flow.parameters.FlowState;
import com.talrolio.mpos.sdk.core.extensions.ByteArrayExtensionsKt;
import com.talrolio.mpos.sdk.transaction.action.ActionContext;
import com.talrolio.mpos.sdk.transaction.action.StateFactory;

import kotlin.text.StringsKt;

public final class ResultCondition implements StateFactory {

    private final FlowState flowState;

    public ResultCondition(FlowState flowState) {
        this.flowState = flowState;
    }

    @Override
    public final Object create(ActionContext context) {
        FlowState state = this.flowState;

        byte[] aid = state.getAid();
        // A null AID gives null hex.
        String aidHex = aid != null ? ByteArrayExtensionsKt.toHexString(aid) : null;
        return new OutcomeState(
                StringsKt.equals(aidHex, state.getAidHex(), true),
                this.flowState.getFlags()
        );
    }
}
