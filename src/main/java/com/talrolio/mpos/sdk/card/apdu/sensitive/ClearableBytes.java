package com.talrolio.mpos.sdk.card.apdu.sensitive;

import com.talrolio.mpos.sdk.core.emv.Clearable;
import com.talrolio.mpos.sdk.core.extensions.tlv.ByteArrayExtensionsKt;

/**
 * Wrapper that allows to clear the contents of a byte array.
 */
public final class ClearableBytes implements Clearable {

    private final byte[] bytes;

    public ClearableBytes(byte[] bytes) {
        // The array is kept by reference, not copied, so clear() wipes the caller's own array.
        this.bytes = bytes;
    }

    /**
     * Clears content of the wrapped byte array
     */
    @Override
    public final void clear() {
        ByteArrayExtensionsKt.clear(bytes);
    }
}
