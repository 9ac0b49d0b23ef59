/*
 * Wraps a QR-generation request for Gson. The outer part carries the cross-app identifiers and the
 * store name. The data part carries ids, a timestamp, a random value, a checksum and a nested
 * block of trade amount and currency. Field names, including the capitalized ones, are used as
 * JSON keys exactly as written. The nested types are inner classes, not static, so each is tied to
 * an enclosing instance, which the field initializers supply.
 */
package com.evnemex.mcss.gsonobjects.request;

import com.google.gson.Gson;

public class GenLetspayQrRequest {

    private String cross_app_id;
    private String cross_app_orderid;
    private String cross_app_store_id;
    private String store_name;
    /**
     * Created here because GenLetspayQrReqData is an inner class and needs this request as its
     * enclosing instance.
     */
    private GenLetspayQrReqData data = new GenLetspayQrReqData();

    public static GenLetspayQrRequest objectFromData(String str) { return new Gson().fromJson(str, GenLetspayQrRequest.class); }


    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public GenLetspayQrReqData getData() {
        return data;
    }

    public void setData(GenLetspayQrReqData data) {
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

    public void setCross_app_store_id(String cross_app_store_id) {
        this.cross_app_store_id = cross_app_store_id;
    }

    public String getCross_app_store_id() {
        return cross_app_store_id;
    }

    /**
     * Non-static inner class; creating one anywhere else takes the form request.new
     * GenLetspayQrReqData().
     */
    public class GenLetspayQrReqData {

        private String WSMId;
        private String TransNo;
        /**
         * Created up front so getRequestParams() can be filled directly; it is an inner class of
         * this data object.
         */
        private RequestParamsData RequestParams = new RequestParamsData();
        private String TimeStamp;
        private String Random;
        private String CheckSum;

        /**
         * Instance method: it must be called on an existing object, and it returns a separately
         * parsed one without changing the receiver.
         */
        public GenLetspayQrReqData objectFromData(String str) { return new Gson().fromJson(str, GenLetspayQrReqData.class); }


        public String getWSMId() {
            return WSMId;
        }

        public void setWSMId(String WSMId) {
            this.WSMId = WSMId;
        }

        public String getTransNo() {
            return TransNo;
        }

        public void setTransNo(String TransNo) {
            this.TransNo = TransNo;
        }

        public RequestParamsData getRequestParams() {
            return RequestParams;
        }

        public void setRequestParams(RequestParamsData RequestParams) {
            this.RequestParams = RequestParams;
        }

        public String getTimeStamp() {
            return TimeStamp;
        }

        public void setTimeStamp(String TimeStamp) {
            this.TimeStamp = TimeStamp;
        }

        public String getRandom() {
            return Random;
        }

        public void setRandom(String Random) {
            this.Random = Random;
        }

        public String getCheckSum() {
            return CheckSum;
        }

        public void setCheckSum(String CheckSum) {
            this.CheckSum = CheckSum;
        }

        public class RequestParamsData {

            /**
             * Both fields start as empty strings rather than null, so a fresh object still writes
             * them to JSON as "". Gson would drop them if they were null.
             */
            private String TradeAmount = "";
            private String Currency = "";

            public String getTradeAmount() {
                return TradeAmount;
            }

            public void setTradeAmount(String TradeAmount) {
                this.TradeAmount = TradeAmount;
            }

            public String getCurrency() {
                return Currency;
            }

            public void setCurrency(String Currency) {
                this.Currency = Currency;
            }
        }
    }
}
