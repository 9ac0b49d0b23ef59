package com.talrolio.mpos.sdk.cardreader.kernel.flow.parameters;

import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;

/**
 * The application usage control (AUC, tag 9F07): A valid for domestic goods, B international
 * goods, C domestic services, D international services, E valid at terminals other than ATMs,
 * F domestic cashback allowed, G international cashback allowed. Without an AUC it is empty.
 */
public final class ProcessingFlags {

    private final byte[] bytes;

    public ProcessingFlags(Tlv usageControl) {
        this.bytes = usageControl == null || usageControl.getContent() == null ? new byte[0] : usageControl.getContent();
    }

    public boolean isEmpty() {
        return bytes.length == 0;
    }

    private boolean bit(int index, int mask) {
        return bytes.length > index && (bytes[index] & mask) != 0;
    }

    public boolean getFlagA() {
        return bit(0, 0x20);
    }

    public boolean getFlagB() {
        return bit(0, 0x10);
    }

    public boolean getFlagC() {
        return bit(0, 0x08);
    }

    public boolean getFlagD() {
        return bit(0, 0x04);
    }

    public boolean getFlagE() {
        return bit(0, 0x01);
    }

    public boolean getFlagF() {
        return bit(1, 0x80);
    }

    public boolean getFlagG() {
        return bit(1, 0x40);
    }
}
