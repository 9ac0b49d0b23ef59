/*
 * Maps one order-query JSON object onto Java fields. Each field's @SerializedName gives the exact
 * JSON key, so Gson matches snake_case keys while the Java side mostly uses camelCase names.
 * Amount, refund, balance, installment and period values are int; everything else, including times
 * and numbered fields, is String. Each field has one getter and one setter, and none of them
 * validate, convert or default anything, so whatever Gson leaves in a field is exactly what
 * callers see. Renaming a Java field does not affect parsing, but editing an annotation string
 * changes which key is matched.
 */
package com.evnemex.mcss.gsonobjects.response;

import com.google.gson.annotations.SerializedName;

public class QueryOrderResponse {


    /**
     * Every int field here defaults to 0 when its key is absent, so 0 cannot tell a missing amount
     * from a zero one. A JSON value with a fraction such as 12.5, or one beyond the int range,
     * makes Gson's int parse fail instead of rounding.
     */
    @SerializedName("refund_amount")
    private int refundAmount;

    @SerializedName("store_name")
    private String storeName;

    /**
     * period is int here but String in QueryBean and TradBean, so copying between them needs a
     * conversion, for example Integer.parseInt on the String side.
     */
    @SerializedName("period")
    private int period;

    @SerializedName("barcode")
    private String barcode;

    /**
     * installment_amount_0 and installment_amount are distinct keys held in distinct fields. The
     * _0 suffix is part of the key name, and nothing links the two values.
     */
    @SerializedName("installment_amount_0")
    private int installmentAmount0;

    @SerializedName("invoice_carriers")
    private String invoiceCarriers;

    @SerializedName("merchant_id")
    private String merchantId;

    /**
     * original_id keeps its snake_case Java name, so its accessors are getOriginal_id and
     * setOriginal_id rather than camelCase ones; card_info follows the same pattern.
     */
    @SerializedName("original_id")
    private String original_id;

    @SerializedName("auth_id_resp")
    private String authIdResp;

    @SerializedName("rrn")
    private String rrn;

    @SerializedName("user_info")
    private String userInfo;

    /**
     * The annotation string must match the incoming key character for character. The Java name is
     * derived from it, but only the annotation decides matching.
     */
    @SerializedName("wallet_bonis_point_amount")
    private int walletBonisPointAmount;

    @SerializedName("cross_app_id")
    private String crossAppId;

    @SerializedName("balance_amount")
    private int balanceAmount;

    /**
     * fail_reason is a free String, and nothing here ties it to status; either may be present or
     * null independently of the other.
     */
    @SerializedName("fail_reason")
    private String failReason;

    @SerializedName("installment_amount")
    private int installmentAmount;

    @SerializedName("store_id")
    private String storeId;

    @SerializedName("trans_type")
    private String transType;

    @SerializedName("cross_app_orderid")
    private String crossAppOrderid;

    @SerializedName("servicetradeno")
    private String servicetradeno;

    @SerializedName("wallet")
    private String wallet;

    @SerializedName("order_type")
    private String orderType;

    @SerializedName("scan_type")
    private String scanType;

    @SerializedName("tx_id")
    private String txId;

    /**
     * cross_app_status is kept apart from status. Each comes from its own key, and neither is
     * derived from the other.
     */
    @SerializedName("cross_app_status")
    private String crossAppStatus;

    @SerializedName("amount")
    private int amount;

    @SerializedName("order_id")
    private String orderId;

    /**
     * field62, field55, field56 and field63 are held as opaque Strings. Nothing here splits,
     * decodes or checks them, so they reach callers exactly as received.
     */
    @SerializedName("field62")
    private String field62;

    @SerializedName("status")
    private String status;

    @SerializedName("en_card_no")
    private String enCardNo;

    /**
     * Time values are Strings with no parsing, so their format is whatever the JSON holds.
     * Comparing them as text orders them correctly only if every value shares one fixed-width
     * format.
     */
    @SerializedName("update_time")
    private String updateTime;

    @SerializedName("field55")
    private String field55;

    /**
     * is_token_pay is text, not boolean: a JSON true arrives through Gson as the String true, so
     * callers must compare the text.
     */
    @SerializedName("is_token_pay")
    private String isTokenPay;

