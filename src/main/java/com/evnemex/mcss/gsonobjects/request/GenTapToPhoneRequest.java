/*
 * Defines the JSON envelope of a tap-to-phone request and, separately, its payload fields. The
 * envelope holds the order time, enc_ver, the payload as a single string and the cross-app
 * identifiers. The nested TapToPhoneReqData holds merchant, order, terminal, card, location and
 * ISO8583 fields, but it is not a field of the envelope. Each class has its own parse and
 * serialize methods, so the two are converted independently, and nothing here links the payload
 * object to the data string.
 */
package com.evnemex.mcss.gsonobjects.request;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GenTapToPhoneRequest {
    private String order_time;
    private String enc_ver;
    /**
     * A plain String, so Gson writes whatever it holds as one quoted JSON value, escaping any
     * quotes inside it, rather than as a nested object.
     */
    private String data;

    private String cross_app_id;
    private String cross_app_orderid;
    private String cross_app_orderid_ori;
    private String cross_app_store_id;

    /**
     * Uses a default Gson: unknown keys are skipped, and absent keys leave their fields null.
     */
    public static GenTapToPhoneRequest objectFromData(String str) {
        return new Gson().fromJson(str, GenTapToPhoneRequest.class);
    }

    public static String ObjectToJsonStr(GenTapToPhoneRequest obj) {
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
     * Static nested class for the payload, with its own parse and serialize methods using the same
     * Gson settings as the envelope.
     */
    public static class TapToPhoneReqData {
        private String merchantid;
        private String order_id;
        private String terminal_id;
        private String original_id;
        private String trans_type;
        private String ISO8583;
        /**
         * Integer rather than int, so an unset or absent period or amount stays null and is
         * dropped from the output instead of being written as 0.
         */
        private Integer period;
        private Integer amount;
        private String store_id;
        private String store_name;
        private String user_info;

        private String is_token_pay;
        private String card_type;
        private String hashedPan;

        private String longitude;
        private String latitude;

        private String field55;
        private String field62;

        /**
         * A missing period or amount key leaves null, so unboxing getPeriod() or getAmount() into
         * an int would throw a NullPointerException.
         */
        public static TapToPhoneReqData objectFromData(String str) {
            return new Gson().fromJson(str, TapToPhoneReqData.class);
        }

        /**
         * Uses the same writer settings as the envelope: no HTML escaping and null fields left
         * out, so only the fields that were set appear in the payload string.
         */
        public static String ObjectToJsonStr(TapToPhoneReqData obj) {
            return new GsonBuilder().disableHtmlEscaping().create().toJson(obj);
        }

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getOriginal_id() {
            return original_id;
        }

        public void setOriginal_id(String original_id) {
            this.original_id = original_id;
        }

        public String getTrans_type() {
            return trans_type;
        }

        public void setTrans_type(String trans_type) {
            this.trans_type = trans_type;
        }

        public Integer getPeriod() {
            return period;
        }

        public void setPeriod(Integer period) {
            this.period = period;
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

        public Integer getAmount() {
            return amount;
        }

        public void setAmount(Integer amount) {
            this.amount = amount;
        }

        public String getStore_id() {
            return store_id;
        }

        public void setStore_id(String store_id) {
            this.store_id = store_id;
        }

        public String getStore_name() {
            return store_name;
        }

        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }

        public String getUser_info() {
            return user_info;
        }

        public void setUser_info(String user_info) {
            this.user_info = user_info;
        }

        public String getCard_type() {
            return card_type;
        }

        public void setCard_type(String card_type) {
            this.card_type = card_type;
        }

        public String getIs_token_pay() {
            return is_token_pay;
        }

        public void setIs_token_pay(String is_token_pay) {
            this.is_token_pay = is_token_pay;
        }

        public String getHashedPan() {
            return hashedPan;
        }

        public void setHashedPan(String hashedPan) {
            this.hashedPan = hashedPan;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getISO8583() {
            return ISO8583;
        }

        public void setISO8583(String ISO8583) {
            this.ISO8583 = ISO8583;
        }

        public String getField55() {
            return field55;
        }

        public void setField55(String field55) {
            this.field55 = field55;
        }

        public String getField62() {
            return field62;
        }

        public void setField62(String field62) {
            this.field62 = field62;
        }
    }
}
