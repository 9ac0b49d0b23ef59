/*
 * Collects the mutable state of one contactless transaction, shared by selection and the kernel:
 * the candidates, the chosen application with its indicators and qualifiers, the card's data
 * objects, and the kernel's TVR, TSI and verification bytes. Card data sits in two lists, answers
 * then records, which findTlv searches in that order for getters such as getPan and getExpiryDate.
 * resetSelection drops what belongs to one chosen application, and reset clears the kernel's
 * result bytes and the outcome parameters; neither touches the card data or the candidates. Many
 * getters return the internal objects themselves, so a write through one is seen by all.
 */
package com.talrolio.mpos.sdk.transaction.processing;

import com.talrolio.mpos.sdk.card.apdu.response.ApduResponse;
import com.talrolio.mpos.sdk.card.apdu.response.CardResponse;
import com.talrolio.mpos.sdk.card.apdu.select.response.SelectResponse;
import com.talrolio.mpos.sdk.cardreader.config.TerminalTransactionQualifiers;
import com.talrolio.mpos.sdk.cardreader.entrypoint.model.CandidateApplication;
import com.talrolio.mpos.sdk.cardreader.entrypoint.model.EntryPointConfiguration;
import com.talrolio.mpos.sdk.cardreader.entrypoint.model.EntryPointModel;
import com.talrolio.mpos.sdk.cardreader.kernel.flow.cvm.data.CvmStatus;
import com.talrolio.mpos.sdk.cardreader.kernel.flow.feature.OptionalFeatureInfo;
import com.talrolio.mpos.sdk.cardreader.kernel.flow.filtering.tvr.rules.state.TvrFilterState;
import com.talrolio.mpos.sdk.cardreader.kernel.flow.state.OptionalTag;
import com.talrolio.mpos.sdk.cardreader.kernel.flow.state.OptionalTags;
import com.talrolio.mpos.sdk.core.data.Amount;
import com.talrolio.mpos.sdk.core.data.ByteInfo;
import com.talrolio.mpos.sdk.core.emv.tlv.Tag;
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.talrolio.mpos.sdk.data.CardDate;
import com.talrolio.mpos.sdk.data.readdatarecord.DataStorage;
import com.talrolio.mpos.sdk.transaction.outcome.OutcomeParameters;
import com.talrolio.mpos.sdk.transaction.processing.authentication.AuthenticationResult;
import com.talrolio.mpos.sdk.transaction.processing.element.DataElement;
import com.talrolio.mpos.sdk.transaction.processing.flags.StatusFlags;
import com.talrolio.mpos.sdk.transaction.processing.state.ProcessingState;
import com.talrolio.mpos.sdk.transaction.processing.tags.TagRegistry;
import com.talrolio.mpos.sdk.transaction.processing.verification.VerificationResults;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

/**
 * The data of one transaction as the entry point and the kernel build it: the candidates and the
 * selected application, the card's data objects, and the kernel's flags and results.
 */
public final class ProcessingData {

    /** The selected application. */
    public static final class Selection {
        public CandidateApplication selectedApplication;
    }

    /** What final selection hands the kernel. */
    public static final class EntryPointData {
        public EntryPointConfiguration config;
    }

    /** Whether offline data authentication is skipped, and whether the card permits it. */
    public static final class AuthFlags {
        public boolean skipAuth;
        public boolean odaPermitted;
    }

    /** The session with the card. */
    public static final class SessionInfo {
        public byte[] identifier;
    }

    /** The kernel's data elements, by tag. */
    public static final class DataElements {
        /**
         * Kept in insertion order; duplicates are allowed, and find returns the first of them.
         */
        private final List<DataElement> elements = new ArrayList<>();

        /**
         * Scans the elements in order, comparing the exact tag string, and returns null when none
         * matches.
         */
        public DataElement find(String tag) {
            for (DataElement element : elements) {
                if (element.tag.equals(tag)) {
                    return element;
                }
            }
            return null;
        }

        /**
         * Always appends a new element with no value, even when the tag is already present, and
         * returns it so the caller can set its value.
         */
        public DataElement add(String tag) {
            DataElement element = new DataElement(tag, null);
            elements.add(element);
            return element;
        }
    }

    /** An optional kernel feature. */
    public static final class OptionalFeature {
        public boolean available;

        public boolean isAvailable() {
            return available;
        }
    }

