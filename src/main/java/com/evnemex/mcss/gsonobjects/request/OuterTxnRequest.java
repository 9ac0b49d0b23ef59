/*
 * Builds one outer-gateway request: cross-app routing fields at the top and a nested data object
 * with amount, barcode, gateway, ids, order text, redirect image, refund, store, terminal,
 * timestamp, type and sign. data is created with the request and getData hands back that instance,
 * so callers set its fields in place. sign is meant to be set after the fields it covers, because
 * a later change to them leaves it stale. Unlike InnerTxnRequest, there is no wallet field and
 * only a single barcode.
 */
package com.evnemex.mcss.gsonobjects.request;

/**
 * Body of the outer (TSCBOgwAPI) pay, query, refund and code requests. Field names are the JSON keys;
 * a field left null is left out of the JSON and so out of the signed string as well.
 */
public class OuterTxnRequest {

    /**
     * Each routing field stays null, and out of the JSON, unless its setter is called.
     */
    private String cross_app_id;
    private String cross_app_orderid;
    private String cross_app_orderid_ori;
    private String cross_app_store_id;
    private String store_name;
    /**
     * Never null, so getData is always safe to call, and an untouched data object is sent as {}.
     */
    private OuterTxnReqData data = new OuterTxnReqData();

    public void setCross_app_id(String cross_app_id) {
        this.cross_app_id = cross_app_id;
    }

    public void setCross_app_orderid(String cross_app_orderid) {
        this.cross_app_orderid = cross_app_orderid;
    }

    public void setCross_app_orderid_ori(String cross_app_orderid_ori) {
        this.cross_app_orderid_ori = cross_app_orderid_ori;
    }

    public void setCross_app_store_id(String cross_app_store_id) {
        this.cross_app_store_id = cross_app_store_id;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    /**
     * Returns the live nested object; setting fields on it changes this request.
     */
    public OuterTxnReqData getData() {
        return data;
    }

    /**
     * Static, so it can be created and serialised without an outer OuterTxnRequest.
     */
    public static class OuterTxnReqData {

        /**
         * Sent as a JSON string exactly as given: "100" stays "100", and nothing here checks that
         * it is numeric.
         */
        private String amount;
        /**
         * One barcode, unlike the five slots of the inner request.
         */
        private String barcode;
        private String gw;
        private String id;
        /**
         * Also a plain string, so whatever the caller passes goes out as text.
         */
        private String includeamt;
        private String merchantid;
        private String orderid;
        private String ordermemo;
        private String ordername;
        private String redirectimage;
        /**
         * Both redirect image fields are plain strings, passed through unparsed.
         */
        private String redirectimagesize;
        private String refundid;
        /**
         * The refund fields are plain strings too; they are set only when the caller supplies
         * them.
         */
        private String refundreason;
        private String storeid;
        private String terminalid;
        /**
         * Stored as text; whatever format the caller uses is what gets signed and sent.
         */
        private String timestamp;
        private String type;
        /**
         * The signature over the other fields; null until setSign.
         */
        private String sign;

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setBarcode(String barcode) {
            this.barcode = barcode;
        }

        public void setGw(String gw) {
            this.gw = gw;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIncludeamt(String includeamt) {
            this.includeamt = includeamt;
        }

        public void setMerchantid(String merchantid) {
            this.merchantid = merchantid;
        }

        public void setOrderid(String orderid) {
            this.orderid = orderid;
        }

        public void setOrdermemo(String ordermemo) {
            this.ordermemo = ordermemo;
        }

        public void setOrdername(String ordername) {
            this.ordername = ordername;
        }

        public void setRedirectimage(String redirectimage) {
            this.redirectimage = redirectimage;
        }

        public void setRedirectimagesize(String redirectimagesize) {
            this.redirectimagesize = redirectimagesize;
        }

        public void setRefundid(String refundid) {
            this.refundid = refundid;
        }

        public void setRefundreason(String refundreason) {
            this.refundreason = refundreason;
        }

        public void setStoreid(String storeid) {
            this.storeid = storeid;
        }

        public void setTerminalid(String terminalid) {
            this.terminalid = terminalid;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        /**
         * Returns null until setSign has been called.
         */
        public String getSign() {
            return sign;
        }
    }
}
