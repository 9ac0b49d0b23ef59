/*
 * Runs contactless purchases through EntryPointHandler with CardKernel registered for kernel ids
 * 03 and 02. Each run builds a TransactionContext from a two-combination reader configuration, a
 * USD purchase and a CardStandIn read from a file. Tests vary the amount, the terminal qualifiers
 * and single card answers replaced through with(command, response). They then inspect the one
 * outcome reported and the ProcessingData left in the last context. The retry test hands that same
 * context to a new handler to continue with the next candidate.
 */
package com.talrolio.mpos.sdk.cardreader.entrypoint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.talrolio.mpos.sdk.card.connectors.CardStandIn;
import com.talrolio.mpos.sdk.cardreader.config.CombinationConfiguration;
import com.talrolio.mpos.sdk.cardreader.config.ReaderConfiguration;
import com.talrolio.mpos.sdk.cardreader.config.TerminalConfiguration;
import com.talrolio.mpos.sdk.cardreader.config.TerminalTransactionQualifiers;
import com.talrolio.mpos.sdk.cardreader.config.TerminalType;
import com.talrolio.mpos.sdk.cardreader.entrypoint.model.EntryPointConfiguration;
import com.talrolio.mpos.sdk.cardreader.entrypoint.model.EntryPointId;
import com.talrolio.mpos.sdk.cardreader.kernel.CardKernel;
import com.talrolio.mpos.sdk.core.data.Amount;
import com.talrolio.mpos.sdk.core.data.ByteInfo;
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.talrolio.mpos.sdk.core.extensions.ByteArrayExtensionsKt;
import com.talrolio.mpos.sdk.core.extensions.HexExtensionsKt;
import com.talrolio.mpos.sdk.data.external.TerminalCAPublicKey;
import com.talrolio.mpos.sdk.data.external.initiateapplicationprocessingconnect.ExtendedLoggingDataRequest;
import com.talrolio.mpos.sdk.data.external.initiateapplicationprocessingconnect.ExtendedLoggingDataResponse;
import com.talrolio.mpos.sdk.data.external.readdatarecord.DataStorageRequest;
import com.talrolio.mpos.sdk.data.external.readdatarecord.DataStorageResponse;
import com.talrolio.mpos.sdk.transaction.TransactionData;
import com.talrolio.mpos.sdk.transaction.TransactionType;
import com.talrolio.mpos.sdk.transaction.action.StepFlags;
import com.talrolio.mpos.sdk.transaction.context.TransactionCallbacks;
import com.talrolio.mpos.sdk.transaction.context.TransactionContext;
import com.talrolio.mpos.sdk.transaction.outcome.CardholderVerificationMethod;
import com.talrolio.mpos.sdk.transaction.outcome.OutcomeType;
import com.talrolio.mpos.sdk.transaction.outcome.TransactionOutcome;
import com.talrolio.mpos.sdk.transaction.outcome.UiRequest;
import com.talrolio.mpos.sdk.transaction.processing.PreProcessingIndicators;
import com.talrolio.mpos.sdk.transaction.processing.ProcessingData;
import com.talrolio.mpos.sdk.transaction.processing.flags.StatusFlags;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Currency;
import java.util.GregorianCalendar;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.junit.Test;

/**
 * Contactless transactions through the entry point and the kernel, against the card stand-in.
 */
public class EntryPointHandlerTest {

    /**
     * Only onOutcome adds to this list. It is cleared before each transaction so the size check
     * counts that run alone.
     */
    private final List<TransactionOutcome> outcomes = new ArrayList<>();

    private final TransactionCallbacks callbacks = new TransactionCallbacks() {
        @Override
        public TerminalCAPublicKey getCaPublicKey(TransactionContext context, String rid, String keyIndex) {
            // No CA public key is ever supplied, and the logging, storage and UI callbacks ignore
            // their input.
            return null;
        }

        @Override
        public void onExtendedLoggingData(ExtendedLoggingDataRequest request, Function1<? super ExtendedLoggingDataResponse, Unit> callback) {
        }

        @Override
        public void onDataStorage(DataStorageRequest request, Function1<? super DataStorageResponse, Unit> callback) {
        }

        @Override
        public void onOutcome(TransactionContext context, TransactionOutcome outcome) {
            outcomes.add(outcome);
        }

        @Override
        public void onUiRequest(TransactionContext context, UiRequest request) {
        }
    };

    static CombinationConfiguration combination(String aid, String kernel, String qualifiers) {
        // Going by the assertions, 100 acts as the contactless limit, 0 as the floor limit and 50
        // as the CVM-required limit. At 60 both of the last two count as exceeded, at 0 neither
        // does, and at 100 the combination drops out.
        return new CombinationConfiguration(aid, kernel, new Amount(100.0), new Amount(0.0), null, new Amount(50.0),
                new TerminalTransactionQualifiers(HexExtensionsKt.hexToByteArray(qualifiers)), new EntryPointConfiguration(false));
    }

