package com.talrolio.mpos.sdk.core.initialization;

/**
 * A part of the SDK that DiscoverMPos initialises.
 */
public interface MPosModule {

    void init();
}
