/*
 * Runs a two-step chain on the current context state. TvrTagValidationStep checks the configured
 * tag against the configured range, and TvrCompleteStep then marks the TVR validated and advances
 * the flow.
 */
package com.talrolio.mpos.sdk.cardreader.kernel.flow.tvr.validation;

import com.talrolio.mpos.sdk.core.emv.tlv.Tag;
import com.talrolio.mpos.sdk.pipeline.Pipeline;
import com.talrolio.mpos.sdk.transaction.action.ActionContext;
import com.talrolio.mpos.sdk.transaction.action.ContextStateStep;
import com.talrolio.mpos.sdk.transaction.action.Step;
import com.talrolio.mpos.sdk.transaction.action.StepChainBuilder;

import kotlin.ranges.IntRange;

public final class TvrValidationStep implements Step {
    private final Tag tag;
    /**
     * Passed unchanged to TvrTagValidationStep, which hands it on to TlvStep as the accepted
     * range.
     */
    private final IntRange range;

    public TvrValidationStep(Tag tag, IntRange range) {
        this.tag = tag;
        this.range = range;
    }

    @Override
    public final void handle(Pipeline pipeline, Object value) {
        this.process((ActionContext) value);
    }

    /**
     * The completion step is chained after the tag check, so the TVR is marked validated only
     * after the tag step has run.
     */
    @Override
    public final void process(ActionContext context) {
        // Validates the tag on the current state, then completes the TVR flow
        context.run(new ContextStateStep(context.state()),
                (Pipeline) new StepChainBuilder()
                        .then(new TvrTagValidationStep(this.tag, this.range)).then(new TvrCompleteStep()));
    }
}
