/*
 * Runs one APDU exchange through a card connector and turns the raw reply into a typed response.
 * The stored request is sent, the validator judges the returned bytes, and the response mapper
 * produces either content or an error, which is set on a fresh object from createResponse.
 * Subclasses supply the request, mapper and validator through the constructor.
 */
package com.talrolio.mpos.sdk.card.apdu.base;

import com.talrolio.mpos.sdk.card.apdu.mapper.ResponseMapper;
import com.talrolio.mpos.sdk.card.apdu.error.ApduError;
import com.talrolio.mpos.sdk.card.connectors.CardConnector;
import com.talrolio.mpos.sdk.core.emv.Validator;

public abstract class ApduCommand<Data, Response extends ApduResponse<Content, Error>, Content, Error extends ApduError>
        implements CardExecutable {

    private final ApduRequest<Data> request;
    private final ResponseMapper<Content, Error> responseMapper;
    private final Validator<byte[]> validator;

    public ApduCommand(ApduRequest<Data> request, ResponseMapper<Content, Error> responseMapper, Validator<byte[]> validator) {
        this.request = request;
        this.responseMapper = responseMapper;
        this.validator = validator;
    }

    @Override
    public final Response execute(CardConnector cardConnector) {
        // Unchecked cast: createResponse must return an instance of the Response type, or the
        // mismatch only surfaces at the caller.
        Response internalResponse = (Response) createResponse();
        ApduResponse<byte[], ?> externalResponse = cardConnector.execute(request);
        if (externalResponse != null) {
            if (validator.isValid(externalResponse.getContent()))
                internalResponse.setContent(responseMapper.map(externalResponse.getContent()));
            else
                internalResponse.setError(responseMapper.mapError(externalResponse.getContent()));
        } else {
            // A null reply from the connector is reported through mapError(null), so the mapper
            // must accept null.
            internalResponse.setError(responseMapper.mapError(null));
        }
        internalResponse.isSuccessful();
        return internalResponse;
    }


}
