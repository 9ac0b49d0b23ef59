/*
 * Builds the signed request objects the app sends to generate a QR code, pay by scanned barcode,
 * retry manually and refund, and looks up the per-wallet trade and query parameter beans those
 * requests need. Every lookup reads the trad or query list kept in the static
 * MainActivity.loginData store and returns the first entry whose fields match. Most builders fill
 * a request's data bean and then sign it. getSortPreSignStr, getSortJsonPreSignStr or
 * sortJsonObject turns the data into key-sorted text, a token key or a prefix is added, and a
 * SHA-256 hash becomes the sign or checksum. decodeAllTokenKey rewrites token keys in place, and
 * the signing builders read them back through getToken_key, so it has to run before them if
 * signatures are to use decrypted keys.
 */
package com.evnemex.mcss.utils;

import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evnemex.mcss.activity.MainActivity;
import com.evnemex.mcss.cross.CrossInfo;
import com.evnemex.mcss.expos.ExPOSUtils;
import com.evnemex.mcss.gsonobjects.request.EasypayRefundRequest;
import com.evnemex.mcss.gsonobjects.request.EmvRefundRequest;
import com.evnemex.mcss.gsonobjects.request.GenEmvQrRequest;
import com.evnemex.mcss.gsonobjects.request.GenLetspayQrRequest;
import com.evnemex.mcss.gsonobjects.request.InnerTxnRequest;
import com.evnemex.mcss.gsonobjects.request.LetspayRefundRequest;
import com.evnemex.mcss.gsonobjects.request.OuterTxnRequest;
import com.evnemex.mcss.gsonobjects.request.TopsRefundRequest;
import com.evnemex.mcss.gsonobjects.response.OrdersBean;
import com.evnemex.mcss.gsonobjects.response.QueryBean;
import com.evnemex.mcss.gsonobjects.response.TradBean;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static helpers and no instance state. Results depend on what MainActivity.loginData
 * and the ExPOSUtils singleton hold at the moment of the call.
 */
public class TxnUtil {
    public static final String TAG = TxnUtil.class.getSimpleName();

    /**
     * Used as ordername in outer code-generation and scan-pay requests.
     */
    public static final String ORDER_NAME = "MERCHANDISE";
    /**
     * Used as orderitem in inner scan-pay and refund requests.
     */
    public static final String ORDER_MEMO = "MERCHANDISE";
    /**
     * Sent as terminalid in every outer request. Inner requests instead take terminalid_i from the
     * trad entry, or the original order's terminal on refund.
     */
    public static final String TERMINAL_ID = "MCSS";


    /**
     * Returns the first trad entry whose wallet, merchant id and in-store id (store_id_i, not
     * store_id) all equal the arguments, or null when none match. Each entry's compared fields
     * must be non-null, because equals is called on them, or a NullPointerException reaches the
     * caller.
     */
    public static TradBean getWalletTradParamByMidSid(String wallet, String merchantId, String storeId) {
        TradBean result = null;
        for (TradBean tradBean : MainActivity.loginData.getStore().getTrad()) {
            if (tradBean.getWallet().equals(wallet) &&
                    tradBean.getMerchantid().equals(merchantId) &&
                    tradBean.getStore_id_i().equals(storeId)) {
                result = tradBean;
                break;
            }
        }
        return (result == null) ? null : result;
    }

    /**
     * @param wallet        錢包
     * @param merchantId    商戶代號
     * @param walletType    MCSS支付方式
     */
    public static TradBean getWalletTradParamByMid(String wallet, String merchantId, String walletType) {
        // Uses the same first-match scan as the store lookup but compares wallet_type instead of
        // the store. When several entries share wallet, merchant and type, only the earliest in
        // the list is ever returned.
        TradBean result = null;
        for (TradBean tradBean : MainActivity.loginData.getStore().getTrad()) {
            if (tradBean.getWallet().equals(wallet) &&
                    tradBean.getMerchantid().equals(merchantId) &&
                    tradBean.getWallet_type().equals(walletType)) {
                result = tradBean;
                break;
            }
        }
        return (result == null) ? null : result;
    }

    /**
     * 查詢
     */
    public static QueryBean getWalletQueryParamByMidSid(String wallet, String merchantId, String storeId) {
        // Searches the query list, not the trad list, and compares store_id. The trad lookup by
        // store compares store_id_i instead.
        QueryBean result = null;
        for (QueryBean queryBean : MainActivity.loginData.getStore().getQuery()) {
            if (queryBean.getWallet().equals(wallet) &&
                    queryBean.getMerchantid().equals(merchantId) &&
                    queryBean.getStore_id().equals(storeId)) {
                result = queryBean;
                break;
            }
        }
        return (result == null) ? null : result;
    }

    /**
     * 查詢金流參數
     */
    public static QueryBean getWalletQueryParam(String wallet) {
        // Matches on wallet alone, so the first query entry for that wallet wins whatever its
        // merchant or store.
        QueryBean result = null;
        for (QueryBean queryBean : MainActivity.loginData.getStore().getQuery()) {
            if (queryBean.getWallet().equals(wallet)) {
                result = queryBean;
                break;
            }
        }
        return (result == null) ? null : result;
    }

    /**
     * Returns the first trad entry for the wallet with the given scantype. In this class
     * listAllGenCodeTradBean filters on scantype "1" and the order-based inner scan lookup on "2".
     */
    public static TradBean getWalletTradParam(String wallet, String scantype) {
        TradBean result = null;
        for (TradBean tradBean : MainActivity.loginData.getStore().getTrad()) {
            if (tradBean.getWallet().equals(wallet) && tradBean.getScantype().equals(scantype)) {
                result = tradBean;
                break;
            }
        }
        return (result == null) ? null : result;
    }

    /**
     * 拿取金流參數
     *
     * @param wallet MCSS支付方式
     */
    public static TradBean getWalletTradParam(String wallet) {
        // Matches on wallet alone. A wallet configured under several scan types or merchants
        // yields whichever entry comes first in the trad list.
        TradBean result = null;
        for (TradBean tradBean : MainActivity.loginData.getStore().getTrad()) {
            if (tradBean.getWallet().equals(wallet)) {
                result = tradBean;
                break;
            }
        }
        return (result == null) ? null : result;
    }

    /**
     * 拿取金流參數
     * 回傳第一個符合 wallet_type 的項目
     */
    public static TradBean getWalletTradParamByWalletType(String walletType) {
        TradBean result = null;
        for (TradBean tradBean : MainActivity.loginData.getStore().getTrad()) {
            if (tradBean.getWallet_type().equals(walletType)) {
                result = tradBean;
                break;
            }
        }
        return (result == null) ? null : result;
    }

