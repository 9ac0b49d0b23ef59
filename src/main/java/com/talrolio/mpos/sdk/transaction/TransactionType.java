package com.talrolio.mpos.sdk.transaction;

/**
 * Transaction types with their EMV value (tag 9C).
 */
public enum TransactionType {
    PURCHASE(0x00),
    PURCHASE_WITH_CASHBACK(0x09);

    private final byte[] emvValue;

    TransactionType(int value) {
        this.emvValue = new byte[]{(byte) value};
    }

    public byte[] getEmvValue() {
        return emvValue.clone();
    }
}
