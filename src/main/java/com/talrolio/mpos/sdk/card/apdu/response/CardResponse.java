/*
 * Carries the response template taken from a card's answer and returns it unchanged.
 */
package com.talrolio.mpos.sdk.card.apdu.response;

public final class CardResponse {

    private final ResponseTemplate template;

    public CardResponse(ResponseTemplate template) {
        this.template = template;
    }

    public ResponseTemplate getTemplate() {
        return template;
    }
}