    /**
     * Becomes true as soon as any wallet_type "5" entry has isenable_install "Y". The comparison
     * is case-sensitive, so "y" counts as unsupported.
     */
    public static boolean getTapToPhoneIsSupportInst() {
        boolean result = false;
        for (TradBean tradBean : MainActivity.loginData.getStore().getTrad()) {
            // 碰付款, Y: 支援，N：不支援
            if (tradBean.getWallet_type().equals("5") && tradBean.getIsenable_install().equals("Y")) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Takes the period labels from the first wallet_type "5" entry with installments enabled. When
     * no such entry exists, the single default label "0 期" is returned.
     */
    public static String[] getTapToPhoneInstPeriod() {
        String[] result = {"0 期"};
        for (TradBean tradBean : MainActivity.loginData.getStore().getTrad()) {
            // 碰付款
            if (tradBean.getWallet_type().equals("5") && tradBean.getIsenable_install().equals("Y")) {
                // 將 [3|6|9|12] 轉為 [3, 6, 9, 12]
                result = tradBean.getPeriod().split("\\|");
                // 在分期後面加上 [ 期]
                for (int idx = 0; idx < result.length; idx++) {
                    // Each piece is trimmed before the suffix is added, so a period string "3 | 6"
                    // still yields "3 期" and "6 期".
                    result[idx] = result[idx].trim() + " 期";
                }
                break;
            }
        }
        return result;
    }

    /**
     * Uses the same scan as the installment check but reads isenable_redeem. The two flags can
     * come from different wallet_type "5" entries.
     */
    public static boolean getTapToPhoneIsSupportRedeem() {
        boolean result = false;
        for (TradBean tradBean : MainActivity.loginData.getStore().getTrad()) {
            // 碰付款
            if (tradBean.getWallet_type().equals("5") && tradBean.getIsenable_redeem().equals("Y")) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Counts the enabled options: 0 when neither installments nor redemption is on, 1 when exactly
     * one is, and 2 when both are. Each helper scans the trad list separately.
     */
    public static int getTapToPhoneIsSupportInstRedeem() {
        int result = 0;
        if (getTapToPhoneIsSupportInst()) {
            result++;
        }
        if (getTapToPhoneIsSupportRedeem()) {
            result++;
        }
        return result;
    }

    /**
     * Collects one trad entry per wallet from the scantype "1" entries whose wallet_type is
     * neither "6" nor "7".
     */
    public static List<TradBean> listAllGenCodeTradBean() {
        List<TradBean> tradBeans = new ArrayList<>();
        Map<String, TradBean> walletTrad = new HashMap<>();
        // 用 wallet 去重複
        for (TradBean bean : MainActivity.loginData.getStore().getTrad()) {
            if (bean.getScantype().equals("1") && !bean.getWallet_type().equals("6") && !bean.getWallet_type().equals("7")) {
                // put overwrites, so a wallet listed twice keeps the later entry. Entries A and B
                // that both have wallet X leave only B.
                walletTrad.put(bean.getWallet(), bean);
            }
        }
        // The result follows HashMap iteration order, not the trad list order, so callers cannot
        // rely on any particular ordering.
        for (Map.Entry<String, TradBean> map : walletTrad.entrySet()) {
            tradBeans.add(map.getValue());
        }
        return tradBeans;
    }

    //產生QR(exPOS)
    public static OuterTxnRequest getOuterGenCodeRequest(TradBean tradBean, int amount, CrossInfo crossInfo) {
        // Builds an outer code-generation request by setting every data field first and signing
        // last. sign is still null when getSortPreSignStr serializes the data, so Gson leaves it
        // out of the hashed text. Changing a field after the sign step would change the data
        // without changing the sign.
        OuterTxnRequest result = new OuterTxnRequest();
        String unSignedStr = "";
        String signedStr = "";
        try {
            ExPOSUtils exPOSUtils = ExPOSUtils.getInstance();
            String currTimestampMiliSec = Utility.getCurrTimestampMiliSec();
            // 如果是 exPOS 就用外面的 order_id
            String orderId = (exPOSUtils.isExPOS()) ? ExPOSUtils.getInstance().getRequest().getOrder_id() : currTimestampMiliSec;

            result.setStore_name(MainActivity.loginData.getStore().getStore_name());
            result.setCross_app_id(crossInfo.getCross_app_id());
            result.setCross_app_orderid(crossInfo.getCross_app_orderid());
            result.setCross_app_store_id(crossInfo.getCross_app_store_id());
            result.getData().setAmount("" + amount);
            result.getData().setGw(tradBean.getWallet());
            result.getData().setIncludeamt((amount == 0) ? "N" : "Y"); // 是否準備金額，N: 不準備 ，Y: 準備，當amount=0 時，此參數＝N
            result.getData().setMerchantid(tradBean.getMerchantid());
            result.getData().setOrderid(orderId);
            // The memo carries the trad entry's merchant id, not ORDER_MEMO.
            result.getData().setOrdermemo(tradBean.getMerchantid());
            result.getData().setOrdername(ORDER_NAME);
            result.getData().setRedirectimage("N");
            result.getData().setRedirectimagesize("M");
            result.getData().setStoreid(tradBean.getStore_id());
            // 強制放入 MCSS
            result.getData().setTerminalid(TERMINAL_ID);
            result.getData().setTimestamp(Utility.getCurrTimestampSec());
            // The hashed input is the sorted key=value list joined by &, with the token key
            // appended directly and no separator. Data fields a="1" and b="2" with token key K
            // give "a=1&b=2K".
            unSignedStr = getSortPreSignStr(result.getData()) + tradBean.getToken_key();
            signedStr = Utility.getSHA256Hash(unSignedStr);
            result.getData().setSign(signedStr);

            LogUtil.d(TAG, "<境外正掃> unSignedStr = " + unSignedStr + ", signedStr = " + result.getData().getSign());
        } catch (NullPointerException e) {
            Log.e(TAG, e.getMessage(), e);
            result = null;
        }
        return result;
    }

    //反掃付款(exPOS)
    public static OuterTxnRequest getOuterScanPayRequest(TradBean tradBean, int amount, String barCode,
                                                         CrossInfo crossInfo) {
        // Follows the same build-then-sign flow as the code-generation request, adding the scanned
        // barcode. It does not set includeamt or the redirect image fields.
        OuterTxnRequest result = new OuterTxnRequest();
        String unSignedStr = "";
        String signedStr = "";
        try {
            ExPOSUtils exPOSUtils = ExPOSUtils.getInstance();
            String currTimestampMiliSec = Utility.getCurrTimestampMiliSec();
            // 如果是 exPOS 就用外面的 order_id
            String orderId = (exPOSUtils.isExPOS()) ? ExPOSUtils.getInstance().getRequest().getOrder_id() : currTimestampMiliSec;

            result.setStore_name(MainActivity.loginData.getStore().getStore_name());
            result.setCross_app_id(crossInfo.getCross_app_id());
            result.setCross_app_orderid(crossInfo.getCross_app_orderid());
            result.setCross_app_store_id(crossInfo.getCross_app_store_id());
            result.getData().setAmount("" + amount);
            result.getData().setBarcode(barCode);
            result.getData().setGw(tradBean.getWallet());
            result.getData().setMerchantid(tradBean.getMerchantid());
            result.getData().setOrderid(orderId);
            result.getData().setOrdermemo(tradBean.getMerchantid());
            result.getData().setOrdername(ORDER_NAME);
            result.getData().setStoreid(tradBean.getStore_id());
            // 強制放入 MCSS
            result.getData().setTerminalid(TERMINAL_ID);
            result.getData().setTimestamp(Utility.getCurrTimestampSec());
            unSignedStr = getSortPreSignStr(result.getData()) + tradBean.getToken_key();
            signedStr = Utility.getSHA256Hash(unSignedStr);
            result.getData().setSign(signedStr);

            LogUtil.d(TAG, "<境外反掃> unSignedStr = " + unSignedStr + ", signedStr = " + result.getData().getSign());
        } catch (NullPointerException e) {
            Log.e(TAG, e.getMessage(), e);
            result = null;
        }
        return result;
    }

    //手動retry
    public static OuterTxnRequest getOuterRetryRequest(QueryBean queryBean, String id, String retryType,
                                                       CrossInfo crossInfo) {
        // Builds a retry request from a query entry. It carries the given id and retry type but no
        // amount or order id, and it is signed with the query entry's token key.
        OuterTxnRequest result = new OuterTxnRequest();
        String unSignedStr = "";
        String signedStr = "";
        try {
            result.setStore_name(MainActivity.loginData.getStore().getStore_name());
            result.setCross_app_id(crossInfo.getCross_app_id());
            result.setCross_app_orderid(crossInfo.getCross_app_orderid());
            result.setCross_app_store_id(crossInfo.getCross_app_store_id());
            result.getData().setGw(queryBean.getWallet());
            result.getData().setId(id);
            result.getData().setMerchantid(queryBean.getMerchantid());
            result.getData().setStoreid(queryBean.getStore_id());
            // 強制放入 MCSS
            result.getData().setTerminalid(TERMINAL_ID);
            result.getData().setTimestamp(Utility.getCurrTimestampSec());
            result.getData().setType(retryType);
            unSignedStr = getSortPreSignStr(result.getData()) + queryBean.getToken_key();
            signedStr = Utility.getSHA256Hash(unSignedStr);
            result.getData().setSign(signedStr);

            LogUtil.d(TAG, "<境外RETRY> unSignedStr = " + unSignedStr + ", signedStr = " + result.getData().getSign());
        } catch (NullPointerException e) {
            Log.e(TAG, e.getMessage(), e);
            result = null;
        }
        return result;
    }

    //手動retry
    public static OuterTxnRequest getOuterRetryRequest(TradBean tradBean, String id, String retryType) {
        // An overload for callers holding a trad entry and no cross-app info. The cross-app fields
        // are never set here, and the trad entry's token key signs the data.
        OuterTxnRequest result = new OuterTxnRequest();
        String unSignedStr = "";
        String signedStr = "";
        try {
            result.setStore_name(MainActivity.loginData.getStore().getStore_name());
            result.getData().setGw(tradBean.getWallet());
            result.getData().setId(id);
            result.getData().setMerchantid(tradBean.getMerchantid());
            result.getData().setStoreid(tradBean.getStore_id());
            // 強制放入 MCSS
            result.getData().setTerminalid(TERMINAL_ID);
            result.getData().setTimestamp(Utility.getCurrTimestampSec());
            result.getData().setType(retryType);
            unSignedStr = getSortPreSignStr(result.getData()) + tradBean.getToken_key();
            signedStr = Utility.getSHA256Hash(unSignedStr);
            result.getData().setSign(signedStr);

            LogUtil.d(TAG, "<境外RETRY> unSignedStr = " + unSignedStr + ", signedStr = " + result.getData().getSign());
        } catch (NullPointerException e) {
            Log.e(TAG, e.getMessage(), e);
            result = null;
        }
        return result;
    }

    //退貨
    public static OuterTxnRequest getOuterRefundRequest(TradBean tradBean, int amount, OrdersBean ordersBean,
                                                        CrossInfo crossInfo) {
        // Builds a refund for an outer order. Merchant, store and order id come from ordersBean,
        // while the gateway code and the signing token key come from tradBean, so tradBean's key
        // signs data that otherwise describes the original order.
        OuterTxnRequest result = new OuterTxnRequest();
        String unSignedStr = "";
        String signedStr = "";
        try {
            ExPOSUtils exPOSUtils = ExPOSUtils.getInstance();
            String orderId = Utility.getCurrTimestampMiliSec();
            // 如果是 exPOS 就用外面的 order_id
            String refundId = (exPOSUtils.isExPOS()) ? ExPOSUtils.getInstance().getRequest().getOrder_id() : orderId;

            result.setStore_name(MainActivity.loginData.getStore().getStore_name());
            result.setCross_app_id(crossInfo.getCross_app_id());
            result.setCross_app_orderid(crossInfo.getCross_app_orderid());
            result.setCross_app_orderid_ori(crossInfo.getCross_app_orderid_ori());
            result.setCross_app_store_id(crossInfo.getCross_app_store_id());
            result.getData().setAmount("" + amount);
            result.getData().setGw(tradBean.getWallet());
            result.getData().setMerchantid(ordersBean.getMerchant_id());
            result.getData().setOrderid(ordersBean.getOrder_id());
            result.getData().setRefundid(refundId);
            result.getData().setRefundreason("R"); // 此欄位請帶：R
            result.getData().setStoreid(ordersBean.getStore_id());
            // 強制放入 MCSS
            result.getData().setTerminalid(TERMINAL_ID);
            result.getData().setTimestamp(Utility.getCurrTimestampSec());
            unSignedStr = getSortPreSignStr(result.getData()) + tradBean.getToken_key();
            signedStr = Utility.getSHA256Hash(unSignedStr);
            result.getData().setSign(signedStr);

            LogUtil.d(TAG, "<境外退貨> unSignedStr = " + unSignedStr + ", signedStr = " + result.getData().getSign());
        } catch (NullPointerException e) {
            Log.e(TAG, e.getMessage(), e);
            result = null;
        }
        return result;
    }

    //反掃付款(exPOS)
    public static InnerTxnRequest getInnerScanPayRequest(TradBean tradBean, int amount, String barcode,
                                                         CrossInfo crossInfo) {
        // Builds an inner barcode scan payment. The terminal comes from the trad entry's
        // terminalid_i, matching the in-store store id set below, and the store name is sent both
        // at top level and inside data.
        InnerTxnRequest result = new InnerTxnRequest();
        String unSignedStr = "";
        String signedStr = "";
        try {
            ExPOSUtils exPOSUtils = ExPOSUtils.getInstance();
            String currTimestampMiliSec = Utility.getCurrTimestampMiliSec();
            // 如果是 exPOS 就用外面的 order_id
            String orderId = (exPOSUtils.isExPOS()) ? ExPOSUtils.getInstance().getRequest().getOrder_id() : currTimestampMiliSec;

            result.setStore_name(MainActivity.loginData.getStore().getStore_name());
            result.setWallet(tradBean.getWallet());
            result.setCross_app_id(crossInfo.getCross_app_id());
            result.setCross_app_orderid(crossInfo.getCross_app_orderid());
            result.setCross_app_store_id(crossInfo.getCross_app_store_id());
            result.getData().setMerchantid(tradBean.getMerchantid());
            result.getData().setMerchanttradeno(orderId, exPOSUtils.isExPOS());
            result.getData().setBarcode1(barcode);
            result.getData().setAmount("" + amount);
            // 強制使用 INSTORE_ID 做為 Store ID
            result.getData().setStoreid(tradBean.getStore_id_i());
            result.getData().setStorename(MainActivity.loginData.getStore().getStore_name());
            result.getData().setTerminalid(tradBean.getTerminalid_i());
            result.getData().setOrderitem(ORDER_MEMO);
            // Date and time are cut from the same timestamp string that serves as the order id
            // outside exPOS. Characters 0–7 become the trade date and characters 8–13 the trade
            // time, so that string must be at least 14 characters long.
            result.getData().setMerchanttradedate(currTimestampMiliSec.substring(0, 8));
            result.getData().setMerchanttradetime(currTimestampMiliSec.substring(8, 14));
            // Unused barcode, remark and extra-info fields are set to empty strings rather than
            // left null, because Gson's default serialization drops null fields. As empty strings
            // they still enter the signed text, for example as "barcode2=" with nothing after it.
            result.getData().setBarcode2("");
            result.getData().setBarcode3("");
            result.getData().setBarcode4("");
            result.getData().setBarcode5("");
            result.getData().setRemark1("");
            result.getData().setRemark2("");
            result.getData().setRemark3("");
            result.getData().setOrderextrainfo1("");
            result.getData().setOrderextrainfo2("");
            result.getData().setOrderextrainfo3("");

            unSignedStr = getSortPreSignStr(result.getData()) + tradBean.getToken_key();
            signedStr = Utility.getSHA256Hash(unSignedStr);
            result.getData().setSign(signedStr);

            LogUtil.d(TAG, "<境內反掃> unSignedStr = " + unSignedStr + ", signedStr = " + result.getData().getSign());
        } catch (NullPointerException e) {
            Log.e(TAG, e.getMessage(), e);
            result = null;
        }
        return result;
    }

    /**
     * Rebuilds an inner scan payment from a stored order, choosing the scan trad entry by the
     * barcode's first two characters. It returns null when no entry matches or a null is met, and
     * the barcode must have at least two characters.
     */
    public static InnerTxnRequest getInnerScanPayRequest(OrdersBean ordersBean, CrossInfo crossInfo) {
        InnerTxnRequest result = new InnerTxnRequest();
        String unSignedStr = "";
        String signedStr = "";
        try {
            // 掃碼結果的前兩碼
            String barcodeFirstTwo = ordersBean.getBarcode().substring(0, 2);
            // 使用對應上 barcode_first_two 的反掃 TradBean
            TradBean selectedTradBean = null;
            for (TradBean tradBean : MainActivity.loginData.getStore().getTrad()) {
                // contains is a substring test, so prefix "28" matches any barcode_first_two text
                // that contains "28". The first matching scantype "2" entry wins.
                if (tradBean.getBarcode_first_two().contains(barcodeFirstTwo) && tradBean.getScantype().equals("2")) {
                    selectedTradBean = tradBean;
                    break;
                }
            }

            if (selectedTradBean == null) {
                return null;
            }

            ExPOSUtils exPOSUtils = ExPOSUtils.getInstance();
            result.setStore_name(MainActivity.loginData.getStore().getStore_name());
            // Wallet, merchant id, barcode, amount and trade number come from the order. Store,
            // terminal and the signing token key come from the selected trad entry.
            result.setWallet(ordersBean.getWallet());
            result.setCross_app_id(crossInfo.getCross_app_id());
            result.setCross_app_orderid(crossInfo.getCross_app_orderid());
            result.setCross_app_store_id(crossInfo.getCross_app_store_id());
            result.getData().setMerchantid(ordersBean.getMerchant_id());
            result.getData().setMerchanttradeno(ordersBean.getOrder_id(), exPOSUtils.isExPOS());
            result.getData().setBarcode1(ordersBean.getBarcode());
            result.getData().setAmount("" + ordersBean.getAmount());
            // 強制使用 INSTORE_ID 做為 Store ID
            result.getData().setStoreid(selectedTradBean.getStore_id_i());
            result.getData().setStorename(MainActivity.loginData.getStore().getStore_name());
            result.getData().setTerminalid(selectedTradBean.getTerminalid_i());
            result.getData().setOrderitem(ORDER_MEMO);
            // The first ten characters of the trimmed order_time, with slashes removed, become the
            // trade date. A date written with two slashes leaves eight digits.
            result.getData().setMerchanttradedate(ordersBean.getOrder_time().trim().substring(0, 10).replace("/", ""));
            // 捨去秒(SS)
            result.getData().setMerchanttradetime(ordersBean.getOrder_time().trim().substring(11, 16).replace(":", ""));
            result.getData().setBarcode2("");
            result.getData().setBarcode3("");
            result.getData().setBarcode4("");
            result.getData().setBarcode5("");
            result.getData().setRemark1("");
            result.getData().setRemark2("");
            result.getData().setRemark3("");
            result.getData().setOrderextrainfo1("");
            result.getData().setOrderextrainfo2("");
            result.getData().setOrderextrainfo3("");

            unSignedStr = getSortPreSignStr(result.getData()) + selectedTradBean.getToken_key();
            signedStr = Utility.getSHA256Hash(unSignedStr);
            result.getData().setSign(signedStr);

            LogUtil.d(TAG, "<境內反掃> unSignedStr = " + unSignedStr + ", signedStr = " + result.getData().getSign());
            // Success returns from inside the try, and both failure paths return null.
            return result;
        } catch (NullPointerException e) {
            Log.e(TAG, e.getMessage(), e);
            return null;
        }
    }

    //手動retry(exPOS)
    public static InnerTxnRequest getInnerRetryRequest(TradBean tradBean, String merchantTradeNo, String barcode1,
                                                       String merchantTradeDate, String merchantTradeTime,
                                                       String tradeType, CrossInfo crossInfo) {
        // Builds a retry query for an inner trade identified by trade number, barcode and the
        // original trade date and time, all supplied by the caller. Only the query datetime is
        // taken fresh.
        InnerTxnRequest result = new InnerTxnRequest();
        String unSignedStr = "";
        String signedStr = "";
        try {
            result.setStore_name(MainActivity.loginData.getStore().getStore_name());
            result.setCross_app_id(crossInfo.getCross_app_id());
            result.setCross_app_orderid(crossInfo.getCross_app_orderid());
            result.setCross_app_store_id(crossInfo.getCross_app_store_id());
            // One wallet code selects query type "B", and every other wallet uses "A".
            if (tradBean.getWallet().equals("PI")) {
                result.getData().setQuerytype("B");
            } else {
                result.getData().setQuerytype("A");
            }
            result.getData().setMerchantid(tradBean.getMerchantid());
            result.getData().setTradeno(merchantTradeNo);
            result.getData().setBarcode1(barcode1);
            // 強制使用 INSTORE_ID 做為 Store ID
            result.getData().setStoreid(tradBean.getStore_id_i());
            result.getData().setTerminalid(tradBean.getTerminalid_i());
            // 塞上目前時間
            result.getData().setMerchantquerydatetime(Utility.getCurrTimestampSec());
            result.getData().setMerchanttradedate(merchantTradeDate);
            result.getData().setMerchanttradetime(merchantTradeTime);
            result.getData().setTradetype(tradeType);

            unSignedStr = getSortPreSignStr(result.getData()) + tradBean.getToken_key();
            signedStr = Utility.getSHA256Hash(unSignedStr);
            result.getData().setSign(signedStr);

            LogUtil.d(TAG, "<境內RETRY> unSignedStr = " + unSignedStr + ", signedStr = " + result.getData().getSign());
        } catch (NullPointerException e) {
            Log.e(TAG, e.getMessage(), e);
            result = null;
        }
        return result;
    }

    //退貨(exPOS)
    public static InnerTxnRequest getInnerRefundRequest(TradBean tradBean, int amount, OrdersBean ordersBean,
                                                        CrossInfo crossInfo) {
        // Builds an inner refund. The new trade number is the exPOS order id or a fresh timestamp,
        // and the terminal is the original order's. The date and time are always cut from the
        // fresh timestamp, even in exPOS mode when the trade number comes from the exPOS request.
        InnerTxnRequest result = new InnerTxnRequest();
        String unSignedStr = "";
        String signedStr = "";
        try {
            ExPOSUtils exPOSUtils = ExPOSUtils.getInstance();
            String orderId = Utility.getCurrTimestampMiliSec();
            // 如果是 exPOS 就用外面的 order_id
            String refundId = (exPOSUtils.isExPOS()) ? exPOSUtils.getRequest().getOrder_id() : orderId;

            result.setStore_name(MainActivity.loginData.getStore().getStore_name());
            result.setWallet(tradBean.getWallet());
            result.setCross_app_id(crossInfo.getCross_app_id());
            result.setCross_app_orderid(crossInfo.getCross_app_orderid());
            result.setCross_app_orderid_ori(crossInfo.getCross_app_orderid_ori());
            result.setCross_app_store_id(crossInfo.getCross_app_store_id());
            result.getData().setMerchantid(ordersBean.getMerchant_id());
            result.getData().setMerchanttradeno(refundId, exPOSUtils.isExPOS());
            result.getData().setBarcode1(ordersBean.getBarcode());
            result.getData().setAmount("" + amount);
            // 強制使用 INSTORE_ID 做為 Store ID
            result.getData().setStoreid(tradBean.getStore_id_i());
            result.getData().setStorename(MainActivity.loginData.getStore().getStore_name());
            // 使用原訂單的 terminal id
            result.getData().setTerminalid(ordersBean.getTerminal_id());
            result.getData().setOrderitem(ORDER_MEMO);
            result.getData().setMerchanttradedate(orderId.substring(0, 8));
            result.getData().setMerchanttradetime(orderId.substring(8, 14));
            // For one wallet code the original order id is sent as the service trade number. Every
            // other wallet sends the order's own servicetradeno.
            if (tradBean.getWallet().equals("LINEPAYM")) {
                result.getData().setServicetradeno(ordersBean.getOrder_id());
            } else {
                result.getData().setServicetradeno(ordersBean.getServicetradeno());
            }
            result.getData().setBarcode2("");
            result.getData().setBarcode3("");
            result.getData().setBarcode4("");
            result.getData().setBarcode5("");
            if (tradBean.getWallet().equals("TWQRP")) {
                // Two wallet codes put the original order id into remark1 as a JSON object with a
                // single ORGMtradeno key, and both branches build the same text. If put fails,
                // remark1 becomes the empty object "{}".
                JSONObject remarkJson = new JSONObject();
                try {
                    remarkJson.put("ORGMtradeno", ordersBean.getOrder_id());
                } catch (JSONException e) {
                    Log.e(TAG, e.getMessage(), e);
                }
                result.getData().setRemark1(remarkJson.toString());
            } else if (tradBean.getWallet().equals("ICASHPAY")) {
                JSONObject remarkJson = new JSONObject();
                try {
                    remarkJson.put("ORGMtradeno", ordersBean.getOrder_id());
                } catch (JSONException e) {
                    Log.e(TAG, e.getMessage(), e);
                }
                result.getData().setRemark1(remarkJson.toString());
            } else {
                result.getData().setRemark1("");
            }

            result.getData().setRemark2("");
            result.getData().setRemark3("");
            result.getData().setOrderextrainfo1("");
            result.getData().setOrderextrainfo2("");
            result.getData().setOrderextrainfo3("");

            // The sign is computed only after every field, remark1 included, holds its final
            // value.
            unSignedStr = getSortPreSignStr(result.getData()) + tradBean.getToken_key();
            signedStr = Utility.getSHA256Hash(unSignedStr);
            result.getData().setSign(signedStr);

            LogUtil.d(TAG, "<境內退貨> unSignedStr = " + unSignedStr + ", signedStr = " + result.getData().getSign());
        } catch (NullPointerException e) {
            Log.e(TAG, e.getMessage(), e);
            result = null;
        }
        return result;
    }

    //QR產生(exPOS)
    public static GenLetspayQrRequest getGenLetspayQrRequest(TradBean tradBean, int amount, CrossInfo crossInfo) {
        // Builds a QR request signed by a checksum over sorted JSON instead of a key=value string.
        // Nothing is caught here, so a null trad entry, cross info or login store throws to the
        // caller.
        GenLetspayQrRequest result = new GenLetspayQrRequest();

        result.setStore_name(MainActivity.loginData.getStore().getStore_name());
        result.setCross_app_id(crossInfo.getCross_app_id());
        result.setCross_app_orderid(crossInfo.getCross_app_orderid());
        result.setCross_app_store_id(crossInfo.getCross_app_store_id());

        GenLetspayQrRequest.GenLetspayQrReqData data = result.getData();
        data.setWSMId(tradBean.getWSMId());
        // Joins the current milliseconds with a random long whose sign bit is cleared by &
        // Long.MAX_VALUE, so the text has no minus sign and is all digits. It then keeps the first
        // 26 characters: the millisecond digits followed by the leading random digits.
        String transNo = ("" + System.currentTimeMillis() + (new Random().nextLong() & Long.MAX_VALUE)).substring(0, 26);
        data.setTransNo(transNo);
        LogUtil.i("ray", "transNo=" + transNo);

        GenLetspayQrRequest.GenLetspayQrReqData.RequestParamsData requestParamsData = data.getRequestParams();
        requestParamsData.setTradeAmount("" + amount);
        requestParamsData.setCurrency("901");
        // Integer division turns milliseconds into whole seconds, so 12345 ms gives "12".
        data.setTimeStamp("" + System.currentTimeMillis() / 1000);
        // Uses the same recipe cut to 16 characters, from a new millisecond reading and a new
        // Random, so it does not repeat transNo.
        String random = ("" + System.currentTimeMillis() + (new Random().nextLong() & Long.MAX_VALUE)).substring(0, 16);
        data.setRandom(random);
        LogUtil.i("ray", "random=" + random);

        // The checksum covers the data bean as Gson serializes it. Any CheckSum member is removed
        // first so an earlier value never feeds its own hash, and sortJsonObject then sorts keys
        // at every level and drops arrays.
        JsonObject bodyJsonObj = new Gson().toJsonTree(data).getAsJsonObject();
        bodyJsonObj.remove("CheckSum");
        String sortedBodyStr = sortJsonObject(bodyJsonObj).toString();
        LogUtil.i("ray", "sortJsonString=" + sortedBodyStr);
        String checkSum = toCheckSum(sortedBodyStr);
        LogUtil.i("ray", "checkSum=" + checkSum);
        // setCheckSum must be the last change to data, because later changes would leave the
        // checksum stale.
        data.setCheckSum(checkSum);

        return result;
    }

    public static TopsRefundRequest getTopsRefundRequest(TradBean tradBean, int amount, OrdersBean ordersBean,
                                                         CrossInfo crossInfo) {
        // Builds a refund with the amount in hundredths and two hashes. A digest is taken over
        // source id, timestamp and key, then a signature over quoted request fields followed by
        // that digest. Any exception is logged and the partly filled request is still returned,
        // never null.
        TopsRefundRequest result = new TopsRefundRequest();

        try {
            TopsRefundRequest.TopsRefundReqData topsRefundReqData = new TopsRefundRequest.TopsRefundReqData();
            topsRefundReqData.setMerchantId(ordersBean.getMerchant_id());
            topsRefundReqData.setTerminalId(ordersBean.getTerminal_id());
            topsRefundReqData.setStoreId(ordersBean.getStore_id());
            topsRefundReqData.setMerchantTradeNo(ordersBean.getOrder_id());
            topsRefundReqData.setRefundTradeNo("");
            topsRefundReqData.setOrigRequestId(ordersBean.getServicetradeno());
            // The amount is multiplied by 100 before conversion, so a refund of 150 becomes
            // "15000". int multiplication overflows for amounts above 21474836.
            topsRefundReqData.setRefundAmt(String.valueOf(amount * 100));
            topsRefundReqData.setCurrency("901");
            Log.d(TAG, "topsRefundReqData: " + topsRefundReqData);

            //=======data======
            result.setStore_name(MainActivity.loginData.getStore().getStore_name());
            String sourceId = MainActivity.loginData.getTops_SourceId();
            Log.d(TAG, "sourceId: " + sourceId);
            result.setSourceId(sourceId);
            String timeStr = Utility.getCurrTimestampSec();
            // The same timestamp string goes into both the request and the digest input.
            result.setTimeStamp(timeStr);
            // For source id S, timestamp T and key K the hashed text is "S&T&K".
            String digest = MainActivity.loginData.getTops_SourceId() + "&" + timeStr + "&" + MainActivity.loginData.getTops_key();
            digest = Utility.getSHA256Hash(digest);
            result.setDigest(digest);

            //key順序要依照字母順序，Digest 放最後
            String signatureString = "\"" + "Currency" + "\":\"" + topsRefundReqData.getCurrency() + "\"&";

            // Each field is written as the quoted key, a colon and the quoted value, with pairs
            // joined by &. With currency C and merchant M the text starts
            // "Currency":"C"&"MerchantId":"M"&.
            signatureString += "\"" + "MerchantId" + "\":\"" + topsRefundReqData.getMerchantId() + "\"&";

            signatureString += "\"" + "MerchantTradeNo" + "\":\"" + topsRefundReqData.getMerchantTradeNo() + "\"&";

            signatureString += "\"" + "OrigRequestId" + "\":\"" + topsRefundReqData.getOrigRequestId() + "\"&";

            signatureString += "\"" + "RefundAmt" + "\":\"" + topsRefundReqData.getRefundAmt() + "\"&";

            signatureString += "\"" + "RefundTradeNo" + "\":\"" + topsRefundReqData.getRefundTradeNo() + "\"&";

            signatureString += "\"" + "RequestId" + "\":\"" + topsRefundReqData.getRequestId() + "\"&";

            signatureString += "\"" + "StoreId" + "\":\"" + topsRefundReqData.getStoreId() + "\"&";

            signatureString += "\"" + "TerminalId" + "\":\"" + topsRefundReqData.getTerminalId() + "\"&";

            // Digest is the only pair without a trailing &, so it ends the signed text.
            signatureString += "\"" + "Digest" + "\":\"" + digest + "\"";
            Log.d(TAG, "signatureString: " + signatureString);

            //signature
            String signature = Utility.getSHA256Hash(signatureString);
            result.setSignature(signature);
            // The cross-app fields are set to empty strings here instead of being taken from
            // crossInfo.
            result.setCross_app_store_id("");
            result.setCross_app_orderid("");
            result.setCross_app_id("");
            result.setCross_app_orderid_ori("");
            Log.d(TAG, "signature: " + signature);

            // The data bean sits under the single key "Refund", so it serializes one level below
            // data.
            Map<String, TopsRefundRequest.TopsRefundReqData> dataMap = new HashMap<>();
            dataMap.put("Refund", topsRefundReqData);
            result.setData(dataMap);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }

        return result;
    }

    public static EasypayRefundRequest getEasypayRefundRequest(TradBean tradBean, int amount, OrdersBean order,
                                                               CrossInfo crossInfo) {
        // Builds a refund whose sign needs the wallet's API key, which is decrypted here from
        // tradBean's token key because decodeAllTokenKey only decrypts wallet_type "1" and "2"
        // entries. Any exception is logged and the request is returned with whatever was set,
        // possibly without data.
        EasypayRefundRequest result = new EasypayRefundRequest();
        try {
            result.setStore_name(MainActivity.loginData.getStore().getStore_name());
            result.setWallet(tradBean.getWallet());
            //client端直接傳交易參數
            result.setCross_app_id(crossInfo.getCross_app_id());
            result.setCross_app_orderid(crossInfo.getCross_app_orderid());
            result.setCross_app_orderid_ori(crossInfo.getCross_app_orderid_ori());
            result.setCross_app_store_id(crossInfo.getCross_app_store_id());

            EasypayRefundRequest.EasypayRefundReqData easypayRefundReqData = new EasypayRefundRequest.EasypayRefundReqData();
            easypayRefundReqData.setMerchantid(tradBean.getMerchantid());
            // The trade number is the current Taipei-zone time to the millisecond, giving 17
            // digits in yyyyMMddHHmmssSSS form.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
            sdf.setTimeZone(TimeZone.getTimeZone("Asia/Taipei"));
            easypayRefundReqData.setMerchanttradeno(sdf.format(new Date()));
            easypayRefundReqData.setRefundamount(amount);
            easypayRefundReqData.setRefunddesc("GQRMCSS"); // 參考值
            easypayRefundReqData.setCaseid(order.getCaseid());
            easypayRefundReqData.setStoreid(order.getStore_id());
            // Trade date and time come from a separate timestamp reading, cut at characters 0–7
            // and 8–13.
            String merchanttradedate = Utility.getCurrTimestampMiliSec();
            easypayRefundReqData.setMerchanttradedate(merchanttradedate.substring(0, 8));
            easypayRefundReqData.setMerchanttradetime(merchanttradedate.substring(8, 14));
            easypayRefundReqData.setNotapplicablereward(0);
            easypayRefundReqData.setNotapplicablereward(0);
            easypayRefundReqData.setExecutorid(tradBean.getExecutorid());
            easypayRefundReqData.setRemark("");
            // For wallet_type "6" orders, the executor id is replaced by that of a trad entry
            // matching the order's wallet and merchant. The loop has no break, so with several
            // matches the last one in the list wins.
            if (order.getWallet_type().equals("6")) {
                for (TradBean trad : MainActivity.loginData.getStore().getTrad()) {
                    if (trad.getWallet().equals(order.getWallet()) &&
                            trad.getMerchantid().equals(order.getMerchant_id())) {
                        easypayRefundReqData.setExecutorid(trad.getExecutorid());
                    }
                }
            }

            //取解密 token_key 用的 key 與 iv
            String key = "";
            String iv = "";
            // Finds a wallet_type "6" entry with the same token key as tradBean and builds key and
            // iv from it: eight "0" characters plus the last eight characters of its merchant id,
            // and the same for its store id. Merchant id "AB12345678" gives key
            // "0000000012345678". Both ids need at least eight characters, and the last match
            // wins.
            for (TradBean trad : MainActivity.loginData.getStore().getTrad()) {
                if (trad.getWallet_type().equals("6") &&
                        tradBean.getToken_key().equals(trad.getToken_key())) {
                    key = "00000000" + trad.getMerchantid().substring(trad.getMerchantid().length() - 8,
                            trad.getMerchantid().length());
                    iv = "00000000" + trad.getStore_id().substring(trad.getStore_id().length() - 8,
                            trad.getStore_id().length());
                }
            }

            String tokenKey = tradBean.getToken_key();
            LogUtil.d(TAG, "key: " + key);

            LogUtil.d(TAG, "iv: " + iv);


            String decryptToken = Utility.AES_decrypt(Utility.getLeadingZero16(key),
                    Utility.getLeadingZero16(iv), tokenKey);
            // The hashed text is "request=", then the data bean as compact JSON with sorted keys,
            // then "&apikey=" and the decrypted key, so it reads request={...}&apikey=KEY.
            String unSignedStr = "request=" + getSortJsonPreSignStr(easypayRefundReqData) + "&apikey=" + decryptToken;

            String signedStr = Utility.getSHA256Hash(unSignedStr);


            Log.d(TAG, "getSHA256Hash: " + signedStr);
            // The SHA-256 hex string passes through hexStringToByteArray before Base64 encoding.
            // Android's Base64.DEFAULT ends its output with a line break, which trim removes after
            // the text is upper-cased.
            String base64Str = Base64.encodeToString(ConvertUtils.hexStringToByteArray(signedStr), Base64.DEFAULT);
            Log.d(TAG, "base64: " + base64Str);

            String easypaySign = base64Str.toUpperCase().trim();
            Log.d(TAG, "sign: " + easypaySign);
            easypayRefundReqData.setSign(easypaySign);

            Log.d(TAG, "easypayRefundReqData: " + easypayRefundReqData);
            result.setData(easypayRefundReqData);

        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }
        return result;
    }

    public static LetspayRefundRequest getLetspayRefundRequest(TradBean tradBean, int amount, OrdersBean order,
                                                               CrossInfo crossInfo) {
        // Builds a refund signed by the same checksum scheme as the QR request, referring to the
        // original trade through the order id. No exceptions are caught.
        LetspayRefundRequest result = new LetspayRefundRequest();

        result.setStore_name(MainActivity.loginData.getStore().getStore_name());
        LetspayRefundRequest.LetspayRefundReqData data = result.getData();

        //client端直接傳交易參數
        result.setCross_app_id(crossInfo.getCross_app_id());
        result.setCross_app_orderid(crossInfo.getCross_app_orderid());
        result.setCross_app_orderid_ori(crossInfo.getCross_app_orderid_ori());
        result.setCross_app_store_id(crossInfo.getCross_app_store_id());

        data.setWSMId(tradBean.getWSMId());
        //generate 26 number random code
        long currTimeMillis = System.currentTimeMillis();
        Random rand = new Random();
        // Masking with Long.MAX_VALUE clears the sign bit, so the random part has no minus sign
        // and transNo stays all digits.
        long randomNumber = rand.nextLong() & Long.MAX_VALUE;
        String transNo = ("" + currTimeMillis + randomNumber).substring(0, 26);
        data.setTransNo(transNo);

        LetspayRefundRequest.LetspayRefundReqData.RequestParamsData requestParamsData = data.getRequestParams();
        requestParamsData.setOriWSTradeNo(order.getOrder_id());
        requestParamsData.setTradeAmount("" + amount);
        data.setTimeStamp("" + System.currentTimeMillis() / 1000);
        String random = ("" + System.currentTimeMillis() + (new Random().nextLong() & Long.MAX_VALUE)).substring(0, 16);
        LogUtil.i("ray", "random=" + random);
        data.setRandom(random);


        // The checksum is computed last over the sorted tree without CheckSum. A change to data
        // after setCheckSum would not be reflected in it.
        JsonObject bodyJsonObj = new Gson().toJsonTree(data).getAsJsonObject();
        bodyJsonObj.remove("CheckSum");
        String sortedBodyStr = sortJsonObject(bodyJsonObj).toString();
        LogUtil.i("ray", "sortJsonString=" + sortedBodyStr);
        String checkSum = toCheckSum(sortedBodyStr);
        LogUtil.i("ray", "checkSum=" + checkSum);
        data.setCheckSum(checkSum);

        return result;
    }

    public static EmvRefundRequest getEmvRefundRequest(TradBean tradBean, int amount, OrdersBean order,
                                                       CrossInfo crossInfo) {
        // Fills the refund from the original order, using its merchant id, its barcode as the QR
        // code id and its order id. The gateway is fixed to "emvqr" and nothing here is caught.
        EmvRefundRequest result = new EmvRefundRequest();

        result.setStore_name(MainActivity.loginData.getStore().getStore_name());
        //client端直接傳交易參數
        result.setCross_app_id(crossInfo.getCross_app_id());
        result.setCross_app_orderid(crossInfo.getCross_app_orderid());
        result.setCross_app_orderid_ori(crossInfo.getCross_app_orderid_ori());
        result.setCross_app_store_id(crossInfo.getCross_app_store_id());

        result.getData().setGw("emvqr");
        result.getData().setMerchantid(order.getMerchant_id());
        result.getData().setQrcodeid(order.getBarcode());
        result.getData().setOrderid(order.getOrder_id());
        result.getData().setAmount("" + amount);
        result.getData().setTimestamp(Utility.getCurrTimestampSec());

        return result;
    }

    public static GenEmvQrRequest getGenEmvQrRequest(TradBean tradBean, int amount, CrossInfo crossInfo) {
        // includeamt is "Y" only for a positive amount, so 0 and negative amounts both give "N".
        // The order memo carries the exPOS order id only in exPOS mode and is left unset
        // otherwise.
        GenEmvQrRequest result = new GenEmvQrRequest();

        result.setCross_app_id(crossInfo.getCross_app_id());
        result.setCross_app_orderid(crossInfo.getCross_app_orderid());
        result.setCross_app_store_id(crossInfo.getCross_app_store_id());
        result.setStore_name(MainActivity.loginData.getStore().getStore_name());
        result.getData().setAmount("" + amount);
        result.getData().setGw("emvqr");
        result.getData().setMerchantid(tradBean.getMerchantid());
        result.getData().setTimestamp(Utility.getCurrTimestampSec());
        result.getData().setIncludeamt((amount > 0) ? "Y" : "N");
        result.getData().setQrcode_type("1"); //固定為1
        result.getData().setTerminalid("TERMINAL");
        result.getData().setQrcode_return_type("1");
        result.getData().setResult_url("https://gateway.example/MCSSAPI");
        if (ExPOSUtils.getInstance().isExPOS()) {
            result.getData().setOrdermemo(ExPOSUtils.getInstance().getRequest().getOrder_id());
        }

        return result;
    }


    /**
     * Prefixes "request=", hashes the UTF-8 bytes with SHA-256 into a 32-byte digest, writes that
     * through Base64Encoder into a byte buffer and upper-cases the text. If any step throws it
     * returns null, and the caller then stores a null checksum.
     */
    private static String toCheckSum(String sortJsonString) {
        String requestJson = "request=" + sortJsonString;
        byte[] hashKeyByteArr = requestJson.getBytes(Charset.forName("UTF-8"));
        String ret = null;
        try {
            MessageDigest sha = MessageDigest.getInstance("SHA-256");
            byte[] digest = sha.digest(hashKeyByteArr);

            //byte to String
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            Base64Encoder base64Encoder = new Base64Encoder(byteArrayOutputStream);
            base64Encoder.write(digest);
            base64Encoder.close();

            ret = byteArrayOutputStream.toString("UTF-8");
            ret = ret.toUpperCase();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }

        return ret;
    }


    /**
     * Returns a copy with keys in ascending String order at every level, rebuilt through a TreeMap
     * and Gson. Arrays are dropped, while primitives and JSON nulls are kept. On any exception an
     * empty object is returned.
     */
    private static JsonObject sortJsonObject(JsonObject jsonObject) {
        JsonObject result = new JsonObject();
        try {
            Map<String, JsonElement> treeMap = new TreeMap<>();
            for (String key : jsonObject.keySet()) {
                JsonElement unknownObj = jsonObject.get(key);
                if (unknownObj instanceof JsonObject) {
                    // Nested objects recurse, so {b:{d:1,c:2},a:3} becomes {a:3,b:{c:2,d:1}}.
                    JsonObject sortedJO = sortJsonObject(new Gson().toJsonTree(unknownObj).getAsJsonObject());
                    treeMap.put(key, sortedJO);
                } else if (unknownObj instanceof JsonArray) {
                    // 陣列不列入
                } else {
                    treeMap.put(key, unknownObj);
                }
            }
            JsonElement jsonTree = new Gson().toJsonTree(treeMap);
            result = jsonTree.getAsJsonObject();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }

        return result;
    }


    /**
     * order requestData sort and to String
     *
     * @return signStr
     */
    private static String getSortPreSignStr(Object reqeustData) {
        // Serializes the bean with Gson, which omits null fields, re-reads it with org.json and
        // takes every value as a string through optString. It joins key=value pairs in ascending
        // key order with & and returns "" on any exception.
        String reStr = "";
        try {
            String jsonStr = new Gson().toJson(reqeustData);
            JSONObject jsnObj = new JSONObject(jsonStr);
            LogUtil.i("ray", "obj=" + jsnObj.toString());
            Map<String, String> map = new HashMap<>();
            for (Iterator<String> iter = jsnObj.keys(); iter.hasNext(); ) {
                String key = iter.next();
                map.put(key, jsnObj.optString(key));
            }
            // Arrays.sort on String keys is case-sensitive, so uppercase keys sort before
            // lowercase ones: "Z" comes before "a".
            Object[] arr = map.keySet().toArray();
            Arrays.sort(arr);

            for (Object sortedKey : arr) {
                // Each pair gets a leading &, which is stripped once below: b="2" and a="1" give
                // "&a=1&b=2" and then "a=1&b=2". Nested objects appear as their JSON text.
                reStr += "&" + sortedKey.toString() + "=" + map.get(sortedKey);
            }

            if (reStr.startsWith("&")) {
                reStr = reStr.substring(1);
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
            return "";
        }

        return reStr;
    }

    private static String getSortJsonPreSignStr(Object reqeustData) {
        // Produces compact JSON with only the top-level keys sorted, while nested objects keep
        // their own order. Returns "" on any exception.
        JSONObject sortJsnObj = new JSONObject();
        try {
            String jsonStr = new Gson().toJson(reqeustData);
            JSONObject jsnObj = new JSONObject(jsonStr);
            LogUtil.i("ray", "obj=" + jsnObj.toString());
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> iter = jsnObj.keys(); iter.hasNext(); ) {
                String key = iter.next();
                map.put(key, jsnObj.opt(key));
            }
            Object[] arr = map.keySet().toArray();
            Arrays.sort(arr);

            // Android's org.json JSONObject keeps insertion order, so inserting keys in sorted
            // order is what sorts the output.
            for (Object sortedKey : arr) {
                sortJsnObj.put(sortedKey.toString(), map.get(sortedKey));
            }

            LogUtil.d(TAG, "sortJsnObj = " + sortJsnObj.toString());
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
            return "";
        }

        return sortJsnObj.toString();
    }

    /**
     * Replaces each trad and query entry's token key with its decrypted form, in place on the
     * shared loginData. Key and iv come from the merchant and store ids, with their roles swapped
     * between wallet_type "1" and "2", and entries of any other type keep their stored token key.
     * Each run decrypts the current value again, so a second run feeds already-decrypted keys back
     * into decryption.
     */
    public static void decodeAllTokenKey() {
        try {
            // A null trad list returns before the query list is reached, so query keys are not
            // decrypted either.
            if (MainActivity.loginData.getStore().getTrad() == null) {
                return;
            }
            for (TradBean tradBean : MainActivity.loginData.getStore().getTrad()) {
                String key = "";
                String iv = "";
                switch (tradBean.getWallet_type()) {
                    // 境內
                    case "1":
                        key = tradBean.getMerchantid();
                        iv = tradBean.getStore_id();
                        LogUtil.d(TAG, "境內 or EMVQR" + tradBean.getWallet() + "- key:" + key + ", iv:" + iv);
                        break;
                    // 境外
                    case "2":
                        // Type "2" swaps the roles: store id becomes the key and merchant id the
                        // iv.
                        key = tradBean.getStore_id();
                        iv = tradBean.getMerchantid();
                        LogUtil.d(TAG, "境外" + tradBean.getWallet() + "- key:" + key + ", iv:" + iv);
                        break;
                }

                // Types other than "1" and "2" leave both values empty and are skipped here, as is
                // an entry with a null merchant or store id.
                if (key == null || iv == null || key.length() == 0 || iv.length() == 0) {
                    continue;
                }

                String decryptToken = Utility.AES_decrypt(
                        Utility.getLeadingZero16(key),
                        Utility.getLeadingZero16(iv),
                        tradBean.getToken_key());

                //debug
                LogUtil.d(TAG, "Token Key before decrypt: " + tradBean.getToken_key());
                // Overwrites in place. From here on getToken_key returns the decrypted value that
                // the signing builders append.
                tradBean.setToken_key(decryptToken);
                LogUtil.d(TAG, "Token Key after decrypt: " + tradBean.getToken_key());
            }

            if (MainActivity.loginData.getStore().getQuery() == null) {
                return;
            }
            // 查詢
            for (QueryBean queryBean : MainActivity.loginData.getStore().getQuery()) {
                String key = "";
                String iv = "";
                // Query entries use the same type-based choice of key and iv as trad entries.
                switch (queryBean.getWallet_type()) {
                    // 境內
                    case "1":
                        key = queryBean.getMerchantid();
                        iv = queryBean.getStore_id();
                        LogUtil.d(TAG, "境內" + queryBean.getWallet() + "- key:" + key + ", iv:" + iv);
                        break;
                    // 境外
                    case "2":
                        key = queryBean.getStore_id();
                        iv = queryBean.getMerchantid();
                        LogUtil.d(TAG, "境外" + queryBean.getWallet() + "- key:" + key + ", iv:" + iv);
                        break;
                }

                if (key == null || iv == null || key.length() == 0 || iv.length() == 0) {
                    continue;
                }

                String decryptToken = Utility.AES_decrypt(
                        Utility.getLeadingZero16(key),
                        Utility.getLeadingZero16(iv),
                        queryBean.getToken_key());

                //debug
                LogUtil.d(TAG, "Token Key before decrypt: " + queryBean.getToken_key());
                queryBean.setToken_key(decryptToken);
                LogUtil.d(TAG, "Token Key after decrypt: " + queryBean.getToken_key());
            }
        } catch (GeneralSecurityException e) {
            Log.e(TAG, e.getMessage(), e);
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, e.getMessage(), e);
        } catch (NullPointerException e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }
}
