package com.evnemex.mcss.gsonobjects.request;

/**
 * Body of Member/Forget: the E2EE-encrypted account beside its *_mac field, the e-mail, uuid and
 * ecc_sessionId. Field names are the JSON keys.
 */
public class RequestForgetPwd {
    private String client_id;
    private String client_id_mac;
    private String email;
    private String uuid;
    private String ecc_sessionId;

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public void setClient_id_mac(String client_id_mac) {
        this.client_id_mac = client_id_mac;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setEcc_sessionId(String ecc_sessionId) {
        this.ecc_sessionId = ecc_sessionId;
    }
}
