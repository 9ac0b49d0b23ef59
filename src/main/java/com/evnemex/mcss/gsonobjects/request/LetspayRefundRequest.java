/*
 * Holds a refund request as a tree of Gson-mapped objects. The top level carries cross-app
 * identifiers and a store name. A nested data block carries its own identifiers, a random value, a
 * checksum and a timestamp. An innermost parameter block holds an original trade number, three
 * remarks and an amount. Construction cascades downward: a new top-level object already holds a
 * data block, and that block already holds a parameter block whose five strings start empty.
 * Callers fill the tree through setters and the nested getters, and objectFromData rebuilds the
 * whole tree from a JSON string.
 */
package com.evnemex.mcss.gsonobjects.request;

import com.google.gson.Gson;

public class LetspayRefundRequest {
    private String cross_app_id;
    private String cross_app_orderid;
    private String cross_app_orderid_ori;
    private String cross_app_store_id;
    private String store_name;
    /**
     * This is non-null after construction unless setData is passed null. A replacement block
     * brings its own pre-built parameter block.
     */
    private LetspayRefundReqData data;

    /**
     * Pre-creating data lets callers chain getData().getRequestParams() without null checks. Gson
     * also builds objects through this no-arg constructor, so a JSON string with no data key still
     * yields a non-null block.
     */
    public LetspayRefundRequest() {
        this.data = new LetspayRefundReqData();
    }

    public static LetspayRefundRequest objectFromData(String str) {

        // No naming policy is set, so JSON keys must match the field names exactly, including case
        // and underscores. A null input makes fromJson return null.
        return new Gson().fromJson(str, LetspayRefundRequest.class);
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public LetspayRefundReqData getData() {
        return data;
    }

    public void setData(LetspayRefundReqData data) {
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

    public static class LetspayRefundReqData {
        private String WSMId;
        private String TransNo;
        /**
         * This has a getter but no setter, so the parameter block is filled in place through
         * getRequestParams().
         */
        private RequestParamsData RequestParams;
        private String Random;
        private String CheckSum;
        private String TimeStamp;

        public LetspayRefundReqData() {
            this.RequestParams = new RequestParamsData();
        }

        public String getWSMId() {
            return WSMId;
        }

        public void setWSMId(String WSMId) {
            this.WSMId = WSMId;
        }

        public String getTransNo() {
            return TransNo;
        }

        public void setTransNo(String transNo) {
            this.TransNo = transNo;
        }

        public RequestParamsData getRequestParams() {
            return RequestParams;
        }

        public String getRandom() {
            return Random;
        }

        public void setRandom(String random) {
            this.Random = random;
        }

        public String getCheckSum() {
            return CheckSum;
        }

        public void setCheckSum(String checkSum) {
            this.CheckSum = checkSum;
        }

        public static LetspayRefundReqData objectFromData(String str) {

            return new Gson().fromJson(str, LetspayRefundReqData.class);
        }

        public String getTimeStamp() {
            return TimeStamp;
        }

        public void setTimeStamp(String timeStamp) {
            TimeStamp = timeStamp;
        }

        public static class RequestParamsData {
            private String OriWSTradeNo;
            private String Remark1;
            private String Remark2;
            private String Remark3;
            private String TradeAmount;

            /**
             * Every field starts as an empty string. Default Gson output drops only null fields,
             * so all five keys are still written; a caller that sets one to null removes that key
             * from the JSON.
             */
            public RequestParamsData() {
                this.OriWSTradeNo = "";
                this.Remark1 = "";
                this.Remark2 = "";
                this.Remark3 = "";
                this.TradeAmount = "";
            }

            public String getOriWSTradeNo() {
                return OriWSTradeNo;
            }

            public void setOriWSTradeNo(String oriWSTradeNo) {
                OriWSTradeNo = oriWSTradeNo;
            }

            public String getRemark1() {
                return Remark1;
            }

            public void setRemark1(String remark1) {
                Remark1 = remark1;
            }

            public String getRemark2() {
                return Remark2;
            }

            public void setRemark2(String remark2) {
                Remark2 = remark2;
            }

            public String getRemark3() {
                return Remark3;
            }

            public void setRemark3(String remark3) {
                Remark3 = remark3;
            }

            public String getTradeAmount() {
                return TradeAmount;
            }

            public void setTradeAmount(String tradeAmount) {
                TradeAmount = tradeAmount;
            }
        }
    }
}
