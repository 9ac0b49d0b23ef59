package com.evnemex.mcss.gsonobjects.request;

/**
 * Body of Member/E2EInit: {"publicKey": ...}, the app's ECDH public key (04|X|Y hex).
 */
public class RequestE2EEInit {
    private String publicKey;

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }
}
