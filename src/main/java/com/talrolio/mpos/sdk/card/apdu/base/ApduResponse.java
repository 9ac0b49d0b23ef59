package com.talrolio.mpos.sdk.card.apdu.base;

import com.talrolio.mpos.sdk.card.apdu.error.ApduError;

/**
 * A response: its content when the status word was valid, otherwise its error.
 */
public class ApduResponse<C, E extends ApduError> {

    public C content;
    public E error;

    public C getContent() {
        return content;
    }

    public void setContent(C content) {
        this.content = content;
    }

    public void setError(E error) {
        this.error = error;
    }

    public boolean isSuccessful() {
        return error == null && content != null;
    }
}
