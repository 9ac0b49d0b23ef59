package com.talrolio.mpos.sdk.core.data;

import com.talrolio.mpos.sdk.core.emv.EmvData;

/**
 * One byte of EMV bit flags. Bits are named as in EMV: FIRST is b1 (0x01), EIGHTH is b8 (0x80).
 */
public final class ByteInfo implements EmvData {

    public enum BitIndex {
        FIRST, SECOND, THIRD, FOURTH, FIFTH, SIXTH, SEVENTH, EIGHTH;

        int mask() {
            return 1 << ordinal();
        }
    }

    private byte value;

    public ByteInfo() {
    }

    public ByteInfo(byte value) {
        this.value = value;
    }

    public boolean getBitValue(BitIndex index) {
        return (value & index.mask()) != 0;
    }

    public void setBitValue(BitIndex index, boolean set) {
        value = (byte) (set ? value | index.mask() : value & ~index.mask());
    }

    public byte getValue() {
        return value;
    }

    public void reset() {
        value = 0;
    }

    @Override
    public String toHexString() {
        return String.format("%02X", value & 0xFF);
    }
}
