package com.talrolio.mpos.sdk.card.apdu.base;

/**
 * The data field of a command, kept in its own form until it is sent.
 */
public abstract class RequestData<T> {

    private final T data;

    public RequestData(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public abstract byte[] toByteArray();
}
