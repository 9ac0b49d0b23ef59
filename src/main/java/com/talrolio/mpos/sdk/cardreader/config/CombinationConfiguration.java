/*
 * Holds one AID-kernel combination's settings, fixed at construction, for the entry point's steps.
 * Combination selection matches getAid() as a hex prefix of the card's AID and getKernelId()
 * against the card's kernel byte. Final selection passes on getEntryPointConfiguration() and
 * records the kernel id. The qualifiers object is mutable, so ApplyQualifiersStep gives each
 * transaction a copy instead of the configured instance.
 */
package com.talrolio.mpos.sdk.cardreader.config;

import com.talrolio.mpos.sdk.cardreader.entrypoint.model.EntryPointConfiguration;
import com.talrolio.mpos.sdk.core.data.Amount;

/**
 * One combination of an AID and a kernel with its limits; a null limit does not apply.
 */
public final class CombinationConfiguration {

    /**
     * Compared with String.startsWith against the hex of the card's AID, so it must use the same
     * letter case that ByteArrayExtensionsKt.toHexString produces.
     */
    private final String aid;
    /**
     * Compared for string equality with the hex of the first byte of a directory entry's 9F2A, so
     * only a two-digit hex id in that form can match a card that names its kernel.
     */
    private final String kernelId;
    private final Amount readerContactlessTransactionLimit;
    private final Amount readerContactlessFloorLimit;
    private final Amount terminalFloorLimit;
    private final Amount readerCvmRequiredLimit;
    /**
     * Shared by every transaction; its setters change its bytes in place, which is why callers
     * take copy() before setting flags.
     */
    private final TerminalTransactionQualifiers terminalTransactionQualifiers;
    /**
     * Handed unchanged to the entry point data when this combination's candidate wins final
     * selection.
     */
    private final EntryPointConfiguration entryPointConfiguration;

    public CombinationConfiguration(String aid, String kernelId, Amount readerContactlessTransactionLimit, Amount readerContactlessFloorLimit,
                                    Amount terminalFloorLimit, Amount readerCvmRequiredLimit,
                                    TerminalTransactionQualifiers terminalTransactionQualifiers, EntryPointConfiguration entryPointConfiguration) {
        this.aid = aid;
        this.kernelId = kernelId;
        this.readerContactlessTransactionLimit = readerContactlessTransactionLimit;
        this.readerContactlessFloorLimit = readerContactlessFloorLimit;
        this.terminalFloorLimit = terminalFloorLimit;
        this.readerCvmRequiredLimit = readerCvmRequiredLimit;
        this.terminalTransactionQualifiers = terminalTransactionQualifiers;
        this.entryPointConfiguration = entryPointConfiguration;
    }

    /** The AID in hex. */
    public String getAid() {
        return aid;
    }

    public String getKernelId() {
        return kernelId;
    }

    public Amount getReaderContactlessTransactionLimit() {
        return readerContactlessTransactionLimit;
    }

    public Amount getReaderContactlessFloorLimit() {
        return readerContactlessFloorLimit;
    }

    public Amount getTerminalFloorLimit() {
        return terminalFloorLimit;
    }

    public Amount getReaderCvmRequiredLimit() {
        return readerCvmRequiredLimit;
    }

    public TerminalTransactionQualifiers getTerminalTransactionQualifiers() {
        return terminalTransactionQualifiers;
    }

    public EntryPointConfiguration getEntryPointConfiguration() {
        return entryPointConfiguration;
    }
}
