/*
 * Holds one scan-pay transaction record decoded from JSON by objectFromData, with a getter and
 * setter per field and no other logic. Gson fills each field from the JSON key that matches its
 * name exactly, including case, so renaming a field stops it from binding without any error. Most
 * values are kept as strings; TradeAmount, FundingTradeAmount and WalletBonisPointAmount are ints,
 * while the other amount-like fields stay as text. Keys missing from the input leave strings null
 * and ints 0.
 */
package com.evnemex.mcss.gsonobjects.response;

import com.google.gson.Gson;

public class InnerScanPayTxnData {

    /**
     * Gson binds by name, not by position, so fields can be reordered without changing how input
     * is parsed.
     */
    private String WalletProvider;
    private String BarCode3;
    /**
     * Lowercase unlike its neighbours, so it binds only to a lowercase sign key.
     */
    private String sign;
    private String TradeType;
    private String PaymentType;
    private String BarCode2;
    private String Remark1;
    private String Settlement;
    private String BarCode5;
    /**
     * An int, so a missing key gives 0, a quoted numeric string is still accepted, and a
     * fractional value or one beyond int range makes parsing throw.
     */
    private int TradeAmount;
    private String BarCode4;
    private String MerchantID;
    private String TID;
    private String OrderExtraInfo1;
    private String StoreID;
    private String RtnCode;
    private String Remark2;
    private String RtnPOSActionCodeMsg;
    private String Remark3;
    /**
     * BarCode1 to BarCode5 are five independent strings, each bound to its own numbered key;
     * nothing here joins or orders them.
     */
    private String BarCode1;
    /**
     * Merchant and service trade dates and times are kept as separate strings and are not parsed
     * here, so their format is whatever the source sends.
     */
    private String MerchantTradeDate;
    private String MerchantTradeTime;
    private String MerchantTradeNo;
    private String ServiceTradeNo;
    private String RtnPOSActionCode;
    private String OrderExtraInfo2;
    private String RtnMsg;
    private String OrderExtraInfo3;
    private String ServiceInfo1;
    private String ServiceInfo2;
    /**
     * Kept as text rather than boolean, so whatever token the source sends is stored literally and
     * any interpretation happens elsewhere.
     */
    private String IsRepeatAction;
    private String ServiceInfo3;
    private String ServiceTradeDate;
    private String ServiceTradeTime;
	
    /**
     * These amount-like fields are Strings, not ints like TradeAmount; a JSON number for them is
     * stored as its text, so it must be parsed before any arithmetic.
     */
    private String AvailableAmount;
    private String TradeAmountLimit;
    private String InvoiceNo;
    private String MemberCardId;
    private String MemberCardType;
    private String CarrierID;
    private String BalanceAcctTradeAmount;
    /**
     * An int like TradeAmount, with the same 0 default and the same failure on fractional or
     * out-of-range values.
     */
    private int FundingTradeAmount;
    private String FundingTradeType;
    private String FundingTradeSource;
    private String MerchantDiscountCode;
    private String MerchantDiscountAmount;
    private String WalletDiscountCode;
    private String WalletDiscountAmount;
    private String WalletBonisPoint;
    /**
     * The one int among the wallet discount and point fields; its sibling WalletBonisPoint is a
     * string.
     */
    private int WalletBonisPointAmount;

    /**
     * Each call builds a fresh default Gson with no custom adapters or naming policy; null input
     * returns null, malformed input throws JsonSyntaxException, and keys with no matching field
     * are ignored.
     */
    public static InnerScanPayTxnData objectFromData(String str) {
        return new Gson().fromJson(str, InnerScanPayTxnData.class);
    }
	
    public String getMerchantID() {
        return MerchantID;
    }

    public void setMerchantID(String merchantID) {
        MerchantID = merchantID;
    }

    public String getStoreID() {
        return StoreID;
    }

    public void setStoreID(String storeID) {
        StoreID = storeID;
    }

    public String getMerchantTradeNo() {
        return MerchantTradeNo;
    }

    public void setMerchantTradeNo(String merchantTradeNo) {
        MerchantTradeNo = merchantTradeNo;
    }

    public String getTID() {
        return TID;
    }

    /**
     * The parameter has the same name as the field, so this. is needed here, unlike the other
     * setters whose parameters start lowercase.
     */
    public void setTID(String TID) {
        this.TID = TID;
    }

    public String getSettlement() {
        return Settlement;
    }

    public void setSettlement(String settlement) {
        Settlement = settlement;
    }

