/*
 * Holds the ecc_publicKey and ecc_sessionId strings with a getter and setter each and no parsing
 * or validation; both read null until set.
 */
package com.evnemex.mcss.gsonobjects.response;

public class E2EEDataData {
    private String ecc_publicKey;
    private String ecc_sessionId;

    public String getEcc_publicKey() {
        return ecc_publicKey;
    }

    public void setEcc_publicKey(String ecc_publicKey) {
        this.ecc_publicKey = ecc_publicKey;
    }

    public String getEcc_sessionId() {
        return ecc_sessionId;
    }

    public void setEcc_sessionId(String ecc_sessionId) {
        this.ecc_sessionId = ecc_sessionId;
    }


}
