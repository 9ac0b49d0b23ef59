/*
 * Defines a minimal JSON envelope of order time, enc_ver and a data string, with no cross-app
 * fields. A separate TisData payload adds tis_ruid to merchant, order, terminal and ISO8583
 * fields. Each class parses with a default Gson and writes with HTML escaping off.
 */
package com.evnemex.mcss.gsonobjects.request;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GenTapToPhoneTisRequest {
    private String order_time;
    private String enc_ver;
    /**
     * A plain String, so a payload placed here is written as a single escaped JSON string value.
     */
    private String data;

    public static GenTapToPhoneTisRequest objectFromData(String str) {
        return new Gson().fromJson(str, GenTapToPhoneTisRequest.class);
    }

    public static String ObjectToJsonStr(GenTapToPhoneTisRequest obj) {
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

    /**
     * Static nested payload, independent of the envelope. Its ObjectToJsonStr skips fields left
     * null, so an unset tis_ruid does not appear in the output.
     */
    public static class TisData {
        private String tis_ruid;

        private String merchantid;
        private String order_id;
        private String terminal_id;
        private String ISO8583;

        public static TisData objectFromData(String str) {
            return new Gson().fromJson(str, TisData.class);
        }

        public static String ObjectToJsonStr(TisData obj) {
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

        public String getTis_ruid() {
            return tis_ruid;
        }

        public void setTis_ruid(String tis_ruid) {
            this.tis_ruid = tis_ruid;
        }
    }
}
