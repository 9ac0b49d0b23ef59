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

    public void register(String tag, byte[] value) {
        entries.put(tag, new TagEntry(tag, value));
    }
}
