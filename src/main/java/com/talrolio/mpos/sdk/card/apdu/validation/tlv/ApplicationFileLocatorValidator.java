package com.talrolio.mpos.sdk.card.apdu.validation.tlv;

import com.talrolio.mpos.sdk.core.emv.Validator;
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;

/**
 * An AFL holds one or more entries of four bytes.
 */
public final class ApplicationFileLocatorValidator implements Validator<Tlv> {

    @Override
    public boolean isValid(Tlv input) {
        return input.getContent() != null && input.getLength() > 0 && input.getLength() % 4 == 0;
    }
}
