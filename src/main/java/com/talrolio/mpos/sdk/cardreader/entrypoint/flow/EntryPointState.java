package com.talrolio.mpos.sdk.cardreader.entrypoint.flow;

import com.talrolio.mpos.sdk.cardreader.entrypoint.model.EntryPointModel;

/**
 * The state of protocol activation: the model, kept as it is on a retry.
 */
public final class EntryPointState {

    public final boolean retainModel;
    public final EntryPointModel model;

    public EntryPointState(boolean retainModel, EntryPointModel model) {
        this.retainModel = retainModel;
        this.model = model;
    }
}