    public String getWalletProvider() {
        return WalletProvider;
    }

    public void setWalletProvider(String walletProvider) {
        WalletProvider = walletProvider;
    }

    public String getBarCode1() {
        return BarCode1;
    }

    public void setBarCode1(String barCode1) {
        BarCode1 = barCode1;
    }

    public String getBarCode2() {
        return BarCode2;
    }

    public void setBarCode2(String barCode2) {
        BarCode2 = barCode2;
    }

    public String getBarCode3() {
        return BarCode3;
    }

    public void setBarCode3(String barCode3) {
        BarCode3 = barCode3;
    }

    public String getBarCode4() {
        return BarCode4;
    }

    public void setBarCode4(String barCode4) {
        BarCode4 = barCode4;
    }

    public String getBarCode5() {
        return BarCode5;
    }

    public void setBarCode5(String barCode5) {
        BarCode5 = barCode5;
    }

    /**
     * Returns 0 both when the key was absent and when it was sent as 0, so the two cannot be told
     * apart from this value.
     */
    public int getTradeAmount() {
        return TradeAmount;
    }

    public void setTradeAmount(int tradeAmount) {
        TradeAmount = tradeAmount;
    }

    public String getPaymentType() {
        return PaymentType;
    }

    public void setPaymentType(String paymentType) {
        PaymentType = paymentType;
    }

    public String getServiceTradeNo() {
        return ServiceTradeNo;
    }

    public void setServiceTradeNo(String serviceTradeNo) {
        ServiceTradeNo = serviceTradeNo;
    }

    public String getServiceTradeDate() {
        return ServiceTradeDate;
    }

    public void setServiceTradeDate(String serviceTradeDate) {
        ServiceTradeDate = serviceTradeDate;
    }

    public String getServiceTradeTime() {
        return ServiceTradeTime;
    }

    public void setServiceTradeTime(String serviceTradeTime) {
        ServiceTradeTime = serviceTradeTime;
    }

    public String getMerchantTradeDate() {
        return MerchantTradeDate;
    }

    public void setMerchantTradeDate(String merchantTradeDate) {
        MerchantTradeDate = merchantTradeDate;
    }

    public String getMerchantTradeTime() {
        return MerchantTradeTime;
    }

    public void setMerchantTradeTime(String merchantTradeTime) {
        MerchantTradeTime = merchantTradeTime;
    }

    public String getTradeType() {
        return TradeType;
    }

    public void setTradeType(String tradeType) {
        TradeType = tradeType;
    }

    public String getServiceInfo1() {
        return ServiceInfo1;
    }

    public void setServiceInfo1(String serviceInfo1) {
        ServiceInfo1 = serviceInfo1;
    }

    public String getServiceInfo2() {
        return ServiceInfo2;
    }

    public void setServiceInfo2(String serviceInfo2) {
        ServiceInfo2 = serviceInfo2;
    }

    public String getServiceInfo3() {
        return ServiceInfo3;
    }

