/*
 * Defines the JSON envelope of a tap-to-phone reversal and a separate payload class. The envelope
 * holds the order time, enc_ver, a data string and the cross-app identifiers but, unlike the sale
 * request, no original order id. ReversalData holds merchant, order, terminal and ISO8583 fields.
 * Both classes convert to and from JSON on their own with Gson.
 */
package com.evnemex.mcss.gsonobjects.request;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GenTapToPhoneReversalRequest {
    private String order_time;
    private String enc_ver;
    /**
     * Kept as a String, so any payload stored here is written as a quoted JSON string, not as a
     * nested object.
     */
    private String data;

    private String cross_app_id;
    private String cross_app_orderid;
    private String cross_app_store_id;

    public static GenTapToPhoneReversalRequest objectFromData(String str) {
        return new Gson().fromJson(str, GenTapToPhoneReversalRequest.class);
    }

    /**
     * Creates a new Gson on each call with HTML escaping turned off, so characters such as < > & =
     * ' appear as they are; null fields are left out.
     */
    public static String ObjectToJsonStr(GenTapToPhoneReversalRequest obj) {
        return new GsonBuilder().disableHtmlEscaping().create().toJson(obj);
    }

    public String getOrder_time() {
        return order_time;
    }

    public void setOrder_time(String order_time) {
        this.order_time = order_time;
    }

    public String getEnc_ver() {
        return enc_ver;
    }

    public void setEnc_ver(String enc_ver) {
        this.enc_ver = enc_ver;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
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
     * Static nested payload class that the envelope does not reference. All four fields are
     * Strings that stay null until set and are left out of the JSON while null.
     */
    public static class ReversalData {
        private String merchantid;
        private String order_id;
        private String terminal_id;
        private String ISO8583;

        public static ReversalData objectFromData(String str) {
            return new Gson().fromJson(str, ReversalData.class);
        }

        public static String ObjectToJsonStr(ReversalData obj) {
            return new GsonBuilder().disableHtmlEscaping().create().toJson(obj);
        }

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getMerchantid() {
            return merchantid;
        }

        public void setMerchantid(String merchantid) {
            this.merchantid = merchantid;
        }

        public String getTerminal_id() {
            return terminal_id;
        }

        public void setTerminal_id(String terminal_id) {
            this.terminal_id = terminal_id;
        }

        public String getISO8583() {
            return ISO8583;
        }

        public void setISO8583(String ISO8583) {
            this.ISO8583 = ISO8583;
        }
    }
}
