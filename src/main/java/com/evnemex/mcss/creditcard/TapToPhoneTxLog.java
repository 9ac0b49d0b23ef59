/*
 * Holds one tap-to-phone transaction record as a mutable set of string, int and Long fields, each
 * read and written through a plain getter and setter. The constructor calls init, which sets every
 * string to empty, every int to zero and every Long to 0L, so a new or reset record holds no
 * nulls. Calling init again clears an instance so it can hold the next record. Only setTrack2 and
 * setPan change their input, each dropping one trailing F or f before storing it; every other
 * setter stores its argument exactly as given.
 */
package com.evnemex.mcss.creditcard;

public class TapToPhoneTxLog {

    /**
     * The string fields start empty through init and stay non-null unless a setter is passed null,
     * since no setter here checks for it.
     */
    private String mMerchantID;
    private String mTerminalID;
    private String mStoreID;
    private String mStoreName;
    private String mEncVer;
    private String mEncValue;
    private String mIso8583;
    private String mLongitude;
    private String mLatitude;
    private String mTimestamp;
    private String mCardType;
    private String mTrack2;
    /**
     * YYYY, MMdd and Time are separate strings stored exactly as given; nothing in this class
     * keeps them in step with mTimestamp or mTransactionDateTime.
     */
    private String YYYY;
    private String MMdd;
    private String Time;
    private String mTransactionType;
    private String mPan;
    private String mExpiryDate;
    private String mField55Data;
    private String mField56Data;
    private String mField62Data;
    private String mField63Data;
    private String mRRN;
    private String mHolderName;
    private String mResponseCode;
    private String mApproveCode;
    private String mOperatorNo;
    private String mTokenPayFlag;
    private String mUrl;
    private String mChipCode;
    private String mCardholderName;
    private String mTisType;
    private String mBasStlName;
    private String mBankLogoGuid;
    private String mMerLogoGuid;
    private String mInvoiceCarriers;
    private String mDfsResponse;
    private String mTxnStoreID;
    /**
     * The int fields have no range or sign check, so negative values are stored as given; init
     * sets each to zero.
     */
    private int mACType;
    private int mAmount;
    private int mFirstPeriodAmount;
    private int mEachPeriodAmount;
    private int mFee;
    private int mFirstPeriodFee;
    private int mEachPeriodFee;
    private int mRedeemPoint;
    private int mRedeemAmount;
    private int mActualAmount;
    private int mBalancePoint;
    private int mPeriod;
    /**
     * These four are boxed Long rather than long, so their setters accept null; init sets them to
     * 0L, and a caller that unboxes a stored null into a long gets a NullPointerException.
     */
    private Long mTransactionDateTime;
    private Long mSTAN;
    private Long mInvoiceNo;
    private Long mBatchNo;

    /**
     * Delegates to init so a new record starts in exactly the same state as one that has been
     * reset.
     */
    public TapToPhoneTxLog() {

        init();
    }
    /**
     * Being final, this cannot be overridden, so the constructor's call always runs this body and
     * never a subclass version that would run before the subclass's own fields were set up. Every
     * field is reassigned here, so no value from an earlier transaction survives a reset.
     */
    public final void init() {

        mMerchantID = "";
        mTerminalID = "";
        mStoreID = "";
        mStoreName = "";
        mEncVer = "";
        mEncValue = "";
        mIso8583 = "";
        mLongitude = "";
        mLatitude = "";
        mTimestamp = "";
        mCardType = "";
        mTrack2 = "";
        YYYY = "";
        MMdd = "";
        Time = "";
        mTransactionType = "";
        mPan = "";
        mExpiryDate = "";
        mField55Data = "";
        mField56Data = "";
        mField62Data = "";
        mField63Data = "";
        mRRN = "";
        mHolderName = "";
        mResponseCode = "";
        mApproveCode = "";
        mOperatorNo = "";
        mTokenPayFlag = "";
        mUrl = "";
        mChipCode = "";
        mCardholderName = "";
        mTisType = "";
        mBasStlName = "";
        mBankLogoGuid = "";
        mMerLogoGuid = "";
        mInvoiceCarriers = "";
        mDfsResponse = "";
        mTxnStoreID = "";
        mACType = 0;
        mAmount = 0;
        mFirstPeriodAmount = 0;
        mEachPeriodAmount = 0;
        mFee = 0;
        mFirstPeriodFee = 0;
        mEachPeriodFee = 0;
        mRedeemPoint = 0;
        mRedeemAmount = 0;
        mActualAmount = 0;
        mBalancePoint = 0;
        mPeriod = 0;
        mTransactionDateTime = 0L;
        mSTAN = 0L;
        mInvoiceNo = 0L;
        mBatchNo = 0L;
    }

    public String getMerchantID() {

        return mMerchantID;
    }

    public void setMerchantID(String merchantID) {

        mMerchantID = merchantID;
    }

    public String getTerminalID() {

        return mTerminalID;
    }

