package com.talrolio.mpos.sdk.card.connectors;

import com.talrolio.mpos.sdk.card.apdu.base.ApduRequest;
import com.talrolio.mpos.sdk.card.apdu.base.ApduResponse;

/**
 * The link to a card in the field: sends a command and returns the card's answer, status word
 * included, as the response's content; null when the card is gone.
 */
public interface CardConnector {

    ApduResponse<byte[], ?> execute(ApduRequest<?> request);
}
