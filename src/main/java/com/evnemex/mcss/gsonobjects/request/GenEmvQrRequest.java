/*
 * Holds a QR-generation request as plain Gson fields. The outer part has the cross-app app id,
 * order id and store id plus the store name. The nested data part has eleven String fields
 * covering amount, gw, merchant, sub-merchant, timestamp, QR settings, memo, terminal and result
 * URL. Unlike the refund requests, it has no original order id. Gson reads and writes each field
 * under its exact Java name, and each class's objectFromData parses JSON into that class.
 */
package com.evnemex.mcss.gsonobjects.request;

import com.google.gson.Gson;

public class GenEmvQrRequest {

    private String cross_app_id;
    private String cross_app_orderid;
    private String cross_app_store_id;
    private String store_name;
    /**
     * Set at construction, so callers can fill the nested fields through getData() without
     * creating an object first; setData or parsed JSON can replace it.
     */
    private GenEmvQrReqData data = new GenEmvQrReqData();

    /**
     * Parses with a default Gson: keys without a matching field are ignored, and missing keys
     * leave fields at their starting values, so data stays the pre-built object when the text has
     * no data key.
     */
    public static GenEmvQrRequest objectFromData(String str) {
        return new Gson().fromJson(str, GenEmvQrRequest.class);
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public GenEmvQrReqData getData() {
        return data;
    }

    public void setData(GenEmvQrReqData data) {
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

    public String getCross_app_store_id() {
        return cross_app_store_id;
    }

    public void setCross_app_store_id(String cross_app_store_id) {
        this.cross_app_store_id = cross_app_store_id;
    }

    /**
     * Static nested class, so it can be built and parsed on its own. All eleven fields are Strings
     * that start as null, and Gson leaves null fields out when writing JSON, so only the fields
     * that were set appear.
     */
    public static class GenEmvQrReqData {

        private String amount;
        private String gw;
        private String merchantid;
        private String sub_merchantid;
        private String timestamp;
        private String includeamt;
        private String qrcode_type;
        private String ordermemo;
        private String terminalid;
        private String qrcode_return_type;
        private String result_url;

        public static GenEmvQrReqData objectFromData(String str) {
            return new Gson().fromJson(str, GenEmvQrReqData.class);
        }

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

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getIncludeamt() {
            return includeamt;
        }

        public void setIncludeamt(String includeamt) {
            this.includeamt = includeamt;
        }

        public String getQrcode_type() {
            return qrcode_type;
        }

        public void setQrcode_type(String qrcode_type) {
            this.qrcode_type = qrcode_type;
        }

        public String getOrdermemo() {
            return ordermemo;
        }

        public void setOrdermemo(String ordermemo) {
            this.ordermemo = ordermemo;
        }

        public String getTerminalid() {
            return terminalid;
        }

        public void setTerminalid(String terminalid) {
            this.terminalid = terminalid;
        }

        public String getQrcode_return_type() {
            return qrcode_return_type;
        }

        public void setQrcode_return_type(String qrcode_return_type) {
            this.qrcode_return_type = qrcode_return_type;
        }

        public String getResult_url() {
            return result_url;
        }

        public void setResult_url(String result_url) {
            this.result_url = result_url;
        }
    }
}
