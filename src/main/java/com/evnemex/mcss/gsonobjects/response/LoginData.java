/*
 * Holds the fields of a login response as plain properties with one getter and setter each and no
 * logic. Two of them, rights_group and store, are nested objects of other types, store_list is a
 * list of strings, and every other field is a string; none has an initializer, so each reads null
 * until set.
 */
package com.evnemex.mcss.gsonobjects.response;

import java.util.List;

public class LoginData {

    private String client_id;
    /**
     * client_secret, session_id and tops_key are held as plain strings and returned unchanged;
     * this class does not mask or clear them.
     */
    private String client_secret;
    private String session_id;
    /**
     * enc_ver and enc_value are separate strings; nothing here pairs or checks them against each
     * other.
     */
    private String enc_ver;
    private String enc_value;
    private String valid_card_type;
    private String changepwd_msg;
    private String ver;
    private String tis_bank_guid;
    private String service_mail;
    private RightsGroupBean rights_group;
    private StoreBean store;
    /**
     * A string rather than a boolean, so the raw value is stored and returned as is.
     */
    private String is_app_close;
    /**
     * Null until set; there is no empty-list default, so check for null before iterating.
     */
    private List<String> store_list;
    private String tops_key;
    private String tops_SourceId;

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

    public String getSession_id() {
        return session_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public String getEnc_ver() {
        return enc_ver;
    }

    public void setEnc_ver(String enc_ver) {
        this.enc_ver = enc_ver;
    }

    public String getEnc_value() {
        return enc_value;
    }

    public void setEnc_value(String enc_value) {
        this.enc_value = enc_value;
    }

    public String getValid_card_type() {
        return valid_card_type;
    }

    public void setValid_card_type(String valid_card_type) {
        this.valid_card_type = valid_card_type;
    }

    public String getChangepwd_msg() {
        return changepwd_msg;
    }

    public void setChangepwd_msg(String changepwd_msg) {
        this.changepwd_msg = changepwd_msg;
    }

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public String getTis_bank_guid() {
        return tis_bank_guid;
    }

    public void setTis_bank_guid(String tis_bank_guid) {
        this.tis_bank_guid = tis_bank_guid;
    }

    public String getService_mail() {
        return service_mail;
    }

    public void setService_mail(String service_mail) {
        this.service_mail = service_mail;
    }

    public RightsGroupBean getRights_group() {
        return rights_group;
    }

    public void setRights_group(RightsGroupBean rights_group) {
        this.rights_group = rights_group;
    }

    public StoreBean getStore() {
        return store;
    }

    public void setStore(StoreBean store) {
        this.store = store;
    }

    public List<String> getStore_list() {
        return store_list;
    }

    /**
     * Stores the list reference itself, and getStore_list returns that same reference, so later
     * changes to the list by either side are visible through this object.
     */
    public void setStore_list(List<String> store_list) {
        this.store_list = store_list;
    }

    public String getIs_app_close() {
        return is_app_close;
    }

    public void setIs_app_close(String is_app_close) {
        this.is_app_close = is_app_close;
    }

    public String getTops_SourceId() {
        return tops_SourceId;
    }

    public void setTops_SourceId(String tops_SourceId) {
        this.tops_SourceId = tops_SourceId;
    }

    public String getTops_key() {
        return tops_key;
    }

    public void setTops_key(String tops_key) {
        this.tops_key = tops_key;
    }
}