    @SerializedName("field56")
    private String field56;

    @SerializedName("terminal_id")
    private String terminalId;

    @SerializedName("create_time")
    private String createTime;

    @SerializedName("field63")
    private String field63;

    @SerializedName("card_type")
    private String cardType;

    @SerializedName("wallet_type")
    private String walletType;

    @SerializedName("funding_trade_amount")
    private int fundingTradeAmount;

    @SerializedName("order_time")
    private String orderTime;

    @SerializedName("tis_ruid")
    private String tisRuid;

    /**
     * notapplicablereward and notapplicablepoint are Strings, not numbers or flags. Their keys are
     * lowercase with no separators, matching the annotations exactly.
     */
    @SerializedName("notapplicablereward")
    private String notapplicablereward;

    /**
     * url is stored as plain text and is not parsed into a URI here, so malformed values pass
     * through.
     */
    @SerializedName("url")
    private String url;

    @SerializedName("caseid")
    private String caseid;

    @SerializedName("notapplicablepoint")
    private String notapplicablepoint;

    @SerializedName("client_id")
    private String clientId;

    @SerializedName("card_info")
    private String card_info;

    /**
     * Every setter stores its argument unchanged, null included, and every getter returns the
     * stored value, so a String getter yields null whenever its key was missing from the JSON.
     */
    public void setIsTokenPay(String isTokenPay){
        this.isTokenPay = isTokenPay;
    }

    public String getIsTokenPay(){
        return isTokenPay;
    }

    public void setCrossAppId(String crossAppId){
        this.crossAppId = crossAppId;
    }

    public String getCrossAppId(){
        return crossAppId;
    }

    public void setCrossAppOrderid(String crossAppOrderid){
        this.crossAppOrderid = crossAppOrderid;
    }

    public String getCrossAppOrderid(){
        return crossAppOrderid;
    }

    public void setScanType(String scanType){
        this.scanType = scanType;
    }

    public String getScanType(){
        return scanType;
    }

    public void setMerchantId(String merchantId){
        this.merchantId = merchantId;
    }

    public String getMerchantId(){
        return merchantId;
    }

    public void setOrderTime(String orderTime){
        this.orderTime = orderTime;
    }

    public String getOrderTime(){
        return orderTime;
    }

    public void setClientId(String clientId){
        this.clientId = clientId;
    }

    public String getClientId(){
        return clientId;
    }

    public void setEnCardNo(String enCardNo){
        this.enCardNo = enCardNo;
    }

    public String getEnCardNo(){
        return enCardNo;
    }

    public void setUpdateTime(String updateTime){
        this.updateTime = updateTime;
    }

    public String getUpdateTime(){
        return updateTime;
    }

    /**
     * Int setters accept any value, negative included; no range or sign rule is enforced for
     * amounts.
     */
    public void setWalletBonisPointAmount(int walletBonisPointAmount){
        this.walletBonisPointAmount = walletBonisPointAmount;
    }

    public int getWalletBonisPointAmount(){
        return walletBonisPointAmount;
    }

    public void setFundingTradeAmount(int fundingTradeAmount){
        this.fundingTradeAmount = fundingTradeAmount;
    }

    public int getFundingTradeAmount(){
        return fundingTradeAmount;
    }

    public void setUserInfo(String userInfo){
        this.userInfo = userInfo;
    }

    public String getUserInfo(){
        return userInfo;
    }

    public void setStoreName(String storeName){
        this.storeName = storeName;
    }

    public String getStoreName(){
        return storeName;
    }

    /**
     * Refund, balance and funding-trade amounts are independent fields. Nothing here derives one
     * from another or checks that a refund stays within the amount.
     */
    public void setRefundAmount(int refundAmount){
        this.refundAmount = refundAmount;
    }

    public int getRefundAmount(){
        return refundAmount;
    }

    public void setOrderType(String orderType){
        this.orderType = orderType;
    }

    public String getOrderType(){
        return orderType;
    }

    public void setTerminalId(String terminalId){
        this.terminalId = terminalId;
    }

    public String getTerminalId(){
        return terminalId;
    }

    public void setTransType(String transType){
        this.transType = transType;
    }

