/*
 * Wraps a byte array that can be wiped. The constructor keeps the caller's array without copying,
 * so clear acts on that same array.
 */
package com.talrolio.mpos.sdk.card.apdu.data;

import com.talrolio.mpos.sdk.core.emv.Clearable;
import com.talrolio.mpos.sdk.core.extensions.tlv.ByteArrayExtensionsKt;

public final class RawData implements Clearable {

    public final byte[] data;

    public RawData(byte[] data) {
        this.data = data;
    }

    @Override
    public final void clear() {
        ByteArrayExtensionsKt.clear(this.data);
    }
}
