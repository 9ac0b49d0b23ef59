package com.talrolio.mpos.sdk.card.apdu.select.response;

import com.talrolio.mpos.sdk.card.apdu.emv.FciTemplate;

/**
 * The answer to SELECT of the chosen application.
 */
public final class SelectResponse {

    public final FciTemplate fciTemplate;

    public SelectResponse(FciTemplate fciTemplate) {
        this.fciTemplate = fciTemplate;
    }
}