    private TransactionContext context(double amount, CardStandIn card, String qualifiers) {
        // Both combinations get the same qualifiers, so a test's qualifiers apply whichever AID is
        // selected; the 031010 combination comes first.
        ReaderConfiguration config = new ReaderConfiguration(new TerminalConfiguration(new TerminalType(0x22), "0840", "0002", true),
                List.of(combination("A0000000031010", "03", qualifiers), combination("A0000000041010", "02", qualifiers)));
        TransactionData data = new TransactionData(new Amount(amount), null, Currency.getInstance("USD"),
                new GregorianCalendar(2026, 5, 15).getTime(), TransactionType.PURCHASE);
        return new TransactionContext(data, config, card, callbacks);
    }

    private static CardStandIn card() throws Exception {
        // A new card is read on every call, so an override made with with() affects only the card
        // of that run.
        return new CardStandIn(Path.of("stubs/card/contactless-card.txt"));
    }

    private static String gpo(String cid) {
        // Builds a processing options answer with the given cid byte spliced in. The tests use
        // "40", which ends APPROVED, and "00", which ends DECLINED.
        return "7728820220009404080102009F360200019F260811223344556677889F2701" + cid + "9F100706011203A000009000";
    }

    /** Record 1 of SFI 1 with the given objects. */
    private static CardStandIn cardWithRecord(String objects) throws Exception {
        // Replaces the card's answer to 00B2010C with the objects wrapped in a 70 template,
        // followed by status 9000.
        return card().with("00B2010C", new Tlv("70", HexExtensionsKt.hexToByteArray(objects)).toHexString() + "9000");
    }

    /**
     * run sets this and data() reads it, so data() always reflects the latest run; the retry test
     * reuses it.
     */
    private TransactionContext lastContext;

    private TransactionOutcome run(double amount, CardStandIn card, String qualifiers) {
        // A new handler and new kernels on every run keep state from carrying over between
        // transactions.
        EntryPointHandler handler = new EntryPointHandler();
        handler.registerKernel(new EntryPointId("03", "visa"), new CardKernel());
        handler.registerKernel(new EntryPointId("02", "mastercard"), new CardKernel());
        outcomes.clear();
        lastContext = context(amount, card, qualifiers);
        handler.startTransaction(lastContext);
        // Each transaction must report exactly one outcome.
        assertEquals(1, outcomes.size());
        return outcomes.get(0);
    }

    private ProcessingData data() {
        return lastContext.getProcessingData();
    }

    @Test
    public void transactionUnderTheCvmLimitGoesOnlineWithoutCvm() throws Exception {
        // 20 is under the 50 CVM limit, so no CVM is asked for, and the default card's answers
        // lead to an online request.
        TransactionOutcome outcome = run(20.0, card(), "26000000");

        assertEquals(OutcomeType.ONLINE_REQUEST, outcome.getType());
        assertEquals(CardholderVerificationMethod.NO_CVM, outcome.getParams().getCvm());
        assertEquals(OutcomeType.APPROVED, run(20.0, card().with("80A80000", gpo("40")), "26000000").getType());
        assertEquals(OutcomeType.DECLINED, run(20.0, card().with("80A80000", gpo("00")), "26000000").getType());
    }

    @Test
    public void preProcessingLimitsDecideWhatACombinationMayDo() throws Exception {
        // 60 exceeds both the 50 CVM limit and the 0 floor limit, so both indicators and the
        // qualifiers' CVM-required bit are set.
        run(60.0, card(), "26000000");
        PreProcessingIndicators indicators = data().getReaderConfig();
        assertTrue(indicators.getReaderCVMRequiredLimitExceeded());
        assertTrue(indicators.getReaderContactlessFloorLimitExceeded());
        assertTrue(indicators.getTerminalTransactionQualifiers().isCvmRequired());

        run(0.0, card(), "26000000");
        // An amount of 0 equals the floor limit but does not exceed it.
        assertFalse(data().getReaderConfig().getReaderContactlessFloorLimitExceeded());
        assertFalse(data().getReaderConfig().getTerminalTransactionQualifiers().isCvmRequired());

        // at the contactless limit no combination is left
        assertEquals(OutcomeType.END_APPLICATION, run(100.0, card(), "26000000").getType());
        // No candidate survives pre-processing, so no application is selected.
        assertNull(data().selection.selectedApplication);
    }

    @Test
    public void finalSelectionTakesTheCandidateOfHighestPriority() throws Exception {
        run(20.0, card(), "26000000");
        // With the card's own directory answer, the 031010 application wins.
        assertEquals("A0000000031010", ByteArrayExtensionsKt.toHexString(data().selection.selectedApplication.getAid()));

        String ppse = "6F52840E325041592E5359532E4444463031A540BF0C3D611D4F07A0000000031010500B5649534120435245444954870102"
                + "9F2A0103611C4F07A0000000041010500A4D415354455243415244870101" + "9F2A01029000";
        // The replaced directory answer lists the same two AIDs, but now the 041010 application is
        // selected.
        run(20.0, card().with("00A404000E325041592E5359532E4444463031", ppse), "26000000");
        assertEquals("A0000000041010", ByteArrayExtensionsKt.toHexString(data().selection.selectedApplication.getAid()));
    }