    public void setTerminalID(String terminalID) {

        mTerminalID = terminalID;
    }

    public String getStoreID() {

        return mStoreID;
    }

    public void setStoreID(String storeID) {

        mStoreID = storeID;
    }

    public String getStoreName() {

        return mStoreName;
    }

    public void setStoreName(String storeName) {

        mStoreName = storeName;
    }

    public String getEncVer() {

        return mEncVer;
    }

    public void setEncVer(String encVer) {

        mEncVer = encVer;
    }

    public String getEncValue() {

        return mEncValue;
    }

    public void setEncValue(String encValue) {

        mEncValue = encValue;
    }

    public String getIso8583() {

        return mIso8583;
    }

    public void setIso8583(String iso8583) {

        mIso8583 = iso8583;
    }

    public String getLongitude() {

        return mLongitude;
    }

    public void setLongitude(String longitude) {

        mLongitude = longitude;
    }

    public String getLatitude() {

        return mLatitude;
    }

    public void setLatitude(String latitude) {

        mLatitude = latitude;
    }

    public String getTimestamp() {

        return mTimestamp;
    }

    public void setTimestamp(String timestamp) {

        mTimestamp = timestamp;
    }

    public String getCardType() {

        return mCardType;
    }

    public void setCardType(String cardType) {

        mCardType = cardType;
    }

    public String getTrack2() {

        return mTrack2;
    }

    /**
     * Only the last character is checked: "12345F" and "12345f" become "12345", "12FF" becomes
     * "12F", and any other value is stored unchanged. Unlike most setters, a null argument throws
     * NullPointerException at endsWith instead of being stored.
     */
    public void setTrack2(String track2) {

        if (track2.endsWith("F") || track2.endsWith("f")) {
            // length() - 1 removes exactly one character, so an input of just "F" leaves an empty
            // string.
            mTrack2 = track2.substring(0, track2.length() - 1);
        }else
            mTrack2 = track2;
    }

    public String getYYYY() {

        return YYYY;
    }

    public void setYYYY(String YYYY) {

        this.YYYY = YYYY;
    }

    public String getMMdd() {

        return MMdd;
    }

    public void setMMdd(String MMdd) {

        this.MMdd = MMdd;
    }

    public String getTime() {

        return Time;
    }

    public void setTime(String time) {

        Time = time;
    }

    public String getTransactionType() {

        return mTransactionType;
    }

    public void setTransactionType(String transactionType) {

        mTransactionType = transactionType;
    }

    public String getPan() {

        return mPan;
    }

    /**
     * Applies the same single trailing F or f trim as setTrack2, so "123456F" is stored as
     * "123456" and a null argument throws NullPointerException; the two values are trimmed
     * independently and nothing checks that they agree.
     */
    public void setPan(String pan) {

        if (pan.endsWith("F") || pan.endsWith("f")) {
            mPan = pan.substring(0, pan.length() - 1);
        }
        else
            mPan = pan;
    }

    public String getExpiryDate() {

        return mExpiryDate;
    }

    public void setExpiryDate(String expiryDate) {

        mExpiryDate = expiryDate;
    }

    public String getField55Data() {

        return mField55Data;
    }

    public void setField55Data(String field55Data) {

        mField55Data = field55Data;
    }

    public String getField56Data() {

        return mField56Data;
    }

    public void setField56Data(String field56Data) {

        mField56Data = field56Data;
    }

    public String getField62Data() {

        return mField62Data;
    }

    public void setField62Data(String field62Data) {

        mField62Data = field62Data;
    }

    public String getField63Data() {

        return mField63Data;
    }

    public void setField63Data(String field63Data) {

        mField63Data = field63Data;
    }

    public String getRRN() {

        return mRRN;
    }

    public void setRRN(String RRN) {

        mRRN = RRN;
    }

    public String getHolderName() {

        return mHolderName;
    }

    public void setHolderName(String holderName) {

        mHolderName = holderName;
    }

    public String getResponseCode() {

        return mResponseCode;
    }

    public void setResponseCode(String responseCode) {

        mResponseCode = responseCode;
    }

    public String getApproveCode() {

        return mApproveCode;
    }

    public void setApproveCode(String approveCode) {

        mApproveCode = approveCode;
    }

    public String getOperatorNo() {

        return mOperatorNo;
    }

    public void setOperatorNo(String operatorNo) {

        mOperatorNo = operatorNo;
    }

    public String getChipCode() {

        return mChipCode;
    }

    public void setChipCode(String chipCode) {

        mChipCode = chipCode;
    }

    public String getTisType() {

        return mTisType;
    }

    public void setTisType(String tisType) {

        mTisType = tisType;
    }

    public String getCardholderName() {

        return mCardholderName;
    }

    public void setCardholderName(String cardholderName) {

        mCardholderName = cardholderName;
    }

    /**
     * mACType is a plain int stored as given; no set of allowed values is enforced here.
     */
    public  int getACType() {

        return mACType;
    }

