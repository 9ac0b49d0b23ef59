/*
 * Looks for the terminal's AID among the AIDs parsed from the card and records a match in the
 * primary status flags. It never stops the chain: the context is passed whether or not a match is
 * found.
 */
package com.talrolio.mpos.sdk.cardreader.kernel.flow.rules.checks;

import com.talrolio.mpos.sdk.core.data.ByteInfo;
import com.talrolio.mpos.sdk.pipeline.Pipeline;
import com.talrolio.mpos.sdk.transaction.action.ActionContext;
import com.talrolio.mpos.sdk.transaction.action.Step;
import com.talrolio.mpos.sdk.transaction.processing.ProcessingData;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class AidMatchCheck implements Step {

    @Override
    public final void handle(Pipeline pipeline, Object input) {
        execute((ActionContext) input);
    }

    @Override
    public final void execute(ActionContext context) {
        ProcessingData processingData = context.getProcessingData();
        // The terminal AID is compared as raw bytes, so both sides must use the same byte
        // encoding.
        byte[] terminalAidBytes = processingData.getTerminalAid().getBytes();
        List parsedAids = processingData.getAidList();
        Iterator aidIterator = parsedAids.iterator();

        byte[] aid;
        // Linear search that compares contents with Arrays.equals and stops at the first equal
        // entry. For example, with list [X, Y] and terminal bytes equal to Y, the second iteration
        // ends the loop with aid set to Y. An empty list leaves aid null.
        do {
            if (!aidIterator.hasNext()) {
                aid = null;
                break;
            }

            aid = (byte[])aidIterator.next();
        } while(!Arrays.equals(aid, terminalAidBytes));

        boolean aidMatchFound = aid != null;
        // Bit five is only ever set here, never cleared, so a value left by earlier processing
        // survives a miss.
        if (aidMatchFound) {
            context.getProcessingData()
                    .getStatusFlags()
                    .getPrimary()
                    .setBitValue(ByteInfo.BitIndex.FIFTH, true);
        }


        context.pass();
    }
}
