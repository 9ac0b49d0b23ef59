/*
 * Carries a refund request as plain Gson fields. The outer part holds the cross-app identifiers,
 * including the original order id, and the store name. The nested data part holds the amount, gw,
 * merchant, sub-merchant, QR code id, timestamp and order id. Each JSON key is the exact Java
 * field name. The object is filled with setters or parsed from text with objectFromData.
 */
package com.evnemex.mcss.gsonobjects.request;

import com.google.gson.Gson;

public class EmvRefundRequest {

    private String cross_app_id;
    private String cross_app_orderid;
    private String cross_app_orderid_ori;
    private String cross_app_store_id;
    private String store_name;
    /**
     * Created with the request, so getData() can be filled right away; setData or parsed JSON can
     * replace it.
     */
    private EmvRefundReqData data = new EmvRefundReqData();

    /**
     * Uses a default Gson, so unknown keys are skipped and absent keys leave each field at its
     * starting value.
     */
    public static EmvRefundRequest objectFromData(String str) { return new Gson().fromJson(str, EmvRefundRequest.class); }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public EmvRefundReqData getData() {
        return data;
    }

    public void setData(EmvRefundReqData data) {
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

    public String getCross_app_store_id() {
        return cross_app_store_id;
    }

    public void setCross_app_store_id(String cross_app_store_id) {
        this.cross_app_store_id = cross_app_store_id;
    }

    /**
     * Static nested class, so it can be parsed on its own with its own objectFromData. Every
     * field, the amount included, is a String, so Gson passes values through as text and leaves
     * unset ones out of the output.
     */
    public static class EmvRefundReqData {

        private String amount;
        private String gw;
        private String merchantid;
        private String sub_merchantid;
        private String qrcodeid;
        private String timestamp;
        private String orderid;

        public static EmvRefundReqData objectFromData(String str) { return new Gson().fromJson(str, EmvRefundReqData.class); }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getGw() {
            return gw;
        }

        public void setGw(String gw) {
            this.gw = gw;
        }

        public String getMerchantid() {
            return merchantid;
        }

        public void setMerchantid(String merchantid) {
            this.merchantid = merchantid;
        }

        public String getSub_merchantid() {
            return sub_merchantid;
        }

        public void setSub_merchantid(String sub_merchantid) {
            this.sub_merchantid = sub_merchantid;
        }

        public String getQrcodeid() {
            return qrcodeid;
        }

        public void setQrcodeid(String qrcodeid) {
            this.qrcodeid = qrcodeid;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getOrderid() {
            return orderid;
        }

        public void setOrderid(String orderid) {
            this.orderid = orderid;
        }
    }
}