    public void setServiceInfo3(String serviceInfo3) {
        ServiceInfo3 = serviceInfo3;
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

    /**
     * RtnCode and RtnMsg are plain strings; this class does not check whether the code signals
     * success.
     */
    public String getRtnCode() {
        return RtnCode;
    }

    public void setRtnCode(String rtnCode) {
        RtnCode = rtnCode;
    }

    public String getRtnMsg() {
        return RtnMsg;
    }

    public void setRtnMsg(String rtnMsg) {
        RtnMsg = rtnMsg;
    }

    /**
     * A second code and message pair stored apart from RtnCode and RtnMsg, with no link enforced
     * between the two pairs.
     */
    public String getRtnPOSActionCode() {
        return RtnPOSActionCode;
    }

    public void setRtnPOSActionCode(String rtnPOSActionCode) {
        RtnPOSActionCode = rtnPOSActionCode;
    }

    public String getRtnPOSActionCodeMsg() {
        return RtnPOSActionCodeMsg;
    }

    public void setRtnPOSActionCodeMsg(String rtnPOSActionCodeMsg) {
        RtnPOSActionCodeMsg = rtnPOSActionCodeMsg;
    }
	
	    /**
	     * Returns the raw text; an empty string or null must be handled before converting it to a
	     * number.
	     */
	    public String getAvailableAmount() {
        return AvailableAmount;
    }

    public void setAvailableAmount(String availableAmount) {
        AvailableAmount = availableAmount;
    }

    public String getTradeAmountLimit() {
        return TradeAmountLimit;
    }

    public void setTradeAmountLimit(String tradeAmountLimit) {
        TradeAmountLimit = tradeAmountLimit;
    }

    public String getInvoiceNo() {
        return InvoiceNo;
    }

    public void setInvoiceNo(String invoiceNo) {
        InvoiceNo = invoiceNo;
    }

    public String getMemberCardId() {
        return MemberCardId;
    }

    public void setMemberCardId(String memberCardId) {
        MemberCardId = memberCardId;
    }

    public String getMemberCardType() {
        return MemberCardType;
    }

    public void setMemberCardType(String memberCardType) {
        MemberCardType = memberCardType;
    }

    public String getCarrierID() {
        return CarrierID;
    }

    public void setCarrierID(String carrierID) {
        CarrierID = carrierID;
    }

    public String getBalanceAcctTradeAmount() {
        return BalanceAcctTradeAmount;
    }

    public void setBalanceAcctTradeAmount(String balanceAcctTradeAmount) {
        BalanceAcctTradeAmount = balanceAcctTradeAmount;
    }

    /**
     * As with getTradeAmount, 0 stands for both an absent key and a real zero.
     */
    public int getFundingTradeAmount() {
        return FundingTradeAmount;
    }

    public void setFundingTradeAmount(int fundingTradeAmount) {
        FundingTradeAmount = fundingTradeAmount;
    }

    public String getFundingTradeType() {
        return FundingTradeType;
    }

    public void setFundingTradeType(String fundingTradeType) {
        FundingTradeType = fundingTradeType;
    }

    public String getFundingTradeSource() {
        return FundingTradeSource;
    }

    public void setFundingTradeSource(String fundingTradeSource) {
        FundingTradeSource = fundingTradeSource;
    }

    public String getMerchantDiscountCode() {
        return MerchantDiscountCode;
    }

    public void setMerchantDiscountCode(String merchantDiscountCode) {
        MerchantDiscountCode = merchantDiscountCode;
    }

    public String getMerchantDiscountAmount() {
        return MerchantDiscountAmount;
    }

    public void setMerchantDiscountAmount(String merchantDiscountAmount) {
        MerchantDiscountAmount = merchantDiscountAmount;
    }

    public String getWalletDiscountCode() {
        return WalletDiscountCode;
    }

    public void setWalletDiscountCode(String walletDiscountCode) {
        WalletDiscountCode = walletDiscountCode;
    }

    public String getWalletDiscountAmount() {
        return WalletDiscountAmount;
    }

    public void setWalletDiscountAmount(String walletDiscountAmount) {
        WalletDiscountAmount = walletDiscountAmount;
    }

    /**
     * The field and its accessors share this spelling, and the JSON key must match the field name
     * exactly for Gson to fill it.
     */
    public String getWalletBonisPoint() {
        return WalletBonisPoint;
    }

    public void setWalletBonisPoint(String walletBonisPoint) {
        WalletBonisPoint = walletBonisPoint;
    }

    public int getWalletBonisPointAmount() {
        return WalletBonisPointAmount;
    }

    public void setWalletBonisPointAmount(int walletBonisPointAmount) {
        WalletBonisPointAmount = walletBonisPointAmount;
    }

    /**
     * OrderExtraInfo1 to 3, like ServiceInfo1 to 3 and Remark1 to 3, are independent strings with
     * no relation enforced between them.
     */
    public String getOrderExtraInfo1() {
        return OrderExtraInfo1;
    }

    public void setOrderExtraInfo1(String orderExtraInfo1) {
        OrderExtraInfo1 = orderExtraInfo1;
    }

    public String getOrderExtraInfo2() {
        return OrderExtraInfo2;
    }

    public void setOrderExtraInfo2(String orderExtraInfo2) {
        OrderExtraInfo2 = orderExtraInfo2;
    }

    public String getOrderExtraInfo3() {
        return OrderExtraInfo3;
    }

    public void setOrderExtraInfo3(String orderExtraInfo3) {
        OrderExtraInfo3 = orderExtraInfo3;
    }

    /**
     * Returns the stored text as is; there is no boolean accessor for this field.
     */
    public String getIsRepeatAction() {
        return IsRepeatAction;
    }

    public void setIsRepeatAction(String isRepeatAction) {
        IsRepeatAction = isRepeatAction;
    }

    /**
     * Maps to the lowercase sign key; the value is returned unchanged and nothing in this class
     * checks it.
     */
    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
