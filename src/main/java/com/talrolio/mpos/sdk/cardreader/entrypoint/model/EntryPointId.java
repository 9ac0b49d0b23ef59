package com.talrolio.mpos.sdk.cardreader.entrypoint.model;

/**
 * A kernel as the entry point knows it: key is the kernel identifier that combinations name.
 */
public final class EntryPointId {

    public final String key;
    public final String name;

    public EntryPointId(String key, String name) {
        this.key = key;
        this.name = name;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof EntryPointId && key.equals(((EntryPointId) other).key) && name.equals(((EntryPointId) other).name);
    }

    @Override
    public int hashCode() {
        return key.hashCode() * 31 + name.hashCode();
    }
}
