/*
 * Holds the modulus and exponent of a certification authority public key, as getCaPublicKey
 * returns it for a rid and key index.
 */
package com.talrolio.mpos.sdk.data.external;

/**
 * A certification authority public key the terminal holds.
 */
public final class TerminalCAPublicKey {

    private final byte[] publicKeyModulus;
    private final byte[] exponent;

    public TerminalCAPublicKey(byte[] publicKeyModulus, byte[] exponent) {
        this.publicKeyModulus = publicKeyModulus;
        this.exponent = exponent;
    }

    public byte[] getPublicKeyModulus() {
        return publicKeyModulus;
    }

    public byte[] getExponent() {
        return exponent;
    }
}
