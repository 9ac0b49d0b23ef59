/*
 * Holds a refund request as plain fields that Gson turns into or out of JSON. The outer object
 * carries the cross-app identifiers, the store name and the wallet, and wraps a nested data object
 * with merchant, trade, amount and sign fields. Gson maps each field by its exact Java name, so
 * renaming a field changes the JSON key it reads and writes. It can be filled through setters,
 * with the nested part reached through getData(), or parsed from text with objectFromData.
 */
package com.evnemex.mcss.gsonobjects.request;

import com.google.gson.Gson;

public class EasypayRefundRequest {

    private String cross_app_id;
    private String cross_app_orderid;
    private String cross_app_orderid_ori;
    private String cross_app_store_id;
    private String store_name;
    private String wallet;
    /**
     * Built with the request, so getData() on a new object returns something to fill without a
     * prior setData call; setData or parsed JSON can replace it.
     */
    private EasypayRefundReqData data = new EasypayRefundReqData();

    /**
     * Parses with a default Gson: keys that match no field are ignored, and fields missing from
     * the text keep the values they had when the object was created.
     */
    public static EasypayRefundRequest objectFromData(String str) {
        return new Gson().fromJson(str, EasypayRefundRequest.class);
    }


    public String getStore_name() {
        return store_name;
    }

    public void setWallet(String wallet) {
        this.wallet = wallet;
    }

    public String getWallet() {
        return wallet;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public EasypayRefundReqData getData() {
        return data;
    }

    public void setData(EasypayRefundReqData data) {
        this.data = data;
    }

    public String getCross_app_id() {
        return cross_app_id;
    }

    public void setCross_app_id(String cross_app_id) {
        this.cross_app_id = cross_app_id;
    }

    public String getCross_app_orderid() {
        return cross_app_orderid;
    }

    public void setCross_app_orderid(String cross_app_orderid) {
        this.cross_app_orderid = cross_app_orderid;
    }

    public String getCross_app_orderid_ori() {
        return cross_app_orderid_ori;
    }

    public void setCross_app_orderid_ori(String cross_app_orderid_ori) {
        this.cross_app_orderid_ori = cross_app_orderid_ori;
    }

    public void setCross_app_store_id(String cross_app_store_id) {
        this.cross_app_store_id = cross_app_store_id;
    }

    public String getCross_app_store_id() {
        return cross_app_store_id;
    }

    /**
     * Static nested class, so it can be created and parsed on its own without an outer request.
     * The int fields read 0 when unset or absent from the JSON and are always written out, while
     * unset String fields stay null and Gson leaves them out.
     */
    public static class EasypayRefundReqData {

        private String merchantid;
        private String merchanttradeno;
        private String merchanttradedate;
        private String merchanttradetime;
        private String caseid;
        private int refundamount;
        private String refunddesc;
        private String storeid;
        private String executorid;
        private int notapplicablepoint;
        private int notapplicablereward;
        private String remark;
        private String sign;

        /**
         * Instance method, so it needs an existing object to be called on; it returns a newly
         * parsed object and leaves the receiver unchanged.
         */
        public EasypayRefundReqData objectFromData(String str) { return new Gson().fromJson(str, EasypayRefundReqData.class); }


        public String getMerchantid() {
            return merchantid;
        }

        public void setMerchantid(String merchantid) {
            this.merchantid = merchantid;
        }

        public String getMerchanttradeno() {
            return merchanttradeno;
        }

        // Trade number is "HF" + the given value + four random digits
        public void setMerchanttradeno(String str) {
            String tail = "";
            // Math.random()*10 lies in [0, 10), so the int cast always gives one digit from 0 to
            // 9. Appending to a String keeps leading zeros, so the tail is exactly four
            // characters; for example the digits 0, 4, 7, 2 build "0472".
            for(int i=0;i<4;i++){
                tail += (int)(Math.random()*10);
            }
            // Example: str "123" with tail "0472" stores "HF1230472"; a null str becomes the text
            // "null" through string concatenation. Each call draws a new tail. Parsing with
            // objectFromData sets the field directly, without this prefix or tail.
            merchanttradeno = "HF" + str + tail;
        }

        public int getRefundamount() {
            return refundamount;
        }

        public void setRefundamount(int refundamount) {
            this.refundamount = refundamount;
        }

        public String getRefunddesc() {
            return refunddesc;
        }

        public void setRefunddesc(String refunddesc) {
            this.refunddesc = refunddesc;
        }

        public String getCaseid() {
            return caseid;
        }

        public void setCaseid(String caseid) { this.caseid = caseid; }

        public String getStoreid() {
            return storeid;
        }

        public void setStoreid(String storeid) {
            this.storeid = storeid;
        }

        public String getMerchanttradedate() {
            return merchanttradedate;
        }

        public void setMerchanttradedate(String merchanttradedate) {
            this.merchanttradedate = merchanttradedate;
        }

        public String getMerchanttradetime() {
            return merchanttradetime;
        }

        public void setMerchanttradetime(String merchanttradetime) {
            this.merchanttradetime = merchanttradetime;
        }

        public int getNotapplicablereward() {
            return notapplicablereward;
        }

        public void setNotapplicablereward(int notapplicablereward) {
            this.notapplicablereward = notapplicablereward;
        }

        public int getNotapplicablepoint() {
            return notapplicablepoint;
        }

        public void setNotapplicablepoint(int notapplicablepoint) { this.notapplicablepoint = notapplicablepoint; }

        public String getExecutorid() {
            return executorid;
        }

        public void setExecutorid(String executorid) {
            this.executorid = executorid;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }
    }
}
