package com.talrolio.mpos.sdk.card.apdu.response;

import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;

import java.util.List;

/**
 * The data objects of a response template (format 2, tag 77).
 */
public final class ResponseTemplate {

    public final List<Tlv> tlvs;

    public ResponseTemplate(List<Tlv> tlvs) {
        this.tlvs = tlvs;
    }
}
