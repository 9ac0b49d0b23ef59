package com.talrolio.mpos.sdk.core.emv;

/**
 * EMV data that shows itself as hex.
 */
public interface EmvData {

    String toHexString();
}
