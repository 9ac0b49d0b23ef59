/*
 * Holds one flag, fixed at construction; FinalSelectionStep copies the chosen combination's
 * instance into the entry point data.
 */
package com.talrolio.mpos.sdk.cardreader.entrypoint.model;

public final class EntryPointConfiguration {

    private final boolean deferredAuthorizationSupported;

    public EntryPointConfiguration(boolean deferredAuthorizationSupported) {
        this.deferredAuthorizationSupported = deferredAuthorizationSupported;
    }

    public boolean getDeferredAuthorizationSupported() {
        return deferredAuthorizationSupported;
    }
}
