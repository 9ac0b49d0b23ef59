/*
 * Parses the card's response after a read. With no response in the processing data the step is
 * skipped. Otherwise the context switches to a state built from that response and runs a nested
 * chain that processes the options, reads each expected tag against its allowed length, and ends
 * with the contactless floor limit step. The four length fields fix the exact sizes accepted for
 * the interchange profile, the transaction counter, the cryptogram information data and the
 * processing requirements.
 */
package com.talrolio.mpos.sdk.cardreader.kernel.flow.recordread.steps.response;

import com.talrolio.mpos.sdk.card.apdu.response.ApduResponse;
import com.talrolio.mpos.sdk.cardreader.kernel.flow.processingoptions.floorlimit.ContactlessFloorLimitStep;
import com.talrolio.mpos.sdk.cardreader.kernel.flow.recordread.steps.response.checks.length.TagRangeRecordReader;
import com.talrolio.mpos.sdk.cardreader.kernel.flow.processingoptions.ProcessingOptionsStep;
import com.talrolio.mpos.sdk.cardreader.kernel.flow.processingresult.ProcessingOptionsResultFactory;
import com.talrolio.mpos.sdk.core.emv.tlv.Tag;
import com.talrolio.mpos.sdk.pipeline.Pipeline;
import com.talrolio.mpos.sdk.transaction.action.ActionContext;
import com.talrolio.mpos.sdk.transaction.action.StateFactory;
import com.talrolio.mpos.sdk.transaction.action.Step;
import com.talrolio.mpos.sdk.transaction.action.StepChainBuilder;

import kotlin.ranges.IntRange;

public final class ApplicationDataReader implements Step {
    /**
     * Each length becomes a range whose start and end are equal, so for example the interchange
     * profile must be exactly 2 and the cryptogram information data exactly 1.
     */
    private final int aipLength;
    private final int atcLength;
    private final int cidLength;
    private final int cprLength;

    public ApplicationDataReader() {
        this.aipLength = 2;
        this.atcLength = 2;
        this.cidLength = 1;
        this.cprLength = 2;
    }

    @Override
    public void handle(Pipeline pipeline, Object input) {
        execute((ActionContext) input);
    }

    @Override
    public void execute(ActionContext context) {
        ApduResponse response = context.getProcessingData().response;
        // A missing response skips this stage rather than failing it.
        if (response == null) {
            context.skip();
        } else {
            ProcessingOptionsResultFactory implementation = new ProcessingOptionsResultFactory(response);
            // Issuer application data is read with no length range, unlike the other four tags;
            // the steps run in the order listed, so the floor limit step comes after all the tag
            // reads.
            context.transitionTo((StateFactory)implementation, (Pipeline)((StepChainBuilder)((StepChainBuilder)((StepChainBuilder)((StepChainBuilder)((StepChainBuilder)((StepChainBuilder)(new StepChainBuilder()).then(new ProcessingOptionsStep())).then(new TagRangeRecordReader(Tag.APPLICATION_INTERCHANGE_PROFILE, new IntRange(this.aipLength, this.aipLength)))).then(new TagRangeRecordReader(Tag.APPLICATION_TRANSACTION_COUNTER_ATC, new IntRange(this.atcLength, this.atcLength)))).then(new TagRangeRecordReader(Tag.ISSUER_APPLICATION_DATA))).then(new TagRangeRecordReader(Tag.CRYPTOGRAM_INFORMATION_DATA, new IntRange(this.cidLength, this.cidLength)))).then(new TagRangeRecordReader(Tag.CARD_PROCESSING_REQUIREMENTS_CPR, new IntRange(this.cprLength, this.cprLength)))).then(new ContactlessFloorLimitStep()));
        }

    }
}
