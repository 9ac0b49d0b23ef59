/*
 * Holds nineteen String fields for one wallet entry: the same set as QueryBean plus WSMId and
 * executorid, each with a getter and setter that do no checks. Every value starts null and stays
 * null until set. With no @SerializedName, name-based Gson mapping needs each JSON key to equal
 * the field name exactly, so keys such as WSMId, TID and store_id_i are case- and
 * underscore-sensitive.
 */
package com.evnemex.mcss.gsonobjects.response;

public class TradBean {
    /**
     * WSMId and executorid exist only in this class, so copying a TradBean into a QueryBean leaves
     * these two values behind.
     */
    private String WSMId;
    private String wallet;
    private String wallet_name;
    private String barcode_first_two;
    /**
     * barcode_len and period are text, so any numeric use needs an explicit parse and its own
     * handling of blank or non-numeric values.
     */
    private String barcode_len;
    private String wallet_type;
    private String scantype;
    private String merchantid;
    private String store_id;
    private String token_key;
    /**
     * These two fields are declared in the reverse order from QueryBean. Name-based mapping
     * ignores order, so only the names must line up.
     */
    private String store_id_i;
    private String terminalid_i;
    private String TID           ;
    /**
     * The enable flags are Strings, not booleans, so callers compare the received text rather than
     * testing a boolean.
     */
    private String isenable_redeem     ;
    private String isenable_install    ;
    private String period              ;
    private String bas_stlname         ;
    /**
     * tis_mer_guid and bas_stlname are kept as received, with no format check.
     */
    private String tis_mer_guid;
    private String executorid;

    public String getWSMId() {
        return WSMId;
    }

    public void setWSMId(String WSMId) {
        this.WSMId = WSMId;
    }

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

    public String getStore_id_i() {
        return store_id_i;
    }

    public void setStore_id_i(String store_id_i) {
        this.store_id_i = store_id_i;
    }

    public String getTerminalid_i() {
        return terminalid_i;
    }

    public void setTerminalid_i(String terminalid_i) {
        this.terminalid_i = terminalid_i;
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

    public String getExecutorid() {
        return executorid;
    }

    /**
     * Like every setter here, this replaces the previous value with any argument, null included.
     */
    public void setExecutorid(String executorid) {
        this.executorid = executorid;
    }
}
