/*
 * Builds GET PROCESSING OPTIONS (CLA 80, INS A8) with the given template as data and the caller's
 * expected length as Le. Its mapper strips the status word through CardCommand.MAPPER, parses the
 * rest as TLV objects and wraps them in a CardResponse, so callers find the AIP and AFL the same
 * way in either answer format. On failure, the error keeps the status word from
 * CardCommand.statusWord.
 */
package com.talrolio.mpos.sdk.card.apdu.command;

import com.talrolio.mpos.sdk.card.apdu.base.ApduCommand;
import com.talrolio.mpos.sdk.card.apdu.base.ApduRequest;
import com.talrolio.mpos.sdk.card.apdu.base.HexStringCommandData;
import com.talrolio.mpos.sdk.card.apdu.error.GetProcessingOptionsError;
import com.talrolio.mpos.sdk.card.apdu.mapper.ResponseMapper;
import com.talrolio.mpos.sdk.card.apdu.response.ApduResponse;
import com.talrolio.mpos.sdk.card.apdu.response.CardResponse;
import com.talrolio.mpos.sdk.card.apdu.response.ResponseTemplate;
import com.talrolio.mpos.sdk.card.apdu.status.SuccessStatusValidator;
import com.talrolio.mpos.sdk.core.emv.tlv.Tag;
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.talrolio.mpos.sdk.core.extensions.ByteArrayExtensionsKt;

import java.util.Arrays;
import java.util.List;

/**
 * GET PROCESSING OPTIONS. A format 1 answer (tag 80: AIP, then AFL) is read as the AIP and AFL
 * objects of a format 2 answer (tag 77).
 */
public final class GetProcessingOptionsCommand extends ApduCommand<String, ApduResponse, CardResponse, GetProcessingOptionsError> {

    private static final ResponseMapper<CardResponse, GetProcessingOptionsError> MAPPER = new ResponseMapper<CardResponse, GetProcessingOptionsError>() {
        @Override
        public CardResponse map(byte[] response) {
            List<Tlv> tlvs = Tlv.parse(CardCommand.MAPPER.map(response));
            // Only a first object tagged 80 with at least two content bytes is rewritten. Anything
            // else, including a tag 77 template or an empty answer, passes through unchanged.
            if (!tlvs.isEmpty() && tlvs.get(0).getTag().equals("80") && tlvs.get(0).getLength() >= 2) {
                byte[] content = tlvs.get(0).getContent();
                // The first two bytes are the AIP and the rest is the AFL. For example, content
                // 1980 08010100 gives AIP 1980 and AFL 08010100. The length check above guarantees
                // the two bytes copyOf takes exist; two bytes exactly leave an empty AFL.
                tlvs = List.of(new Tlv(Tag.APPLICATION_INTERCHANGE_PROFILE.getTag(), Arrays.copyOf(content, 2)),
                        new Tlv(Tag.APPLICATION_FILE_LOCATOR_AFL.getTag(), Arrays.copyOfRange(content, 2, content.length)));
            }
            return new CardResponse(new ResponseTemplate(tlvs));
        }

        @Override
        public GetProcessingOptionsError mapError(byte[] response) {
            return new GetProcessingOptionsError(CardCommand.statusWord(response));
        }
    };

    public GetProcessingOptionsCommand(byte[] commandTemplate, int expectedLength) {
        super(new ApduRequest<>(0x80, 0xA8, 0x00, 0x00, new HexStringCommandData(ByteArrayExtensionsKt.toHexString(commandTemplate)), expectedLength),
                MAPPER, new SuccessStatusValidator());
    }

    @Override
    public ApduResponse createResponse() {
        return new ApduResponse();
    }
}