    public void setACType(int ACType) {

        mACType = ACType;
    }

    public  int getAmount() {

        return mAmount;
    }

    /**
     * Each amount, fee and point setter stores its value independently; mActualAmount is not
     * derived from mAmount or mRedeemAmount, and nothing checks that the period amounts add up to
     * the total.
     */
    public void setAmount(int amount) {

        mAmount = amount;
    }

    public int getFirstPeriodAmount() {

        return mFirstPeriodAmount;
    }

    public void setFirstPeriodAmount(int firstPeriodAmount) {

        mFirstPeriodAmount = firstPeriodAmount;
    }

    public  int getEachPeriodAmount() {

        return mEachPeriodAmount;
    }

    public void setEachPeriodAmount(int eachPeriodAmount) {

        mEachPeriodAmount = eachPeriodAmount;
    }

    public  int getFee() {

        return mFee;
    }

    public void setFee(int fee) {

        mFee = fee;
    }

    public  int getFirstPeriodFee() {

        return mFirstPeriodFee;
    }

    public void setFirstPeriodFee(int firstPeriodFee) {

        mFirstPeriodFee = firstPeriodFee;
    }

    public  int getEachPeriodFee() {

        return mEachPeriodFee;
    }

    public void setEachPeriodFee(int eachPeriodFee) {

        mEachPeriodFee = eachPeriodFee;
    }

    public  int getRedeemPoint() {

        return mRedeemPoint;
    }

    public void setRedeemPoint(int redeemPoint) {

        mRedeemPoint = redeemPoint;
    }

    public  int getRedeemAmount() {

        return mRedeemAmount;
    }

    public void setRedeemAmount(int redeemAmount) {

        mRedeemAmount = redeemAmount;
    }

    public  int getActualAmount() {

        return mActualAmount;
    }

    public void setActualAmount(int actualAmount) {

        mActualAmount = actualAmount;
    }

    public  int getBalancePoint() {

        return mBalancePoint;
    }

    public void setBalancePoint(int balancePoint) {

        mBalancePoint = balancePoint;
    }

    /**
     * Returns the boxed value as stored, so it is 0L after init but null if null was passed to the
     * setter.
     */
    public Long getTransactionDateTime() {

        return mTransactionDateTime;
    }

    /**
     * Replaces the 0L default with the given value, null included.
     */
    public void setTransactionDateTime(Long transactionDataTime) {

        mTransactionDateTime = transactionDataTime;
    }

    public Long getSTAN() {

        return mSTAN;
    }

    /**
     * Accepts null, like the other Long setters, which replaces the 0L default from init.
     */
    public void setSTAN(Long STAN) {

        mSTAN = STAN;
    }

    public Long getInvoiceNo() {

        return mInvoiceNo;
    }

    public void setInvoiceNo(Long invoiceNo) {

        mInvoiceNo = invoiceNo;
    }

    public Long getBatchNo() {

        return mBatchNo;
    }

    public void setBatchNo(Long batchNo) {

        mBatchNo = batchNo;
    }

    public  int getPeriod() {

        return mPeriod;
    }

    /**
     * mPeriod is set only through this setter; nothing in this class links it to
     * mFirstPeriodAmount or mEachPeriodAmount.
     */
    public void setPeriod(int period) {

        mPeriod = period;
    }

    public String getTokenPayFlag() {

        return mTokenPayFlag;
    }

    /**
     * Stored as a string exactly as given; no set of allowed flag values is checked.
     */
    public void setTokenPayFlag(String tokenPayFlag) {

        mTokenPayFlag = tokenPayFlag;
    }

    public String getUrl() {

        return mUrl;
    }

    public void setUrl(String Url) {

        mUrl = Url;
    }

    public String getBasStlName() {

        return mBasStlName;
    }

    public void setBasStlName(String basStlName) {

        mBasStlName = basStlName;
    }

    public String getBankLogoGuid() {

        return mBankLogoGuid;
    }

    public void setBankLogoGuid(String bankLogoGuid) {

        mBankLogoGuid = bankLogoGuid;
    }

    public String getMerLogoGuid() {

        return mMerLogoGuid;
    }

    public void setMerLogoGuid(String merLogoGuid) {

        mMerLogoGuid = merLogoGuid;
    }

    public String getInvoiceCarriers() {

        return mInvoiceCarriers;
    }

    public void setInvoiceCarriers(String invoiceCarriers) {

        mInvoiceCarriers = invoiceCarriers;
    }

    public String getDfsResponse() {

        return mDfsResponse;
    }

    public void setDfsResponse(String dfsResponse) {

        mDfsResponse = dfsResponse;
    }

    public String getTxnStoreID() {

        return mTxnStoreID;
    }

    /**
     * mTxnStoreID is a separate field from mStoreID, so setting one leaves the other unchanged.
     */
    public void setTxnStoreID(String txnStoreID) {

        mTxnStoreID = txnStoreID;
    }
}