    public String getTransType(){
        return transType;
    }

    public void setStoreId(String storeId){
        this.storeId = storeId;
    }

    public String getStoreId(){
        return storeId;
    }

    public void setAuthIdResp(String authIdResp){
        this.authIdResp = authIdResp;
    }

    public String getAuthIdResp(){
        return authIdResp;
    }

    public void setAmount(int amount){
        this.amount = amount;
    }

    public int getAmount(){
        return amount;
    }

    public void setPeriod(int period){
        this.period = period;
    }

    public int getPeriod(){
        return period;
    }

    public void setWallet(String wallet){
        this.wallet = wallet;
    }

    public String getWallet(){
        return wallet;
    }

    public void setCreateTime(String createTime){
        this.createTime = createTime;
    }

    public String getCreateTime(){
        return createTime;
    }

    public void setInstallmentAmount(int installmentAmount){
        this.installmentAmount = installmentAmount;
    }

    public int getInstallmentAmount(){
        return installmentAmount;
    }

    public void setInvoiceCarriers(String invoiceCarriers){
        this.invoiceCarriers = invoiceCarriers;
    }

    public String getInvoiceCarriers(){
        return invoiceCarriers;
    }

    public void setTxId(String txId){
        this.txId = txId;
    }

    public String getTxId(){
        return txId;
    }

    public void setCardType(String cardType){
        this.cardType = cardType;
    }

    public String getCardType(){
        return cardType;
    }

    public void setRrn(String rrn){
        this.rrn = rrn;
    }

    public String getRrn(){
        return rrn;
    }

    public void setBalanceAmount(int balanceAmount){
        this.balanceAmount = balanceAmount;
    }

    public int getBalanceAmount(){
        return balanceAmount;
    }

    public void setServicetradeno(String servicetradeno){
        this.servicetradeno = servicetradeno;
    }

    public String getServicetradeno(){
        return servicetradeno;
    }

    public void setInstallmentAmount0(int installmentAmount0){
        this.installmentAmount0 = installmentAmount0;
    }

    public int getInstallmentAmount0(){
        return installmentAmount0;
    }

    public void setWalletType(String walletType){
        this.walletType = walletType;
    }

    public String getWalletType(){
        return walletType;
    }

    public void setCrossAppStatus(String crossAppStatus){
        this.crossAppStatus = crossAppStatus;
    }

    public String getCrossAppStatus(){
        return crossAppStatus;
    }

    public void setTisRuid(String tisRuid){
        this.tisRuid = tisRuid;
    }

    public String getTisRuid(){
        return tisRuid;
    }

    public void setFailReason(String failReason){
        this.failReason = failReason;
    }

    public String getFailReason(){
        return failReason;
    }

    public void setOrderId(String orderId){
        this.orderId = orderId;
    }

    public String getOrderId(){
        return orderId;
    }

    public void setStatus(String status){
        this.status = status;
    }

    public String getStatus(){
        return status;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getOriginal_id() {
        return original_id;
    }

    public void setOriginal_id(String original_id) {
        this.original_id = original_id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCaseid() {
        return caseid;
    }

    public void setCaseid(String caseid) {
        this.caseid = caseid;
    }

    public String getNotapplicablereward() {
        return notapplicablereward;
    }

    public void setNotapplicablereward(String notapplicablereward) {
        this.notapplicablereward = notapplicablereward;
    }

    public String getNotapplicablepoint() {
        return notapplicablepoint;
    }

    public void setNotapplicablepoint(String notapplicablepoint) {
        this.notapplicablepoint = notapplicablepoint;
    }

    public String getCard_info() {
        return card_info;
    }

    public void setCard_info(String card_info) {
        this.card_info = card_info;
    }

    public String getField55() {
        return field55;
    }

    public void setField55(String field55) {
        this.field55 = field55;
    }

    public String getField56() {
        return field56;
    }

    public void setField56(String field56) {
        this.field56 = field56;
    }

    public String getField62() {
        return field62;
    }

    public void setField62(String field62) {
        this.field62 = field62;
    }

    public String getField63() {
        return field63;
    }

    public void setField63(String field63) {
        this.field63 = field63;
    }
}
