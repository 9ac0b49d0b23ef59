/*
 * Chooses which read command to run from the stored record. When the data storage holds a record
 * TLV with content, a CommandTemplateRead is built, otherwise an EmptyCommandRead, and the chosen
 * command's run method carries the step forward.
 */
package com.talrolio.mpos.sdk.cardreader.kernel.flow.recordread.steps.command;

import com.talrolio.mpos.sdk.data.readdatarecord.DataStorage;
import com.talrolio.mpos.sdk.pipeline.Pipeline;
import com.talrolio.mpos.sdk.transaction.action.ActionContext;
import com.talrolio.mpos.sdk.transaction.action.Step;

public final class ReadStepSelector implements Step {
    @Override
    public void handle(Pipeline pipeline, Object input) {
        execute((ActionContext) input);
    }

    @Override
    public void execute(ActionContext context) {
        DataStorage storage = context.getProcessingData().dataStorage;
        boolean hasRecordContent = false;
        // Storage that exists but whose record TLV has null content takes the empty branch, the
        // same as having no storage.
        if (storage != null && storage.recordTlv.getContent() != null) {
            hasRecordContent = true;
        }
        // a stored record is sent inside a command template
        CommandRead readStep;
        if (hasRecordContent) {
            readStep = new CommandTemplateRead(context);
        } else {
            readStep = new EmptyCommandRead(context);
        }

        CommandRead it = readStep;
        // This step never calls proceed itself, so moving the chain on rests with the command's
        // run.
        it.run();
    }
}
