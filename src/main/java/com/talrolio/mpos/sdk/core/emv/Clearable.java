package com.talrolio.mpos.sdk.core.emv;

/**
 * Data that can wipe its sensitive content.
 */
public interface Clearable {

    void clear();
}
