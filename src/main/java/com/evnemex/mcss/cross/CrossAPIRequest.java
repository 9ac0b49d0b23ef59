/*
 * Mutable holder for one cross-app transaction request. It has one field per request value, and
 * each field has a plain getter and setter. Nothing is checked or changed on the way in, so every
 * field stays null until it is set. Callers fill only the fields a given request needs. It shares
 * the cross_app_id field name with CrossInfo in the same package.
 */
package com.evnemex.mcss.cross;

/**
 * There is no declared constructor, so the default one gives an object whose fields are all null.
 */
public class CrossAPIRequest {
    private String Trans_Orderid;
    private String Trans_Hmac;
    private String Trans_Type;
    private String Trans_Wallet_Type;
    private String Trans_Wallet_Code;
    private String Trans_Timestamp;
    /**
     * Boxed Integer, so an unset amount is null; unboxing it into an int, for example in
     * arithmetic, throws NullPointerException.
     */
    private Integer Trans_Amount;
    /**
     * Kept apart from Trans_Orderid, so a request can hold two order ids at once.
     */
    private String Trans_Orderid_Ori;
    private String ServiceTradeNo;
    private String Invoice_Carriers;
    private String Trans_Resp_Code;
    private String Trans_Resp_Msg;
    private String Trans_NFC_Type;
    /**
     * Also a boxed Integer, so it shares the null-on-unboxing rule of Trans_Amount.
     */
    private Integer Trans_Period;
    private String Trans_Acct;
    private String Trans_App_Acct;
    private String Trans_StoreID;
    /**
     * The only field here in lower case. Its setter needs this because the parameter has exactly
     * the same name.
     */
    private String cross_app_id;

    /**
     * The parameter differs from the field only in the case of its first letter, so the plain
     * assignment reaches the field without this. Renaming the parameter to match the field would
     * make it assign to itself.
     */
    public void setTrans_Orderid(String trans_Orderid) {
        Trans_Orderid = trans_Orderid;
    }

    public String getTrans_Orderid() {
        return Trans_Orderid;
    }

    public void setTrans_Hmac(String trans_Hmac) {
        Trans_Hmac = trans_Hmac;
    }

    public String getTrans_Hmac() {
        return Trans_Hmac;
    }

    public void setTrans_Type(String trans_Type) {
        Trans_Type = trans_Type;
    }

    public String getTrans_Type() {
        return Trans_Type;
    }

    public void setTrans_Wallet_Type(String trans_Wallet_Type) {
        Trans_Wallet_Type = trans_Wallet_Type;
    }

    public String getTrans_Wallet_Type() {
        return Trans_Wallet_Type;
    }

    public void setTrans_Wallet_Code(String trans_Wallet_Code) {
        Trans_Wallet_Code = trans_Wallet_Code;
    }

    public String getTrans_Wallet_Code() {
        return Trans_Wallet_Code;
    }

    public void setTrans_Timestamp(String trans_Timestamp) {
        Trans_Timestamp = trans_Timestamp;
    }

    public String getTrans_Timestamp() {
        return Trans_Timestamp;
    }

    /**
     * Stores null as given; no range or sign check is made on the amount.
     */
    public void setTrans_Amount(Integer trans_Amount) {
        Trans_Amount = trans_Amount;
    }

    public Integer getTrans_Amount() {
        return Trans_Amount;
    }

    public String getTrans_Orderid_Ori() {
        return Trans_Orderid_Ori;
    }

    public void setTrans_Orderid_Ori(String trans_Orderid_Ori) {
        Trans_Orderid_Ori = trans_Orderid_Ori;
    }

    public String getServiceTradeNo() {
        return ServiceTradeNo;
    }

    public void setServiceTradeNo(String serviceTradeNo) {
        ServiceTradeNo = serviceTradeNo;
    }

    public String getInvoice_Carriers() {
        return Invoice_Carriers;
    }

    public void setInvoice_Carriers(String invoice_Carriers) {
        Invoice_Carriers = invoice_Carriers;
    }

    public String getTrans_Resp_Code() {
        return Trans_Resp_Code;
    }

    public void setTrans_Resp_Code(String trans_Resp_Code) {
        Trans_Resp_Code = trans_Resp_Code;
    }

    public String getTrans_Resp_Msg() {
        return Trans_Resp_Msg;
    }

    public void setTrans_Resp_Msg(String trans_Resp_Msg) {
        Trans_Resp_Msg = trans_Resp_Msg;
    }

    public String getTrans_NFC_Type() {
        return Trans_NFC_Type;
    }

    public void setTrans_NFC_Type(String trans_NFC_Type) {
        Trans_NFC_Type = trans_NFC_Type;
    }

    public Integer getTrans_Period() {
        return Trans_Period;
    }

    public void setTrans_Period(Integer trans_Period) {
        Trans_Period = trans_Period;
    }

    public String getTrans_Acct() {
        return Trans_Acct;
    }

    public void setTrans_Acct(String trans_Acct) {
        Trans_Acct = trans_Acct;
    }

    public String getTrans_App_Acct() {
        return Trans_App_Acct;
    }

    public void setTrans_App_Acct(String trans_App_Acct) {
        Trans_App_Acct = trans_App_Acct;
    }

    public String getTrans_StoreID() {
        return Trans_StoreID;
    }

    public void setTrans_StoreID(String trans_StoreID) {
        Trans_StoreID = trans_StoreID;
    }

    public String getCross_app_id() {
        return cross_app_id;
    }

    public void setCross_app_id(String cross_app_id) {
        // Without this the parameter would be assigned to itself and the field would stay null.
        this.cross_app_id = cross_app_id;
    }
}
