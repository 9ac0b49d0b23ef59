package com.talrolio.mpos.sdk.cardreader.kernel.flow.authentication;

import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.talrolio.mpos.sdk.data.external.TerminalCAPublicKey;

/**
 * The card's offline authentication data and the terminal's CA public key for it.
 */
public final class AuthenticationData {

    public byte[] identifier;
    public Tlv keyIndex;
    public Tlv issuerKeyCertificate;
    public Tlv issuerKeyExponent;
    public Tlv issuerKeyRemainder;
    public Tlv signedApplicationData;
    public TerminalCAPublicKey caPublicKey;
    public String keyType;
}