    public Amount amount;
    public boolean retry;
    /** The kernel keys of the candidates left. */
    public final List<String> candidates = new ArrayList<>();
    public OutcomeParameters outcomeParameters;
    public boolean cacheApplied;
    public boolean cacheEnabled;
    public final Selection selection = new Selection();
    public final EntryPointModel entryPointModel = new EntryPointModel();
    public boolean flagOne;
    public boolean flagTwo;
    public boolean flagThree;
    public SelectResponse selectResponse;
    public final EntryPointData entryPointData = new EntryPointData();
    public Tlv afl;
    public DataStorage dataStorage;
    public ApduResponse response;
    public CardResponse cardResponse;
    public boolean verifyIdentifier;
    public boolean verifyCardId;
    public boolean readDataPending;
    public boolean dataStorageSupported;
    public boolean extendedLoggingSupported;
    public boolean tearingRecoverySupported;
    public boolean checksEnabled;
    public final OptionalFeature optionalFeature = new OptionalFeature();

    /**
     * Searched before recordTlvs by findTlv, and the only list getAidList reads.
     */
    private final List<Tlv> tlvs = new ArrayList<>();
    private final List<Tlv> recordTlvs = new ArrayList<>();
    private final StatusFlags statusFlags = new StatusFlags();
    private final ProcessingState state = new ProcessingState();
    private final VerificationResults verificationResults = new VerificationResults();
    /**
     * Shares state.tvrBits, so bits set through authenticationResult show up in the state and are
     * cleared by reset(). The state field is declared first, so it is already built when this line
     * runs.
     */
    private final AuthenticationResult authenticationResult = new AuthenticationResult(state.tvrBits);
    private final AuthFlags authFlags = new AuthFlags();
    private final SessionInfo sessionInfo = new SessionInfo();
    private final TagRegistry tagRegistry = new TagRegistry();
    private final TvrFilterState tvrFilterState = new TvrFilterState();
    private final CvmStatus cvmStatus = new CvmStatus();
    private final DataElements dataElements = new DataElements();
    /**
     * Four random bytes drawn once in the constructor; neither reset method draws new ones.
     */
    private final byte[] unpredictableNumber = new byte[4];
    private TerminalTransactionQualifiers terminalQualifiers;
    /**
     * Kept in step with terminalQualifiers by setReaderConfig; resetSelection clears both.
     */
    private PreProcessingIndicators readerConfig;
    private OptionalFeatureInfo optionalFeatureInfo;
    /**
     * Null until setTerminalAid is called; resetSelection clears it again.
     */
    private byte[] terminalAid;

    public ProcessingData() {
        new SecureRandom().nextBytes(unpredictableNumber);
        // Registers every optional tag with a null value, so find succeeds for each of them and
        // getBytes yields an empty array until a value is set.
        for (OptionalTag tag : OptionalTags.entries) {
            dataElements.add(tag.tag);
        }
    }

    /** The qualifiers sent to the card (four bytes). */
    public byte[] getData() {
        // Returns an empty array, not null, when no qualifiers are selected.
        return terminalQualifiers == null ? new byte[0] : terminalQualifiers.getBytes();
    }

    /**
     * Clears only the selection and the values derived from it; card data objects, candidates and
     * kernel flags stay.
     */
    public void resetSelection() {
        selection.selectedApplication = null;
        selectResponse = null;
        terminalAid = null;
        readerConfig = null;
        terminalQualifiers = null;
    }

    /** Clears the kernel's results before a card read; the card's data stays. */
    public void reset() {
        // Clears both TVR bytes in statusFlags and the TVR, TSI and floor-limit values in state;
        // the candidates and the selection stay.
        statusFlags.reset();
        state.reset();
        outcomeParameters = null;
    }

    /** The card's data can be cached once its PAN is known. */
    public boolean isCacheSupported() {
        return getPan() != null;
    }

    public byte[] getPan() {
        Tlv tlv = findTlv(Tag.APPLICATION_PRIMARY_ACCOUNT_NUMBER_PAN.getTag());
        // Null when neither list holds a PAN data object.
        return tlv == null ? null : tlv.getContent();
    }

    public byte[] getPanSequenceNumber() {
        Tlv tlv = findTlv(Tag.APPLICATION_PRIMARY_ACCOUNT_NUMBER_PAN_SEQUENCE_NUMBER.getTag());
        return tlv == null ? null : tlv.getContent();
    }

    /** The card's data objects, which a cache may fill. */
    public List<Tlv> getCacheableData() {
        // Returns the live list, so data a cache adds is found by findTlv and getPan.
        return tlvs;
    }

    /** The first of the card's data objects with the tag, records last, or null. */
    public Tlv findTlv(String tag) {
        // Answer data wins: if a tag appears in both lists, the entry from the SELECT or GET
        // PROCESSING OPTIONS answers is returned, not the one from a record.
        for (List<Tlv> list : List.of(tlvs, recordTlvs)) {
            for (Tlv tlv : list) {
                if (tlv.getTag().equals(tag)) {
                    return tlv;
                }
            }
        }
        return null;
    }

    /** The data objects of the card's answers to SELECT and GET PROCESSING OPTIONS. */
    public List<Tlv> getTlvs() {
        return tlvs;
    }

