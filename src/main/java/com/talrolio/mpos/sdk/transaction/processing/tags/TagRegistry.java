package com.talrolio.mpos.sdk.transaction.processing.tags;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The tags the kernel knows, with their current values.
 */
public final class TagRegistry {

    private final Map<String, TagEntry> entries = new LinkedHashMap<>();

    public TagEntry findTag(String tag) {
        return entries.get(tag);
    }

    public TagEntry register(String tag, byte[] value) {
        TagEntry entry = new TagEntry(tag, value);
        entries.put(tag, entry);
        return entry;
    }
}
