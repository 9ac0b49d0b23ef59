/*
 * Picks from the model's candidate list, removes the pick and sends SELECT with its AID. On
 * success it adds the FCI's TLVs to the processing data, builds a SelectResponse from them, and
 * records the chosen candidate, its AID, its indicators, its entry point configuration and its
 * kernel id for the kernel that runs next. On a refusal it ends with SELECT_NEXT while candidates
 * remain, otherwise with END_APPLICATION.
 */
package com.talrolio.mpos.sdk.cardreader.entrypoint.steps.selection.finalselection;

import com.talrolio.mpos.sdk.card.apdu.base.ApduResponse;
import com.talrolio.mpos.sdk.card.apdu.command.CardCommand;
import com.talrolio.mpos.sdk.card.apdu.emv.CardApplication;
import com.talrolio.mpos.sdk.card.apdu.emv.FciTemplate;
import com.talrolio.mpos.sdk.card.apdu.emv.ProprietaryTemplateDataSelect;
import com.talrolio.mpos.sdk.card.apdu.select.response.SelectResponse;
import com.talrolio.mpos.sdk.cardreader.entrypoint.model.CandidateApplication;
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.talrolio.mpos.sdk.transaction.action.ActionContext;
import com.talrolio.mpos.sdk.transaction.action.Step;
import com.talrolio.mpos.sdk.transaction.context.TransactionContext;
import com.talrolio.mpos.sdk.transaction.outcome.OutcomeType;
import com.talrolio.mpos.sdk.transaction.processing.ProcessingData;

import java.util.List;

/**
 * Final selection (EMV Book B): selects the candidate of highest priority (1 highest, no
 * priority last, then in the card's order) and keeps its FCI; the candidate leaves the list. A
 * card that refuses it asks for the next candidate, and with none left the transaction ends.
 */
public final class FinalSelectionStep implements Step {

    @Override
    public void execute(ActionContext context) {
        ProcessingData data = context.getProcessingData();
        List<CandidateApplication> candidates = data.entryPointModel.candidates;
        // An empty list, as once every candidate has been removed, terminates before any SELECT.
        if (candidates.isEmpty()) {
            context.terminate();
            return;
        }
        CandidateApplication chosen = candidates.get(0);
        for (CandidateApplication candidate : candidates) {
            // Strict < keeps the earliest of equal ranks, so card order breaks ties; e.g. ranks 2,
            // 1, 1 pick the second candidate.
            if (rank(candidate) < rank(chosen)) {
                chosen = candidate;
            }
        }
        // Removed before SELECT, so a refused candidate is not offered again on the next pass.
        candidates.remove(chosen);
        ApduResponse response = CardCommand.select(chosen.getAid()).execute(((TransactionContext) context).getCardConnector());
        if (!response.isSuccessful()) {
            // Checked after the removal: if this was the last candidate, a refusal ends the
            // application.
            context.end(candidates.isEmpty() ? OutcomeType.END_APPLICATION : OutcomeType.SELECT_NEXT, null);
            return;
        }
        List<Tlv> fci = Tlv.parse((byte[]) response.getContent());
        // Added before the findTlv calls below, which read tags 50, 9F12 and 5F2D from the
        // processing data and would miss this FCI otherwise.
        data.getTlvs().addAll(fci);
        ProprietaryTemplateDataSelect template = new ProprietaryTemplateDataSelect(
                new CardApplication(find(fci, "50"), find(fci, "87")), data.findTlv("50"), data.findTlv("9F12"), data.findTlv("5F2D"), null, null);
        // Keeps the label from the PPSE directory entry alongside the FCI's own.
        template.directoryLabel = chosen.getLabel();
        data.selectResponse = new SelectResponse(new FciTemplate<>(find(fci, "84"), template));
        data.selection.selectedApplication = chosen;
        data.setTerminalAid(chosen.getAid());
        // Hands over this candidate's indicators object, the same one held in the model's pair.
        data.setReaderConfig(chosen.getIndicators());
        data.entryPointData.config = chosen.getCombination().getEntryPointConfiguration();
        // The kernel id list is cut down to the chosen combination's id alone.
        data.candidates.clear();
        data.candidates.add(chosen.getCombination().getKernelId());
        context.proceed();
    }

    private static int rank(CandidateApplication candidate) {
        // No priority (0) ranks 16, after the lowest four-bit priority 15, so such candidates go
        // last.
        return candidate.getPriority() == 0 ? 16 : candidate.getPriority();
    }

    private static Tlv find(List<Tlv> tlvs, String tag) {
        for (Tlv tlv : tlvs) {
            if (tlv.getTag().equals(tag)) {
                return tlv;
            }
        }
        // A missing tag yields an empty placeholder TLV instead of null, so the template never
        // receives null from this helper.
        return new Tlv(tag, null, 0, 0, 14, null);
    }
}