    /** The data objects of the records read. */
    public List<Tlv> getRecordTlvs() {
        return recordTlvs;
    }

    /** The selected application's AID as the terminal knows it. */
    public DataElement getTerminalAid() {
        // Builds a new element on each call, so assigning its value field does not change
        // terminalAid, though the array itself is shared; with no AID set, getBytes gives an empty
        // array.
        return new DataElement("9F06", terminalAid);
    }

    public void setTerminalAid(byte[] aid) {
        this.terminalAid = aid;
    }

    /** The AIDs the card names (tags 4F and, in its FCI, 84). */
    public List<byte[]> getAidList() {
        // Reads only the answer data, in list order; AIDs in records are left out, and an empty
        // list comes back when nothing matches.
        List<byte[]> aids = new ArrayList<>();
        for (Tlv tlv : tlvs) {
            if (tlv.getTag().equals("4F") || tlv.getTag().equals("84")) {
                aids.add(tlv.getContent());
            }
        }
        return aids;
    }

    public StatusFlags getStatusFlags() {
        return statusFlags;
    }

    /**
     * Returns the same object as getStatusFlags.
     */
    public StatusFlags getFlagsHolder() {
        return statusFlags;
    }

    /** TVR byte 1 b6, ICC data missing. */
    public void setMissingData(boolean missing) {
        // Writes into the primary byte of statusFlags, which reset() clears.
        statusFlags.getPrimary().setBitValue(ByteInfo.BitIndex.SIXTH, missing);
    }

    public CardDate getExpiryDate() {
        Tlv tlv = findTlv(Tag.APPLICATION_EXPIRATION_DATE.getTag());
        // Null when the card gave no expiry date; otherwise the raw content is handed to CardDate.
        return tlv == null ? null : new CardDate(tlv.getContent());
    }

    public CardDate getEffectiveDate() {
        Tlv tlv = findTlv(Tag.APPLICATION_EFFECTIVE_DATE.getTag());
        return tlv == null ? null : new CardDate(tlv.getContent());
    }

    /** The qualifiers that carry the online cryptogram request. */
    public TerminalTransactionQualifiers getCryptogram() {
        // Returns the same reference as getTerminalQualifiers.
        return terminalQualifiers;
    }

    public VerificationResults getVerificationResults() {
        return verificationResults;
    }

    public AuthenticationResult getAuthenticationResult() {
        return authenticationResult;
    }

    public AuthFlags getAuthFlags() {
        return authFlags;
    }

    public byte[] getSignedData() {
        Tlv tlv = findTlv(Tag.SIGNED_DYNAMIC_APPLICATION_DATA.getTag());
        return tlv == null ? null : tlv.getContent();
    }

    public ProcessingState getState() {
        return state;
    }

    /**
     * getState, getProcessingState and getTransactionStatus all return this one object.
     */
    public ProcessingState getProcessingState() {
        return state;
    }

    public ProcessingState getTransactionStatus() {
        return state;
    }

    /** The selected combination's indicators. */
    public PreProcessingIndicators getReaderConfig() {
        return readerConfig;
    }

    public void setReaderConfig(PreProcessingIndicators readerConfig) {
        this.readerConfig = readerConfig;
        // Takes the qualifiers from the indicators at this moment, or null for null indicators; a
        // later setTerminalTransactionQualifiers on the indicators is not seen here until this
        // method runs again.
        this.terminalQualifiers = readerConfig == null || readerConfig.getTerminalTransactionQualifiers() == null
                ? null : readerConfig.getTerminalTransactionQualifiers();
    }

    public TerminalTransactionQualifiers getTerminalQualifiers() {
        return terminalQualifiers;
    }

    public byte[] getUnpredictableNumber() {
        // Returns the array itself, so a caller writing to it changes the value for every other
        // user.
        return unpredictableNumber;
    }

    /** TSI byte 1 b8: offline data authentication was performed. */
    public void markTvrValidated() {
        // Sets the bit in state.tsiBits, which toBytes reports and reset() clears.
        state.tsiBits.setBitValue(ByteInfo.BitIndex.EIGHTH, true);
    }

    public OptionalFeatureInfo getOptionalFeatureInfo() {
        return optionalFeatureInfo;
    }

    public void setOptionalFeatureInfo(OptionalFeatureInfo optionalFeatureInfo) {
        this.optionalFeatureInfo = optionalFeatureInfo;
    }

    public SessionInfo getSessionInfo() {
        return sessionInfo;
    }

    public TagRegistry getTagRegistry() {
        return tagRegistry;
    }

    public TvrFilterState getTvrFilterState() {
        return tvrFilterState;
    }

    public CvmStatus getCvmStatus() {
        return cvmStatus;
    }

    public DataElements getDataElements() {
        return dataElements;
    }
}