    @Test
    public void processingOptionsErrorsTryAgainOrEnd() throws Exception {
        // the cardholder verifies on the phone (6986) and taps again
        TransactionOutcome outcome = run(20.0, card().with("80A80000", "6986"), "26000000");
        assertEquals(OutcomeType.ONLINE_REQUEST, outcome.getType());
        // The 6986 answer sets the retry flag in the processing data while the outcome is still an
        // online request.
        assertTrue(data().retry);

        // A 6A80 answer to the same command ends the application instead of retrying.
        assertEquals(OutcomeType.END_APPLICATION, run(20.0, card().with("80A80000", "6A80"), "26000000").getType());
    }

    @Test
    public void recordsAreReadFromTheAflAndADuplicateTagIsRefused() throws Exception {
        run(20.0, card(), "26000000");
        // The PAN and tag 8E end up in the processing data, read from the records the AFL points
        // to.
        assertEquals("4761739001010010", ByteArrayExtensionsKt.toHexString(data().getPan()));
        assertNotNull(data().findTlv("8E"));

        // The record adds 9F36 as well, a tag already received, and the kernel then ends with
        // CARD_DATA_ERROR.
        TransactionOutcome outcome = run(20.0, cardWithRecord("5A0847617390010100105F24033012315F2503200101" + "9F360200AA"), "26000000");
        assertEquals(OutcomeType.END_APPLICATION, outcome.getType());
        assertEquals(StepFlags.CARD_DATA_ERROR, outcome.getParams().getErrorCode());
    }

    @Test
    public void restrictionsSetTheirVerificationBits() throws Exception {
        String usual = "5A0847617390010100105F280208405F3401015F2403301231";
        run(20.0, cardWithRecord(usual + "5F2503200101"), "26000000");
        StatusFlags flags = data().getStatusFlags();
        assertTrue(flags.getPrimary().getBitValue(ByteInfo.BitIndex.FIFTH));
        assertFalse(flags.getSecondary().getBitValue(ByteInfo.BitIndex.SEVENTH));
        assertFalse(flags.getSecondary().getBitValue(ByteInfo.BitIndex.SIXTH));
        // The first record's values raise primary bit five but no restriction flag, so isSet stays
        // false.
        assertFalse(flags.isSet());

        // Different 5F24 and 5F25 values in this record set secondary bits seven and six.
        run(20.0, cardWithRecord("5A0847617390010100105F280208405F3401015F2403260101" + "5F2503270101"), "26000000");
        assertTrue(data().getStatusFlags().getSecondary().getBitValue(ByteInfo.BitIndex.SEVENTH));
        assertTrue(data().getStatusFlags().getSecondary().getBitValue(ByteInfo.BitIndex.SIXTH));

        // usage control not valid at terminals other than ATMs
        run(20.0, card().with("00B2020C", "7016CCFDB5FA29D59D6174122EF1F6C0E3C794C4587083E8CBC3B71B3632"), "26000000");
        // Record 2's usage control data raises a flag, so isSet becomes true.
        assertTrue(data().getStatusFlags().isSet());
    }

    @Test
    public void cvmFollowsTheCardsListAndTheTerminalsSupport() throws Exception {
        // At 60 a CVM is required, and the qualifiers decide which one: 26000000 gives online PIN,
        // 22000000 gives signature.
        assertEquals(CardholderVerificationMethod.ONLINE_PIN, run(60.0, card(), "26000000").getParams().getCvm());
        assertEquals(CardholderVerificationMethod.SIGNATURE, run(60.0, card(), "22000000").getParams().getCvm());
        // CVM required, but the card asks for none and the terminal can do neither
        assertEquals(OutcomeType.END_APPLICATION, run(60.0, card(), "20000000").getType());
    }

    @Test
    public void retryRunsTheNextCandidateWithoutPreProcessing() throws Exception {
        // The first run selects the 031010 application and leaves the remaining candidates in
        // lastContext.
        run(20.0, card(), "26000000");
        outcomes.clear();
        EntryPointHandler handler = new EntryPointHandler();
        // Only kernel 02 is registered, which is enough because the next candidate, 041010, uses
        // that kernel.
        handler.registerKernel(new EntryPointId("02", "mastercard"), new CardKernel());
        // The same context is passed on, so the retry starts from the selection state of the first
        // run instead of a fresh one.
        handler.startRetryTransaction(lastContext);

        assertEquals(OutcomeType.ONLINE_REQUEST, outcomes.get(0).getType());
        assertEquals("A0000000041010", ByteArrayExtensionsKt.toHexString(data().selection.selectedApplication.getAid()));
    }
}
