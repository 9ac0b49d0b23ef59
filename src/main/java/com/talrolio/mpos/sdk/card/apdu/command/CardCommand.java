/*
 * Builds SELECT and READ RECORD commands on the shared ApduCommand base, sending the data as hex
 * text with Le 0. MAPPER turns a valid answer into content by dropping the two status bytes, and a
 * failing answer into an ApduError holding those bytes. GetProcessingOptionsCommand reuses both
 * MAPPER and statusWord.
 */
package com.talrolio.mpos.sdk.card.apdu.command;

import com.talrolio.mpos.sdk.card.apdu.base.ApduCommand;
import com.talrolio.mpos.sdk.card.apdu.base.ApduRequest;
import com.talrolio.mpos.sdk.card.apdu.base.ApduResponse;
import com.talrolio.mpos.sdk.card.apdu.base.HexStringCommandData;
import com.talrolio.mpos.sdk.card.apdu.error.ApduError;
import com.talrolio.mpos.sdk.card.apdu.mapper.ResponseMapper;
import com.talrolio.mpos.sdk.card.apdu.status.SuccessStatusValidator;
import com.talrolio.mpos.sdk.core.extensions.ByteArrayExtensionsKt;

import java.util.Arrays;

/**
 * SELECT and READ RECORD: the content of a response is the card's data without its status word.
 */
public final class CardCommand extends ApduCommand<String, ApduResponse<byte[], ApduError>, byte[], ApduError> {

    static final ResponseMapper<byte[], ApduError> MAPPER = new ResponseMapper<byte[], ApduError>() {
        @Override
        public byte[] map(byte[] response) {
            // An answer of n bytes ending in 90 00 becomes its first n-2 bytes. The answer must be
            // at least two bytes long, or copyOf gets a negative length and throws.
            return Arrays.copyOf(response, response.length - 2);
        }

        @Override
        public ApduError mapError(byte[] response) {
            return new ApduError(statusWord(response));
        }
    };

    private CardCommand(int cla, int ins, int p1, int p2, byte[] data) {
        super(new ApduRequest<>(cla, ins, p1, p2, data == null ? null : new HexStringCommandData(ByteArrayExtensionsKt.toHexString(data)), 0),
                MAPPER, new SuccessStatusValidator());
    }

    static byte[] statusWord(byte[] response) {
        // Returns null instead of throwing when the answer is null or shorter than two bytes.
        return response == null || response.length < 2 ? null : Arrays.copyOfRange(response, response.length - 2, response.length);
    }

    /** SELECT by name (a DF name or AID). */
    public static CardCommand select(byte[] name) {
        // P1 04 selects by name, and P2 00 asks for the first or only occurrence.
        return new CardCommand(0x00, 0xA4, 0x04, 0x00, name);
    }

    /** READ RECORD of one record of a short file. */
    public static CardCommand readRecord(int record, int shortFileIdentifier) {
        // P2 puts the short file identifier in its top five bits and 100 in the low three bits,
        // which marks P1 as a record number. For example, SFI 1 with record 2 gives P1 02 and P2
        // 0C.
        return new CardCommand(0x00, 0xB2, record, (shortFileIdentifier << 3) | 0x04, null);
    }

    @Override
    public ApduResponse createResponse() {
        return new ApduResponse<byte[], ApduError>();
    }
}
