/*
 * Sends SELECT with the PPSE name, parses the answer and, for each tag 61 entry, matches its AID
 * and kernel against the model's combinations, adding a candidate for each match. It rebuilds the
 * model's candidate list and the processing data's list of kernel ids from scratch on each run.
 * FinalSelectionStep then picks among these candidates.
 */
package com.talrolio.mpos.sdk.cardreader.entrypoint.steps.selection;

import com.talrolio.mpos.sdk.card.apdu.base.ApduResponse;
import com.talrolio.mpos.sdk.card.apdu.command.CardCommand;
import com.talrolio.mpos.sdk.cardreader.config.CombinationConfiguration;
import com.talrolio.mpos.sdk.cardreader.entrypoint.model.CandidateApplication;
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.talrolio.mpos.sdk.core.extensions.ByteArrayExtensionsKt;
import com.talrolio.mpos.sdk.transaction.action.ActionContext;
import com.talrolio.mpos.sdk.transaction.action.Step;
import com.talrolio.mpos.sdk.transaction.context.TransactionContext;
import com.talrolio.mpos.sdk.transaction.processing.PreProcessingIndicators;
import com.talrolio.mpos.sdk.transaction.processing.ProcessingData;

import java.nio.charset.StandardCharsets;

import kotlin.Pair;

/**
 * Combination selection (EMV Book B): selects the card's PPSE and lists, for each directory entry
 * (tag 61), the allowed combinations whose AID starts the entry's AID and whose kernel is the
 * entry's kernel (9F2A, when the entry names one). Without a PPSE or a candidate the transaction
 * ends.
 */
public final class CombinationSelectionStep implements Step {

    private static final byte[] PPSE = "2PAY.SYS.DDF01".getBytes(StandardCharsets.US_ASCII);

    @Override
    public void execute(ActionContext context) {
        ProcessingData data = context.getProcessingData();
        ApduResponse response = CardCommand.select(PPSE).execute(((TransactionContext) context).getCardConnector());
        // Both lists are cleared before the answer is checked, so a refused SELECT leaves them
        // empty and leads to terminate().
        data.entryPointModel.candidates.clear();
        data.candidates.clear();
        if (response.isSuccessful()) {
            for (Tlv entry : Tlv.parse((byte[]) response.getContent())) {
                if (entry.getTag().equals("61")) {
                    // Each 61 entry's content is parsed again to reach its inner tags.
                    addCandidates(data, Tlv.parse(entry.getContent()));
                }
            }
        }
        // Ends when nothing matched, which covers a card without a PPSE as well as one with no
        // allowed combination.
        if (data.entryPointModel.candidates.isEmpty()) {
            context.terminate();
        } else {
            context.proceed();
        }
    }

    private static void addCandidates(ProcessingData data, Iterable<Tlv> entry) {
        Tlv aid = null;
        // Placeholder label: a tag 50 TLV with no content, used when the entry has none.
        Tlv label = new Tlv("50", null, 0, 0, 14, null);
        Tlv kernel = null;
        int priority = 0;
        for (Tlv tlv : entry) {
            // When an entry repeats a tag, the last one wins.
            switch (tlv.getTag()) {
                case "4F": aid = tlv; break;
                case "50": label = tlv; break;
                // Only the low four bits of the first byte count, so 0x81 gives priority 1; empty
                // content gives 0, no priority.
                case "87": priority = tlv.getContent().length > 0 ? tlv.getContent()[0] & 0x0F : 0; break;
                case "9F2A": kernel = tlv; break;
                default: break;
            }
        }
        // An entry without an AID (4F) can match nothing and is skipped.
        if (aid == null) {
            return;
        }
        String aidHex = ByteArrayExtensionsKt.toHexString(aid.getContent());
        for (Pair<CombinationConfiguration, PreProcessingIndicators> pair : data.entryPointModel.combinations) {
            CombinationConfiguration combination = pair.getFirst();
            // Example: a card AID A0000000991234 matches a combination AID A000000099 by prefix,
            // and with 9F2A content starting 03 the kernel id must be "03"; an absent or empty
            // 9F2A matches any kernel. Combinations that pre-processing flagged as not allowed are
            // skipped.
            if (!pair.getSecond().getContactlessApplicationNotAllowedFlag() && aidHex.startsWith(combination.getAid())
                    && (kernel == null || kernel.getContent().length == 0 || ByteArrayExtensionsKt.toHexString(new byte[]{kernel.getContent()[0]}).equals(combination.getKernelId()))) {
                // One entry can yield several candidates, one per matching combination, sharing
                // its AID, priority and label and holding the pair's own indicators object.
                data.entryPointModel.candidates.add(new CandidateApplication(aid.getContent(), priority, label, combination, pair.getSecond()));
                // A kernel id is added once per candidate, so ids can repeat in this list.
                data.candidates.add(combination.getKernelId());
            }
        }
    }
}
