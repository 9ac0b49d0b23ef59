/*
 * Holds the fields of a uuid-reset request and exposes them through plain accessors. It stores
 * three credential values (e2e_secret, client_id, client_secret), each with a paired _mac field,
 * plus a uuid and an ECC session id.
 */
package com.evnemex.mcss.gsonobjects.request;

import com.google.gson.Gson;

public class RequestResetUuid {
    /**
     * Each credential and its _mac partner are separate fields with no coupling, so updating one
     * leaves the other as it was.
     */
    private String e2e_secret;
    private String e2e_secret_mac;
    private String client_id;
    private String client_id_mac;
    private String client_secret;
    private String client_secret_mac;
    private String uuid;

    /**
     * The ECC session id is stored beside the credentials and is not tied to any of them here.
     */
    private String ecc_sessionId;


    public static RequestForgetPwd objectFromData(String str) {

        return new Gson().fromJson(str, RequestForgetPwd.class);
    }

    public String getClient_id() {
        return client_id;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getClient_secret() {
        return client_secret;
    }

    public void setClient_secret(String client_secret) {
        this.client_secret = client_secret;
    }

    public String getE2e_secret() {
        return e2e_secret;
    }

    public void setE2e_secret(String e2e_secret) {
        this.e2e_secret = e2e_secret;
    }

    public String getE2e_secret_mac() {
        return e2e_secret_mac;
    }

    public void setE2e_secret_mac(String e2e_secret_mac) {
        this.e2e_secret_mac = e2e_secret_mac;
    }

    public String getClient_id_mac() {
        return client_id_mac;
    }

    public void setClient_id_mac(String client_id_mac) {
        this.client_id_mac = client_id_mac;
    }

    public String getClient_secret_mac() {
        return client_secret_mac;
    }

    public void setClient_secret_mac(String client_secret_mac) {
        this.client_secret_mac = client_secret_mac;
    }

    public String getEcc_sessionId() {
        return ecc_sessionId;
    }

    public void setEcc_sessionId(String ecc_sessionId) {
        this.ecc_sessionId = ecc_sessionId;
    }
}
