package com.talrolio.mpos.sdk.card.apdu.mapper;

/**
 * Turns a card's answer into a response's content, or into its error.
 */
public interface ResponseMapper<C, E> {

    C map(byte[] response);

    E mapError(byte[] response);
}
