package com.talrolio.mpos.sdk.card.apdu.response;

import com.talrolio.mpos.sdk.card.apdu.error.GetProcessingOptionsError;

/**
 * The answer to GET PROCESSING OPTIONS.
 */
public final class ApduResponse extends com.talrolio.mpos.sdk.card.apdu.base.ApduResponse<CardResponse, GetProcessingOptionsError> {
}
