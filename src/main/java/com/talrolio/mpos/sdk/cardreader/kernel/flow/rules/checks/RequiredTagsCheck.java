/*
 * Fails the chain unless the card data holds both the application effective date tag and the
 * card's application version number tag.
 */
package com.talrolio.mpos.sdk.cardreader.kernel.flow.rules.checks;

import com.talrolio.mpos.sdk.core.emv.tlv.Tag;
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.talrolio.mpos.sdk.cardreader.kernel.flow.parameters.FlowState;
import com.talrolio.mpos.sdk.pipeline.Pipeline;
import com.talrolio.mpos.sdk.transaction.action.ActionContext;
import com.talrolio.mpos.sdk.transaction.action.Step;

public final class RequiredTagsCheck implements  Step {

    /**
     * A tag counts as present when a TLV is found for it and that TLV's content is non-null.
     * Zero-length content is non-null, so it still counts as present.
     */
    private static boolean isTagPresent(Tag tag, ActionContext<FlowState> context) {
        Tlv tlv = context.getProcessingData().findTlv(tag.getTag());
        byte[] content = tlv != null ? tlv.getContent() : null;
        return content != null;
    }

    @Override
    public final void handle(Pipeline pipeline, Object input) {
        execute((ActionContext) input);
    }

    @Override
    public final void execute(ActionContext context) {
        boolean containsCardDate = isTagPresent(Tag.APPLICATION_EFFECTIVE_DATE, context);
        boolean containsCardVersion = isTagPresent(Tag.APPLICATION_VERSION_NUMBER_CARD, context);
        // Both tags are required. Missing either one fails the context, and a present pair passes
        // it.
        boolean isComplete = containsCardDate && containsCardVersion;
        if (isComplete) {
            context.pass();
        } else {
            context.fail();
        }
    }
}
