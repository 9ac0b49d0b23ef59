/*
 * Holds a refund request built from a header (source id, timestamp, digest, signature), cross-app
 * identifiers with a store name, and a map of named refund blocks. Each block carries merchant,
 * terminal and store ids, trade numbers, request ids, an amount and a currency. Setting a block's
 * refund trade number generates it from the current time and random digits, and in the same step
 * overwrites that block's RequestId. The order of setter calls therefore decides which RequestId
 * survives. objectFromData rebuilds the whole structure, map included, from a JSON string.
 */
package com.evnemex.mcss.gsonobjects.request;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;

public class TopsRefundRequest {
    private String SourceId;
    private String TimeStamp;
    private String Digest;
    private String Signature;
    /**
     * Serialized as a JSON object whose keys are the map keys and whose values are refund blocks.
     * Nothing here creates the map, so it stays null until setData or fromJson supplies one.
     */
    private Map<String,TopsRefundReqData> data;
    private String cross_app_id;
    private String cross_app_orderid;
    private String cross_app_orderid_ori;
    private String cross_app_store_id;
    private String store_name;

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public static TopsRefundRequest objectFromData(String str) {

        // Because the field is declared as Map<String,TopsRefundReqData>, Gson turns each value
        // under the data key into a TopsRefundReqData rather than a generic map.
        return new Gson().fromJson(str, TopsRefundRequest.class);
    }

    public String getSourceId() {
        return SourceId;
    }

    public void setSourceId(String sourceId) {
        SourceId = sourceId;
    }

    public String getTimeStamp() {
        return TimeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        TimeStamp = timeStamp;
    }

    public String getDigest() {
        return Digest;
    }

    public void setDigest(String digest) {
        Digest = digest;
    }

    public String getSignature() {
        return Signature;
    }

    public void setSignature(String signature) {
        Signature = signature;
    }

    public Map<String,TopsRefundReqData> getData() {
        return data;
    }

    public void setData(Map<String,TopsRefundReqData> data) {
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

    public static class TopsRefundReqData {
        private String MerchantId;
        private String TerminalId;
        private String StoreId;
        private String MerchantTradeNo;
        private String RefundTradeNo;
        private String OrigRequestId;
        private String RequestId;
        private String RefundAmt;
        private String Currency;

        /**
         * As an instance method it must be called on an existing block. It returns a new block
         * parsed from the string and leaves the receiver unchanged.
         */
        public TopsRefundReqData objectFromData(String str) {

            return new Gson().fromJson(str, TopsRefundReqData.class);
        }

        public String getMerchantId() {
            return MerchantId;
        }

        public void setMerchantId(String MerchantId) {
            this.MerchantId = MerchantId;
        }

        public String getTerminalId() {
            return TerminalId;
        }

        public void setTerminalId(String TerminalId) {
            this.TerminalId = TerminalId;
        }

        public String getStoreId() {
            return StoreId;
        }

        public void setStoreId(String StoreId) {
            this.StoreId = StoreId;
        }

        public String getMerchantTradeNo() {
            return MerchantTradeNo;
        }

        public void setMerchantTradeNo(String MerchantTradeNo) {
            this.MerchantTradeNo = MerchantTradeNo;
        }

        public String getRefundTradeNo() {
            return RefundTradeNo;
        }

        // Ignores the argument: builds "HF" + Taipei timestamp + 4 random digits, and derives RequestId from it
        public void setRefundTradeNo(String RefundTradeNo) {
            // Builds four decimal digits, each 0 to 9 from floor(random * 10). Concatenating ints
            // keeps leading zeros, so draws 0, 7, 3, 9 give "0739".
            String checkStr = "";
            for (int idx = 0; idx < 4; idx++) {
                int ans = (int) Math.floor(Math.random() * 10);
                checkStr = checkStr + ans;
            }
            // A new formatter is created per call, so no SimpleDateFormat instance is shared
            // across threads. The pattern yields 17 digits down to milliseconds, always in Taipei
            // time whatever the server's zone.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmssSSS");
            formatter.setTimeZone(TimeZone.getTimeZone("Asia/Taipei"));
            // The result is 2 + 17 + 4 = 23 characters long. Two calls in the same millisecond
            // differ only through the random digits.
            this.RefundTradeNo = "HF" + formatter.format(new Date()) + checkStr;
            // RequestId becomes the trade number plus "1" (24 characters), replacing any value set
            // earlier. A later call to setRequestId overrides it in turn.
            this.RequestId = this.RefundTradeNo + "1";
        }

        public String getOrigRequestId() {
            return OrigRequestId;
        }

        public void setOrigRequestId(String OrigRequestId) {
            this.OrigRequestId = OrigRequestId;
        }

        public String getRequestId() {
            return RequestId;
        }

        public void setRequestId(String RequestId) {
            this.RequestId = RequestId;
        }

        public String getRefundAmt() {
            return RefundAmt;
        }

        public void setRefundAmt(String RefundAmt) {
            this.RefundAmt = RefundAmt;
        }

        public void setCurrency(String currency) {
            this.Currency = currency;
        }

        public String getCurrency() {
            return Currency;
        }
    }
}
