package com.talrolio.mpos.sdk.transaction.processing.verification;

import com.talrolio.mpos.sdk.core.data.ByteInfo;

/**
 * Card verification bytes: bits is the authentication byte, thirdByte the CVM byte.
 */
public final class VerificationResults {

    public final ByteInfo bits = new ByteInfo();
    public final ByteInfo thirdByte = new ByteInfo();
}
