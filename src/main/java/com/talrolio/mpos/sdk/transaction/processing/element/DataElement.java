/*
 * Pairs a tag with a replaceable value; getBytes gives an empty array instead of null.
 */
package com.talrolio.mpos.sdk.transaction.processing.element;

/**
 * A kernel data element, by tag.
 */
public final class DataElement {

    public final String tag;
    public byte[] value;

    public DataElement(String tag, byte[] value) {
        this.tag = tag;
        this.value = value;
    }

    public byte[] getBytes() {
        return value == null ? new byte[0] : value;
    }
}
