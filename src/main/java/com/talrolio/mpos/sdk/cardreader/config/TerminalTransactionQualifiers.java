/*
 * Keeps the four qualifier bytes in a private array and reads or changes single bits through get
 * and set, given a byte index and a bit mask.
 */
package com.talrolio.mpos.sdk.cardreader.config;

import java.util.Arrays;

/**
 * The terminal transaction qualifiers (EMV tag 9F66, four bytes).
 */
public final class TerminalTransactionQualifiers {

    private final byte[] bytes;

    public TerminalTransactionQualifiers(byte[] bytes) {
        // Arrays.copyOf pads a shorter input with zeros and cuts a longer one, so the array is
        // always four bytes and not shared with the caller; a null input throws
        // NullPointerException.
        this.bytes = Arrays.copyOf(bytes, 4);
    }

    public TerminalTransactionQualifiers copy() {
        return new TerminalTransactionQualifiers(bytes);
    }

    public byte[] getBytes() {
        // A clone, so changing the returned array leaves these qualifiers as they are.
        return bytes.clone();
    }

    private boolean get(int index, int mask) {
        return (bytes[index] & mask) != 0;
    }

    private void set(int index, int mask, boolean set) {
        // OR sets the masked bit, AND with ~mask clears it; e.g. byte 0x00, mask 0x40, set true
        // gives 0x40.
        bytes[index] = (byte) (set ? bytes[index] | mask : bytes[index] & ~mask);
    }

    /** Byte 1 b4. */
    public boolean isReaderOfflineOnly() {
        return get(0, 0x08);
    }

    /** Byte 1 b3. */
    public boolean isOnlinePinSupported() {
        return get(0, 0x04);
    }

    /** Byte 1 b2. */
    public boolean isSignatureSupported() {
        return get(0, 0x02);
    }

    /** Byte 2 b8. */
    public void setOnlineCryptogramRequired(boolean required) {
        set(1, 0x80, required);
    }

    /** Byte 2 b7. */
    public void setCvmRequired(boolean required) {
        set(1, 0x40, required);
    }

    public boolean isCvmRequired() {
        return get(1, 0x40);
    }
}
