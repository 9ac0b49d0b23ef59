/*
 * Request data held as a hex string and converted to bytes only when toByteArray is called,
 * through the hex extension helper.
 */
package com.talrolio.mpos.sdk.card.apdu.base;

import com.talrolio.mpos.sdk.core.extensions.HexExtensionsKt;

public class HexStringCommandData extends RequestData<String> {

    public HexStringCommandData(String data) {
        super(data);
    }

    @Override
    public byte[] toByteArray() {
        return HexExtensionsKt.hexToByteArray(getData()) ;
    }
}
