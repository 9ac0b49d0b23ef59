/*
 * Holds seventeen String fields for one wallet entry, each with a getter and setter that read or
 * write it with no checks, so every value starts null and stays null until set. No field carries a
 * @SerializedName, so when Gson fills this class each JSON key must match the field name exactly,
 * underscores and case included. Values that look numeric or boolean are still stored as text.
 */
package com.evnemex.mcss.gsonobjects.response;

public class QueryBean {
    private String wallet;
    private String wallet_name;
    private String barcode_first_two;
    /**
     * barcode_len is text, not a number, so any length comparison needs an explicit parse by the
     * caller, and a blank or non-numeric value must be handled there.
     */
    private String barcode_len;
    private String wallet_type;
    private String scantype;
    private String merchantid;
    private String store_id;
    private String token_key;
    /**
     * terminalid_i and store_id_i are separate from TID and store_id; each field is stored on its
     * own and nothing here keeps them consistent.
     */
    private String terminalid_i;
    private String store_id_i;
    /**
     * The upper-case name matters: with name-based mapping the key must be TID exactly, and the
     * accessors are getTID and setTID.
     */
    private String TID           ;
    /**
     * The enable flags and period are Strings, not boolean or int, so the stored text is whatever
     * was received and callers compare or parse it themselves.
     */
    private String isenable_redeem     ;
    private String isenable_install    ;
    private String period              ;
    private String bas_stlname         ;
    private String tis_mer_guid;

    public String getWallet() {
        return wallet;
    }

    public void setWallet(String wallet) {
        this.wallet = wallet;
    }

    public String getWallet_name() {
        return wallet_name;
    }

    public void setWallet_name(String wallet_name) {
        this.wallet_name = wallet_name;
    }

    public String getBarcode_first_two() {
        return barcode_first_two;
    }

    public void setBarcode_first_two(String barcode_first_two) {
        this.barcode_first_two = barcode_first_two;
    }

    public String getBarcode_len() {
        return barcode_len;
    }

    public void setBarcode_len(String barcode_len) {
        this.barcode_len = barcode_len;
    }

    public String getWallet_type() {
        return wallet_type;
    }

    public void setWallet_type(String wallet_type) {
        this.wallet_type = wallet_type;
    }

    public String getScantype() {
        return scantype;
    }

    public void setScantype(String scantype) {
        this.scantype = scantype;
    }

    public String getMerchantid() {
        return merchantid;
    }

    public void setMerchantid(String merchantid) {
        this.merchantid = merchantid;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getToken_key() {
        return token_key;
    }

    public void setToken_key(String token_key) {
        this.token_key = token_key;
    }

    public String getTerminalid_i() {
        return terminalid_i;
    }

    public void setTerminalid_i(String terminalid_i) {
        this.terminalid_i = terminalid_i;
    }

    public String getStore_id_i() {
        return store_id_i;
    }

    public void setStore_id_i(String store_id_i) {
        this.store_id_i = store_id_i;
    }

    public String getTID() {
        return TID;
    }

    public void setTID(String TID) {
        this.TID = TID;
    }

    public String getIsenable_redeem() {
        return isenable_redeem;
    }

    public void setIsenable_redeem(String isenable_redeem) {
        this.isenable_redeem = isenable_redeem;
    }

    public String getIsenable_install() {
        return isenable_install;
    }

    public void setIsenable_install(String isenable_install) {
        this.isenable_install = isenable_install;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getBas_stlname() {
        return bas_stlname;
    }

    public void setBas_stlname(String bas_stlname) {
        this.bas_stlname = bas_stlname;
    }

    public String getTis_mer_guid() {
        return tis_mer_guid;
    }

    public void setTis_mer_guid(String tis_mer_guid) {
        this.tis_mer_guid = tis_mer_guid;
    }
}
