/*
 * Holds a login request read from JSON. It stores the credential fields with their paired _mac
 * values, an e2e secret pair, a uuid and an ECC session id, plus a token id and the phone model
 * and version. Values are stored as given; nothing here derives, validates or links the paired
 * fields.
 */
package com.evnemex.mcss.gsonobjects.request;

import com.google.gson.Gson;

public class RequestLogin {
    /**
     * Each credential and its _mac partner are separate fields, so setting one leaves the other
     * unchanged.
     */
    private String e2e_secret;
    private String e2e_secret_mac;
    private String client_id;
    private String client_id_mac;
    private String client_secret;
    private String client_secret_mac;
    /**
     * This uses the same key name as the single field of RequestUpdateFCMToken, so both objects
     * carry the token under "token_id" in JSON.
     */
    private String token_id;
    private String uuid;
    private String phone_model;
    private String phone_ver;
    private String ecc_sessionId;

    public static RequestLogin objectFromData(String str) {

        // Field names serve as JSON keys with case and underscores intact, for example
        // "phone_ver". A null or empty input string returns null.
        return new Gson().fromJson(str, RequestLogin.class);
    }

    public String getClient_id() {
        return client_id;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public String getClient_secret() {
        return client_secret;
    }

    public void setClient_secret(String client_secret) {
        this.client_secret = client_secret;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getToken_id() {
        return token_id;
    }

    public void setToken_id(String token_id) {
        this.token_id = token_id;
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

    public String getPhone_model() {
        return phone_model;
    }

    public void setPhone_model(String phone_model) {
        this.phone_model = phone_model;
    }

    public String getPhone_ver() {
        return phone_ver;
    }

    public void setPhone_ver(String phone_ver) {
        this.phone_ver = phone_ver;
    }
}
