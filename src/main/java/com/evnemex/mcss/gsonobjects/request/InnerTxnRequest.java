/*
 * Builds one inner-gateway request: cross-app routing fields at the top and a nested data object
 * holding the merchant, barcode, amount, store, time, query, remark and sign fields. data exists
 * from construction, and getData returns that same instance, so callers fill it in place through
 * its setters. Because the signature covers the other fields, changing any of them after setSign
 * leaves sign stale. wallet is the one top-level field that can be read back.
 */
package com.evnemex.mcss.gsonobjects.request;

/**
 * Body of the inner (TSCBIgwAPI) pay, query and refund requests. Field names are the JSON keys; a
 * field left null is left out of the JSON and so out of the signed string as well.
 */
public class InnerTxnRequest {

    /**
     * Each top-level field stays null until its setter is called, so a request only carries the
     * routing fields the caller set.
     */
    private String cross_app_id;
    private String cross_app_orderid;
    private String cross_app_orderid_ori;
    private String cross_app_store_id;
    private String store_name;
    /**
     * The getter lets code that holds the request read back which wallet it was built for.
     */
    private String wallet;
    /**
     * Created eagerly, so getData never returns null, and an untouched data object still goes out
     * as {}.
     */
    private InnerTxnReqData data = new InnerTxnReqData();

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

    public void setWallet(String wallet) {
        this.wallet = wallet;
    }

    public String getWallet() {
        return wallet;
    }

    /**
     * Returns the live nested object, not a copy; its setters change this request.
     */
    public InnerTxnReqData getData() {
        return data;
    }

    /**
     * Static, so it can be created and serialised without an outer InnerTxnRequest.
     */
    public static class InnerTxnReqData {

        private String merchantid;
        private String merchanttradeno;
        /**
         * The five barcode slots are independent; unset ones stay null and are left out.
         */
        private String barcode1;
        private String barcode2;
        private String barcode3;
        private String barcode4;
        private String barcode5;
        /**
         * A String, so its text goes out as the caller formats it: "100" is sent as the JSON
         * string "100", not the number 100.
         */
        private String amount;
        private String storeid;
        private String storename;
        private String terminalid;
        private String orderitem;
        private String merchanttradedate;
        /**
         * Date and time are two separate strings, and nothing here checks their format or that
         * they agree.
         */
        private String merchanttradetime;
        private String servicetradeno;
        private String querytype;
        private String tradeno;
        /**
         * A single combined date-time string, separate from the trade date and time above.
         */
        private String merchantquerydatetime;
        private String tradetype;
        private String remark1;
        private String remark2;
        private String remark3;
        private String orderextrainfo1;
        private String orderextrainfo2;
        private String orderextrainfo3;
        /**
         * Holds the signature over the other fields; it stays null until setSign is called.
         */
        private String sign;

        public void setMerchantid(String merchantid) {
            this.merchantid = merchantid;
        }

        /**
         * The merchant's order number: the app's own time-stamp number, or the order id an ExPOS
         * request brought, which the server keeps as the order's id. Both are sent as given.
         */
        public void setMerchanttradeno(String merchanttradeno, boolean isExPOS) {
            // Stored unchanged whatever isExPOS is.
            this.merchanttradeno = merchanttradeno;
        }

        public void setBarcode1(String barcode1) {
            this.barcode1 = barcode1;
        }

        public void setBarcode2(String barcode2) {
            this.barcode2 = barcode2;
        }

        public void setBarcode3(String barcode3) {
            this.barcode3 = barcode3;
        }

        public void setBarcode4(String barcode4) {
            this.barcode4 = barcode4;
        }

        public void setBarcode5(String barcode5) {
            this.barcode5 = barcode5;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setStoreid(String storeid) {
            this.storeid = storeid;
        }

        public void setStorename(String storename) {
            this.storename = storename;
        }

        public void setTerminalid(String terminalid) {
            this.terminalid = terminalid;
        }

        public void setOrderitem(String orderitem) {
            this.orderitem = orderitem;
        }

        public void setMerchanttradedate(String merchanttradedate) {
            this.merchanttradedate = merchanttradedate;
        }

        public void setMerchanttradetime(String merchanttradetime) {
            this.merchanttradetime = merchanttradetime;
        }

        public void setServicetradeno(String servicetradeno) {
            this.servicetradeno = servicetradeno;
        }

        public void setQuerytype(String querytype) {
            this.querytype = querytype;
        }

        public void setTradeno(String tradeno) {
            this.tradeno = tradeno;
        }

        public void setMerchantquerydatetime(String merchantquerydatetime) {
            this.merchantquerydatetime = merchantquerydatetime;
        }

        public void setTradetype(String tradetype) {
            this.tradetype = tradetype;
        }

        public void setRemark1(String remark1) {
            this.remark1 = remark1;
        }

        public void setRemark2(String remark2) {
            this.remark2 = remark2;
        }

        public void setRemark3(String remark3) {
            this.remark3 = remark3;
        }

        public void setOrderextrainfo1(String orderextrainfo1) {
            this.orderextrainfo1 = orderextrainfo1;
        }

        public void setOrderextrainfo2(String orderextrainfo2) {
            this.orderextrainfo2 = orderextrainfo2;
        }

        public void setOrderextrainfo3(String orderextrainfo3) {
            this.orderextrainfo3 = orderextrainfo3;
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
