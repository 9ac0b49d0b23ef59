package com.talrolio.mpos.sdk.card.apdu.validation.tlv;

import com.talrolio.mpos.sdk.core.emv.Validator;
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;

/**
 * The length a TLV states must be the length of its content (0 without content).
 */
public final class TlvLengthValidator implements Validator<Tlv> {

    @Override
    public boolean isValid(Tlv input) {
        return input.getLength() == (input.getContent() == null ? 0 : input.getContent().length);
    }
}
