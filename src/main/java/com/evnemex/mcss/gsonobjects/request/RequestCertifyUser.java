/*
 * Holds the fields of a user-certification request and rebuilds them from JSON through
 * objectFromData. The credentials e2e_secret, client_id and client_secret each come with a
 * matching _mac field. Alongside them sit a uuid, a verify code, a device type and an ECC session
 * id. The class only stores these values and neither computes nor checks any pairing.
 */
package com.evnemex.mcss.gsonobjects.request;

import com.google.gson.Gson;

public class RequestCertifyUser {
    /**
     * Each secret value and its _mac partner are independent fields, so a caller changing one must
     * set the other as well.
     */
    private String e2e_secret;
    private String e2e_secret_mac;
    private String uuid;
    private String client_id;
    private String client_secret;
    private String client_id_mac;
    private String client_secret_mac;
    private String verify_code;
    private String device_type;
    private String ecc_sessionId;

    public static RequestCertifyUser objectFromData(String str) {

        // Keys are matched to field names verbatim, for example "verify_code". Keys with no
        // matching field are ignored, and fields whose key is missing stay null.
        return new Gson().fromJson(str, RequestCertifyUser.class);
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

    public String getVerify_code() {
        return verify_code;
    }

    public void setVerify_code(String verify_code) {
        this.verify_code = verify_code;
    }

    public String getDevice_type() {
        return device_type;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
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
