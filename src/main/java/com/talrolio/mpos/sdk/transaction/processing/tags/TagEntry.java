/*
 * Pairs a fixed tag with a replaceable value; TagRegistry stores one per tag.
 */
package com.talrolio.mpos.sdk.transaction.processing.tags;

public final class TagEntry {

    public final String tag;
    public byte[] value;

    public TagEntry(String tag, byte[] value) {
        this.tag = tag;
        this.value = value;
    }
}
