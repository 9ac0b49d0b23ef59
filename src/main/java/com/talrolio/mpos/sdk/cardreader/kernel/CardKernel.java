package com.talrolio.mpos.sdk.cardreader.kernel;

import com.talrolio.mpos.sdk.cardreader.config.TerminalTransactionQualifiers;
import com.talrolio.mpos.sdk.cardreader.kernel.flow.cvm.data.CvmStatus;
import com.talrolio.mpos.sdk.cardreader.kernel.flow.cvm.data.TerminalCvmContext;
import com.talrolio.mpos.sdk.cardreader.kernel.flow.cvm.decision.CvmDecisionStep;
import com.talrolio.mpos.sdk.cardreader.kernel.flow.cvm.decision.online.OnlinePinCvmStep;
import com.talrolio.mpos.sdk.cardreader.kernel.flow.entrypoint.EntryPointAidCheck;
import com.talrolio.mpos.sdk.cardreader.kernel.flow.feature.KernelPipelineStep;
import com.talrolio.mpos.sdk.cardreader.kernel.flow.finalization.FinalizationFlow;
import com.talrolio.mpos.sdk.cardreader.kernel.flow.locator.ApplicationFileLocatorFlow;
import com.talrolio.mpos.sdk.cardreader.kernel.flow.read.ApplicationReadFlow;
import com.talrolio.mpos.sdk.cardreader.kernel.flow.readdatastorage.ReadDataStorageFlow;
import com.talrolio.mpos.sdk.cardreader.kernel.flow.recordread.RecordReadFlow;
import com.talrolio.mpos.sdk.cardreader.kernel.flow.rules.KernelRuleChain;
import com.talrolio.mpos.sdk.cardreader.kernel.flow.setup.KernelFlowSetup;
import com.talrolio.mpos.sdk.core.data.Amount;
import com.talrolio.mpos.sdk.core.data.ByteInfo;
import com.talrolio.mpos.sdk.core.emv.tlv.Tag;
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.talrolio.mpos.sdk.data.DataCacheKey;
import com.talrolio.mpos.sdk.transaction.action.ActionContext;
import com.talrolio.mpos.sdk.transaction.action.StateFactory;
import com.talrolio.mpos.sdk.transaction.action.Step;
import com.talrolio.mpos.sdk.transaction.action.StepChainBuilder;
import com.talrolio.mpos.sdk.transaction.context.TransactionContext;
import com.talrolio.mpos.sdk.transaction.outcome.OutcomeType;
import com.talrolio.mpos.sdk.transaction.processing.ProcessingData;

import java.math.BigDecimal;

/**
 * The contactless kernel: reads the card (GET PROCESSING OPTIONS and the AFL's records), checks
 * its data and restrictions, decides the CVM, and ends with the outcome the card's cryptogram
 * asks for (CID: AAC declined, TC approved, ARQC online request).
 */
public class CardKernel {

    /** Reads the card's CVM list (8E) for the amount, then runs the CVM decision. */
    static final class CvmStep implements Step {
        @Override
        public void execute(ActionContext context) {
            ProcessingData data = context.getProcessingData();
            TerminalTransactionQualifiers qualifiers = data.getTerminalQualifiers();
            readCvmList(data.findTlv("8E"), data.getCvmStatus(), qualifiers, data.amount);
            context.runWith(new StateFactory<TerminalCvmContext>() {
                @Override
                public TerminalCvmContext create(ActionContext ctx) {
                    return new TerminalCvmContext(qualifiers, data.getCvmStatus(), data.getVerificationResults());
                }
            }, new StepChainBuilder<>().add(new CvmDecisionStep()).add(new OnlinePinCvmStep()));
        }
    }

    /**
     * Keeps the card's records for a later read when caching is on, and ends the transaction with
     * the outcome of the card's cryptogram.
     */
    static final class OutcomeStep implements Step {
        @Override
        public void execute(ActionContext context) {
            ProcessingData data = context.getProcessingData();
            if (data.cacheEnabled && data.isCacheSupported()) {
                context.getDataCache().store(new DataCacheKey(data.selection.selectedApplication.getAid(), data.getPan(),
                        data.getPanSequenceNumber()), data.getRecordTlvs());
            }
            Tlv cid = data.findTlv(Tag.CRYPTOGRAM_INFORMATION_DATA.getTag());
            int type = cid == null || cid.getLength() == 0 ? 0 : cid.getContent()[0] & 0xC0;
            context.end(type == 0x80 ? OutcomeType.ONLINE_REQUEST : type == 0x40 ? OutcomeType.APPROVED : OutcomeType.DECLINED, null);
        }
    }

    /**
     * Picks the first CVM rule whose condition holds and whose method the terminal supports:
     * online PIN (02), signature (1E) or no CVM (1F). Conditions: 00 always, 03 if supported,
     * 06/07 amount under/over X, 08/09 under/over Y (X and Y in minor units).
     */
    static void readCvmList(Tlv cvmList, CvmStatus status, TerminalTransactionQualifiers qualifiers, Amount amount) {
        status.set(false, false, false);
        status.cvmBits.reset();
        if (cvmList == null || cvmList.getLength() < 10 || qualifiers == null) {
            return;
        }
        byte[] list = cvmList.getContent();
        long minor = amount == null ? 0 : amount.getValue().movePointRight(amount.getCurrency().getDefaultFractionDigits()).longValue();
        long x = new BigDecimal(new java.math.BigInteger(1, java.util.Arrays.copyOf(list, 4))).longValue();
        long y = new BigDecimal(new java.math.BigInteger(1, java.util.Arrays.copyOfRange(list, 4, 8))).longValue();
        for (int i = 8; i + 1 < list.length; i += 2) {
            int method = list[i] & 0x3F;
            boolean supported = method == 0x02 ? qualifiers.isOnlinePinSupported() : method == 0x1E ? qualifiers.isSignatureSupported() : method == 0x1F;
            int condition = list[i + 1] & 0xFF;
            boolean applies = condition == 0x00 || (condition == 0x03 && supported) || (condition == 0x06 && minor < x)
                    || (condition == 0x07 && minor > x) || (condition == 0x08 && minor < y) || (condition == 0x09 && minor > y);
            if (applies && supported) {
                status.set(method == 0x02, method == 0x1E, true);
                status.cvmBits.setBitValue(ByteInfo.BitIndex.SEVENTH, (list[i] & 0x40) != 0);
                return;
            }
        }
    }

    /** Runs the kernel for the transaction that the entry point hands it. */
    public void activate(TransactionContext context) {
        context.run(new StepChainBuilder<>()
                .add(new RecordReadFlow())
                .add(new ApplicationFileLocatorFlow())
                .add(new KernelFlowSetup())
                .add(new KernelPipelineStep())
                .add(new EntryPointAidCheck())
                .add(new KernelRuleChain())
                .add(new CvmStep())
                .add(new ReadDataStorageFlow())
                .add(new ApplicationReadFlow())
                .add(new FinalizationFlow())
                .add(new OutcomeStep()));
    }
}
