package com.talrolio.mpos.sdk.card.apdu.base;

import com.talrolio.mpos.sdk.card.connectors.CardConnector;

/**
 * A command that runs against a card and makes its own empty response to fill.
 */
public interface CardExecutable {

    ApduResponse execute(CardConnector cardConnector);

    ApduResponse createResponse();
}
