/*
 * Handles a payment or refund request that another app sends in the "MCSS_REQUEST" intent extra,
 * and returns the result to that app in the "MCSS_RESPONSE" extra. A single shared instance keeps
 * the request and the calling package. It also keeps the activity used as context and a list of
 * activities to close when the exchange ends. init must run first, because every later call reads
 * request and intentActivity. callCrossAppHmacCheck checks the fields locally and then asks the
 * server to verify them, which may also log the terminal in. For refunds, callQueryRefundOrder
 * fetches the original order and doRefund checks the balance before sending the request to the
 * wallet's own refund API. Each outcome writes Trans_Resp_Code and Trans_Resp_Msg into request,
 * and notifySuccess or notifyFail then returns it to each tracked LoginActivity and closes every
 * tracked activity.
 */
package com.evnemex.mcss.cross;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evnemex.mcss.R;
import com.evnemex.mcss.activity.LoginActivity;
import com.evnemex.mcss.activity.MainActivity;
import com.evnemex.mcss.activity.QueryAndRefundActivity;
import com.evnemex.mcss.activity.TransactionActivity;
import com.evnemex.mcss.api.ApiCrossAppHmacCheck;
import com.evnemex.mcss.api.ApiEasypayRefund;
import com.evnemex.mcss.api.ApiEmvRefund;
import com.evnemex.mcss.api.ApiInnerRefundOrder;
import com.evnemex.mcss.api.ApiLetspayRefund;
import com.evnemex.mcss.api.ApiOuterRefundOrder;
import com.evnemex.mcss.api.ApiQueryOrder;
import com.evnemex.mcss.api.ApiTopsRefund;
import com.evnemex.mcss.cross.refund.CrossGwMerchantApiRefundResponse;
import com.evnemex.mcss.gsonobjects.request.EasypayRefundRequest;
import com.evnemex.mcss.gsonobjects.request.EmvRefundRequest;
import com.evnemex.mcss.gsonobjects.request.InnerTxnRequest;
import com.evnemex.mcss.gsonobjects.request.LetspayRefundRequest;
import com.evnemex.mcss.gsonobjects.request.OuterTxnRequest;
import com.evnemex.mcss.gsonobjects.request.QueryOrderRequest;
import com.evnemex.mcss.gsonobjects.request.TopsRefundRequest;
import com.evnemex.mcss.gsonobjects.response.LoginData;
import com.evnemex.mcss.gsonobjects.response.OrdersBean;
import com.evnemex.mcss.gsonobjects.response.QueryOrderResponse;
import com.evnemex.mcss.gsonobjects.response.ResponseBean;
import com.evnemex.mcss.gsonobjects.response.TradBean;
import com.evnemex.mcss.http.RestGetJson;
import com.evnemex.mcss.utils.LogUtil;
import com.evnemex.mcss.utils.SPUtil;
import com.evnemex.mcss.utils.StringUtil;
import com.evnemex.mcss.utils.TxnUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Callers reach one shared instance through getInstance, and all of it is mutable state shared
 * between screens and async callbacks.
 */
public class CrossUtils {
    private final String TAG = "CrossUtils.ray";

    /**
     * Values of Trans_Type. Refund requests must also carry Trans_Orderid_Ori, and order queries
     * always ask for the pay type.
     */
    public static final String TRANS_TYPE_PAY = "01";
    public static final String TRANS_TYPE_REFUND = "02";


    /**
     * Codes written into Trans_Resp_Code for the calling app. RESPONSE_PROGRESS is produced only
     * by convert2code, for a server code of "512".
     */
    private static final String RESPONSE_SUCCESS = "0000";
    private static final String RESPONSE_PROGRESS = "002";
    public static final String RESPONSE_FAIL = "0001";
    /**
     * Values accepted for Trans_NFC_Type by checkNFCType. REDEEM and INST are also checked against
     * terminal support after the server check.
     */
    private static final String NFC_NORMAL = "1";
    private static final String NFC_REDEEM = "2";
    private static final String NFC_INST = "3";



    /**
     * Created lazily on first use. getInstance itself is not synchronized, while init is.
     */
    private static CrossUtils instance;

    public static CrossUtils getInstance() {
        if (instance == null) {
            instance = new CrossUtils();
        }
        return instance;
    }

    /**
     * Package of the calling app. It becomes the request's cross_app_id, the APP_ID of order
     * queries and the intent package when the login screen is restarted.
     */
    public String fromPackage;
    /**
     * Set only when init finds both a request extra and a calling package, and cleared by
     * finishCross.
     */
    public boolean isFromCross = false;
    public CrossAPIRequest request = null;
    public String requestJsonString = null;
    public boolean isLogin = false;
    public boolean isCrossAutoLogin = false;
    /**
     * Raw list of activities gathered by init, addActivity and the notify methods. notifySuccess
     * and notifyFail look for LoginActivity entries to set the result, and closeActivity finishes
     * every entry and empties the list.
     */
    private final List listOldActivity = new ArrayList<>();

    public String showQrCode = "01";
    public String scanCode = "02";
    /**
     * Activity from the latest init. It is the context for every API call, string lookup and
     * activity start made here.
     */
    private Activity intentActivity;
    /**
     * Set by errorCode304restartActivity and consumed by the next init, so that the restarted
     * login screen keeps fromPackage.
     */
    private boolean pendingRestart = false;

    /**
     * Android returns a calling package only when the activity was started for a result. A request
     * sent with a plain startActivity therefore leaves fromPackage null and is not treated as
     * cross-app.
     */
    public synchronized void init(Activity activity) {
        LogUtil.i(TAG, "init");
        listOldActivity.add(activity);
        this.intentActivity = activity;
        Intent intent = activity.getIntent();
        String callingPackage = activity.getCallingPackage();
        if (!StringUtil.isEmpty(callingPackage)) {
            fromPackage = callingPackage;
        } else if (!(pendingRestart && StringUtil.isNotEmpty(fromPackage)
                && fromPackage.equals(intent.getPackage()))) {
            fromPackage = null;
        }
        // Cleared on every init, so the carry-over above applies to the very next init only.
        pendingRestart = false;
        LogUtil.i(TAG, "activity.getCallingPackage():" + activity.getCallingPackage());
        LogUtil.i(TAG, "intent.getPackage():" + intent.getPackage());
        requestJsonString = intent.getStringExtra("MCSS_REQUEST");
        // Both the JSON and the package are required. The package overwrites any cross_app_id in
        // the JSON. When either is missing, request is left as it was and only isFromCross turns
        // false.
        if (requestJsonString != null && fromPackage != null) {
            Gson gson = new Gson();
            request = gson.fromJson(requestJsonString, CrossAPIRequest.class);
            request.setCross_app_id(fromPackage);
            isFromCross = true;
        } else {
            isFromCross = false;
        }

    }

    /**
     * Only the two flags are reset. request, fromPackage and the activity list stay until the next
     * init or closeActivity.
     */
    public void finishCross() {
        LogUtil.i(TAG, "finishCross");
        isFromCross = false;
        isCrossAutoLogin = false;
    }

    /**
     * An instance field initialiser, so it is set before any method runs even though it is
     * declared below some of them.
     */
    private final Gson gson = new Gson();

    /**
     * Reports one of three outcomes through checkResult. On a local validation failure or a server
     * rejection, the reason is already stored in request before onFail. A network failure calls
     * onFail without setting a code, so notifyFail later fills in the generic failure.
     */
    public void callCrossAppHmacCheck(IOnCrossCheckResult checkResult) {
        LogUtil.i(TAG, "check");
        // 檢查必備欄位是不是有空
        boolean isCheckOK = checkInputValue();
        if(!isCheckOK) {
            checkResult.onFail();
            return ;
        }
        LogUtil.i(TAG, "CrossAppHmacCheck.request=" + gson.toJson(request));
        // 進行檢查，calculate Hmac
        ApiCrossAppHmacCheck api = new ApiCrossAppHmacCheck(intentActivity, request);
        api.asyncExecute(new RestGetJson.Listener() {

            @Override
            public void success(ResponseBean data) {
                switch (data.getResult_code()) {
                // "000" means the request is verified and the app's own login state is used as is.
                case "000":
                    LogUtil.i(TAG, "checkSHA256.success=" + gson.toJson(data));
                    checkResult.onSuccess();
                    break;
                // "001" means the server also returned login data. That data replaces the static
                // MainActivity.loginData, which the rest of the app reads.
                case "001":
                    try {
                        LogUtil.d(TAG, "checkSHA256.success=" + data.getResult_code());
                        LoginData loginResponse = gson.fromJson(data.getDataJsnObj().toString(),
                                new TypeToken<LoginData>() {
                                }.getType());
                        MainActivity.loginData = loginResponse;
                        TxnUtil.decodeAllTokenKey();
                        // save session_id
                        SPUtil spUtil = SPUtil.getInstance();
                        String sessionId = MainActivity.loginData.getSession_id();
                        LogUtil.i(TAG, "sessionId.isEmpty=" + StringUtil.isEmpty(sessionId));
                        // An empty session id leaves the stored one untouched.
                        if (StringUtil.isNotEmpty(sessionId)) {
                            spUtil.putSecureSessionId(sessionId);
                            LogUtil.i(TAG, "sessionId.update");
                        }
                        // update client_id
                        String trans_Acct = "";
                        if (StringUtil.isNotEmpty(request.getTrans_Acct())) {
                            trans_Acct = request.getTrans_Acct();
                        }
                        String client_id = trans_Acct;
                        if (StringUtil.isNotEmpty(request.getTrans_App_Acct())) {
                            client_id += request.getTrans_App_Acct();
                        }
                        MainActivity.loginData.setClient_id(client_id);

                        // 檢查是不是有支援NFC消費兌換點數
                        // 檢查是不是有支援NFC 分期 期數
                        if (request.getTrans_Wallet_Code().equals("NFC")) {
                            if (request.getTrans_NFC_Type().equals(NFC_REDEEM)) {
                                if (!TxnUtil.getTapToPhoneIsSupportRedeem()) {
                                    // not support.
                                    // return error.
                                    request.setTrans_Resp_Code(RESPONSE_FAIL);
                                    request.setTrans_Resp_Msg(intentActivity.getString(R.string.cross_not_support_redeem));
                                    checkResult.onFail();

                                    return;
                                }
                            } else if (request.getTrans_NFC_Type().equals(NFC_INST)) {
                                if (!TxnUtil.getTapToPhoneIsSupportInst()) {
                                    // not support.
                                    // return error.
                                    request.setTrans_Resp_Code(RESPONSE_FAIL);
                                    request.setTrans_Resp_Msg(intentActivity.getString(R.string.cross_not_support_inst));
                                    checkResult.onFail();

                                    return;
                                }
                                // check the value of Trans_Period.
                                List<Integer> list = new ArrayList<Integer>();
                                String[] tapToPhoneInstPeriod = TxnUtil.getTapToPhoneInstPeriod();
                                for (int i = 0; i < tapToPhoneInstPeriod.length; i++) {
                                    list.add(Integer.parseInt(tapToPhoneInstPeriod[i].replaceAll(" 期", "")));
                                }
                                if (!list.contains(request.getTrans_Period())) {
                                    // not support this period.
                                    // return error.
                                    request.setTrans_Resp_Code(RESPONSE_FAIL);
                                    request.setTrans_Resp_Msg(intentActivity.getString(R.string.cross_inst_value_error));
                                    checkResult.onFail();

                                    return;
                                }
                            }
                        }
                        // end NFC
                        MainActivity.loginData.setTops_key(loginResponse.getTops_key());
                        MainActivity.loginData.setTops_SourceId(loginResponse.getTops_SourceId());
                        // Set before the callback, so onSuccessAutoLogin can already see that the
                        // login came from the request.
                        isCrossAutoLogin = true;
                        checkResult.onSuccessAutoLogin();
                    } catch (Exception e) {
                        LogUtil.e(TAG, e.getMessage(), e);
                    }
                    break;
                default:
                    LogUtil.i(TAG, "checkSHA256.fail=" + gson.toJson(data));
                    // The server's own code and message are passed back unchanged.
                    request.setTrans_Resp_Code(data.getResult_code());
                    request.setTrans_Resp_Msg(data.getResult_msg());
                    checkResult.onFail();
                    break;

                }
            }

            @Override
            public void failure() {
                checkResult.onFail();
            }
        });
    }

    /**
     * Stops at the first failing field. It writes "0001" and the field name followed by a
     * localized suffix into request. For example, a Trans_Amount of null or 0 gives "Trans_Amount"
     * plus cross_field_is_required.
     */
    private boolean checkInputValue() {
        LogUtil.i(TAG, "checkInputValue");
        String msg = intentActivity.getString(R.string.cross_field_is_required);
        // 必填欄位
        if(isEmpty(request.getTrans_Type())) {
            request.setTrans_Resp_Code("0001");
            request.setTrans_Resp_Msg("Trans_Type" + msg);
            return false;
        }
        if(isEmpty(request.getTrans_Wallet_Code())) {
            request.setTrans_Resp_Code("0001");
            request.setTrans_Resp_Msg("Wallet_Code" + msg);
            return false;
        }
        if(isEmpty(request.getTrans_Wallet_Type())) {
            request.setTrans_Resp_Code("0001");
            request.setTrans_Resp_Msg("Wallet_Type" + msg);
            return false;
        }
        if(request.getTrans_Amount() == null || request.getTrans_Amount() == 0) {
            request.setTrans_Resp_Code("0001");
            request.setTrans_Resp_Msg("Trans_Amount" + msg);
            return false;
        }
        if(isEmpty(request.getTrans_Orderid())) {
            request.setTrans_Resp_Code("0001");
            request.setTrans_Resp_Msg("Trans_Orderid" + msg);
            return false;
        }
        // Safe to call equals here because the first check rejected a null Trans_Type.
        if(request.getTrans_Type().equals(TRANS_TYPE_REFUND)) {
            if(isEmpty(request.getTrans_Orderid_Ori())) {
                request.setTrans_Resp_Code("0001");
                request.setTrans_Resp_Msg( intentActivity.getString(R.string.cross_original_order_not_found));
                return false;
            }
        }
        if(isEmpty(request.getTrans_Timestamp())) {
            request.setTrans_Resp_Code("0001");
            request.setTrans_Resp_Msg("Trans_Timestamp" + msg);
            return false;
        } else if(!checkDateFormat(request.getTrans_Timestamp())) {
            request.setTrans_Resp_Code("0001");
            // msg is replaced only on this failing path, so the Trans_Hmac check below still uses
            // the required-field suffix.
            msg = intentActivity.getString(R.string.field39_30);
            request.setTrans_Resp_Msg("Trans_Timestamp" + msg);
            return false;
        }
        if(isEmpty(request.getTrans_Hmac())) {
            request.setTrans_Resp_Code("0001");
            request.setTrans_Resp_Msg("Trans_Hmac" + msg);
            return false;
        }
        // Only NFC requests need a Trans_NFC_Type, and it must be one of the three NFC constants.
        if(request.getTrans_Wallet_Code().equals("NFC")) {
            if (!checkNFCType(request.getTrans_NFC_Type())) {
                request.setTrans_Resp_Code("0001");
                msg = intentActivity.getString(R.string.nfc_unexpected_error);
                request.setTrans_Resp_Msg("Trans_NFC_Type" + msg);
                return false;
            }
        }
        return true;
    }

    private boolean checkNFCType(String type) {
        if(isEmpty(type)) {
            return false;
        }
        if(type.equals(NFC_NORMAL)) {
            return true;
        }
        if(type.equals(NFC_REDEEM)) {
            return true;
        }
        if(type.equals(NFC_INST)) {
            return true;
        }
        return false;
    }

    /**
     * Parsing is lenient by default, so out-of-range fields roll over instead of failing. Text
     * after a matching prefix is ignored, because parse(String) need not consume the whole string.
     */
    private boolean checkDateFormat(String val) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
            format.parse(val);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Counts null, "" and whitespace-only strings as empty.
     */
    private boolean isEmpty(String str) {
        return str == null || str.equals("") || str.trim().equals("");
    }

    /**
     * Returns true when trade parameters exist for the requested wallet. NFC is looked up in the
     * store's trade list, and other wallets go through TxnUtil. Any exception, including a
     * non-numeric Trans_Wallet_Type, gives false.
     */
    public boolean checkWallet() {
        TradBean t;
        try {
            String wallet = request.getTrans_Wallet_Code();
            // Parsing and re-stringifying normalizes the type. For example, "01" is looked up as
            // "1".
            int walletType = Integer.parseInt(request.getTrans_Wallet_Type());

            if (wallet.equals("NFC")) {
                t = checkNFC();
            } else {
                t = TxnUtil.getWalletTradParam(wallet, walletType + "");
            }
            boolean isCheckWallet = false;
            if (t != null) {
                isCheckWallet = true;
            }
            LogUtil.i(TAG, "isCheckWallet=" + isCheckWallet);
            if (isCheckWallet) {
                LogUtil.i(TAG, "isCheckWallet=" + gson.toJson(t));
            }
            return isCheckWallet;
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage(), e);
        }
        return false;
    }

    /**
     * Returns the first trade entry whose wallet is "NFC", or null when there is none. An entry
     * with a null wallet throws, and checkWallet turns that into false.
     */
    private TradBean checkNFC() {
        List<TradBean> trad = MainActivity.loginData.getStore().getTrad();
        for (int i = 0; i < trad.size(); i++) {
            TradBean t = trad.get(i);
            String wallet = t.getWallet();
            if (wallet.equals("NFC")) {
                return t;
            }
        }
        return null;
    }

    /**
     * Lets screens report failure unconditionally. Nothing happens when the app was opened
     * normally.
     */
    public void notifyFailIfFromCross(Activity activity) {
        LogUtil.i(TAG, "notifyFailIfFromCross");
        if (isFromCross) {
            notifyFail(activity);
        }
    }

    /**
     * A code already set, such as a validation or server code, is kept. The generic "0001" and
     * cross_trade_fail are filled in only when the code is empty.
     */
    public void notifyFail(Activity activity) {
        LogUtil.i(TAG, "notifyFail:" + activity);
        listOldActivity.add(activity);
        String msg = "";
        if (StringUtil.isEmpty(request.getTrans_Resp_Code())) {
            request.setTrans_Resp_Code(RESPONSE_FAIL);
            msg = activity.getString(R.string.cross_trade_fail);
            request.setTrans_Resp_Msg(msg);
        }

        // The result reaches the calling app only through LoginActivity entries. If none is
        // tracked, no result is set before the activities close.
        for (int i = 0; i < listOldActivity.size(); i++) {
            if (listOldActivity.get(i) instanceof LoginActivity) {
                LoginActivity act = (LoginActivity) listOldActivity.get(i);
                Bundle bundle = new Bundle();
                // The whole request object, including the response fields, is returned as JSON.
                bundle.putString("MCSS_RESPONSE", gson.toJson(request));

                Intent intent = new Intent();
                intent.putExtras(bundle);
                act.setResult(Activity.RESULT_CANCELED, intent);
                act.finish();
            }
        }
        // Flags are cleared before the activities are finished. Later checks of isFromCross then
        // see false.
        finishCross();
        closeActivity();

    }

    /**
     * Registers an activity so that closeActivity finishes it when the exchange ends.
     */
    public void addActivity(Activity activity) {
        listOldActivity.add(activity);
    }

    /**
     * Mirrors notifyFail but returns RESULT_OK. The default code is "0000" with
     * cross_trade_finish, again only when no code is set yet.
     */
    public void notifySuccess(Activity activity) {
        LogUtil.i(TAG, "notifySuccess." + activity);
        listOldActivity.add(activity);
        String msg = "";
        if (StringUtil.isEmpty(request.getTrans_Resp_Code())) {
            request.setTrans_Resp_Code(RESPONSE_SUCCESS);
            msg = activity.getString(R.string.cross_trade_finish);
            request.setTrans_Resp_Msg(msg);
        }


        for (int i = 0; i < listOldActivity.size(); i++) {
            if (listOldActivity.get(i) instanceof LoginActivity) {
                LoginActivity act = (LoginActivity) listOldActivity.get(i);
                Bundle bundle = new Bundle();
                bundle.putString("MCSS_RESPONSE", gson.toJson(request));

                Intent intent = new Intent();
                intent.putExtras(bundle);
                act.setResult(Activity.RESULT_OK, intent);
                act.finish();
            }
        }
        finishCross();
        closeActivity();
    }

    /**
     * MainActivity is moved to the back and every tracked activity is finished and removed from
     * recents. Each step ignores its own exceptions, for example when MainActivity has no
     * instance. Clearing the list lets the next request start from an empty list.
     */
    private void closeActivity() {
        LogUtil.i(TAG, "closeActivity");
        try {
            MainActivity.getInstance().moveTaskToBack(true);
        } catch (Exception e) {
        }

        for (Object i : listOldActivity) {
            try {
                Activity act = (Activity) i;
                LogUtil.i(TAG, "closeActivity:" + i);
                act.finishAndRemoveTask();
            } catch (Exception e) {
            }
        }
        listOldActivity.clear();
    }


    /**
     * Returns an empty CrossInfo for normal use. For requests from another app, it carries the app
     * id, order id and store id, plus the original order id for refunds.
     */
    public CrossInfo getCrossInfo() {
        CrossInfo crossInfo = new CrossInfo();
        if (!isFromCross) {
            return crossInfo;
        }
        crossInfo.setCross_app_id(fromPackage);
        crossInfo.setCross_app_orderid(request.getTrans_Orderid());
        crossInfo.setCross_app_store_id(request.getTrans_StoreID());
        String transType = request.getTrans_Type();
        if (transType.equals("02")) {
            // refund
            crossInfo.setCross_app_orderid_ori(request.getTrans_Orderid_Ori());
        }
        return crossInfo;
    }

    /**
     * Looks up the original order by Trans_Orderid_Ori with the pay type. On "000" the request's
     * wallet code is replaced with the order's wallet before the refund is dispatched. Other codes
     * are mapped by convert2code and reported as a failure, and a network failure gives the
     * generic failure.
     */
    public void callQueryRefundOrder() {
        LogUtil.i(TAG, "queryRefundOrder");
        QueryOrderRequest r = new QueryOrderRequest();
        r.setAPP_ID(fromPackage);
        r.setTrans_Type(TRANS_TYPE_PAY);
        r.setTrans_Orderid(request.getTrans_Orderid_Ori());
        // call queryOrder api.

        ApiQueryOrder api = new ApiQueryOrder(intentActivity, r);
        api.asyncExecute(new RestGetJson.Listener() {

            @Override
            public void success(ResponseBean data) {
                switch (data.getResult_code()) {
                case "000":
                    LogUtil.i(TAG, "queryOrder.success=" + gson.toJson(data));
                    QueryOrderResponse queryOrderResponse = gson.fromJson(data.getDataJsnObj().toString(),
                            new TypeToken<QueryOrderResponse>() {
                            }.getType());
                    LogUtil.i(TAG, "queryOrder.refundOrder=" + gson.toJson(queryOrderResponse));
                    updateWallet(queryOrderResponse.getWallet());
                    doRefund(queryOrderResponse);
                    break;
                default:
                    LogUtil.i(TAG, "queryOrder.fail=" + gson.toJson(data));
                    notifyRefundFail(data);
                    break;
                }
            }

            @Override
            public void failure() {
                notifyFail(intentActivity);
            }
        });
    }

    /**
     * Checks whether the current Trans_Orderid already exists as a pay order. The parsed response
     * is only logged, and the outcome reaches the caller only through queryHandler.
     */
    public void callQueryPayOrder(final IOnCrossQueryResult queryHandler) {
        LogUtil.i(TAG, "queryPayOrder");
        QueryOrderRequest r = new QueryOrderRequest();
        r.setAPP_ID(fromPackage);
        r.setTrans_Type(TRANS_TYPE_PAY);
        r.setTrans_Orderid(request.getTrans_Orderid());
        // call queryOrder api.

        ApiQueryOrder api = new ApiQueryOrder(intentActivity, r);
        api.asyncExecute(new RestGetJson.Listener() {

            @Override
            public void success(ResponseBean data) {
                switch (data.getResult_code()) {
                case "000":
                    LogUtil.i(TAG, "queryPayOrder.success=" + gson.toJson(data));
                    QueryOrderResponse queryOrderResponse = gson.fromJson(data.getDataJsnObj().toString(),
                            new TypeToken<QueryOrderResponse>() {
                            }.getType());
                    LogUtil.i(TAG, "queryPayOrder.payOrder=" + gson.toJson(queryOrderResponse));
                    queryHandler.onQuerySuccess();
                    break;
                default:
                    LogUtil.i(TAG, "queryOrder.fail=" + gson.toJson(data));
                    queryHandler.onQueryFail();
                    break;
                }
            }

            @Override
            public void failure() {
                queryHandler.onQueryFail();
            }
        });
    }

    /**
     * Rejects refunds larger than the order's remaining balance, then dispatches on wallet_type.
     * If no wallet parameters are found, or the type is not listed, no refund request is sent and
     * the calling app is told of the failure.
     */
    private void doRefund(QueryOrderResponse queryOrderResponse) {
        // Trade parameters are matched by the original order's wallet, merchant and wallet type,
        // not by the request's fields.
        TradBean walletParam = convert2walletParam(queryOrderResponse);

        OrdersBean ordersBean = convert2ordersBean(queryOrderResponse);

        Integer amount = request.getTrans_Amount();
        LogUtil.i(TAG, "amount=" + amount);
        LogUtil.i(TAG, "getBalance_amount=" + ordersBean.getBalance_amount());
        // A refund may equal the remaining balance but not exceed it. For example, amount 500
        // against balance 300 fails with cross_refund_balance_amount_fail, and no API is called.
        if (amount > ordersBean.getBalance_amount()) {
            // balance amount overflow.
            request.setTrans_Resp_Code(RESPONSE_FAIL);
            request.setTrans_Resp_Msg(intentActivity.getString(R.string.cross_refund_balance_amount_fail));
            notifyFail(intentActivity);
            return;
        }

        if (walletParam != null) {
            switch (walletParam.getWallet_type()) {
                case "1":
                    LogUtil.i(TAG, "INNER_TRADE");
                    InnerTxnRequest b = TxnUtil.getInnerRefundRequest(walletParam, amount, ordersBean, getCrossInfo());
                    LogUtil.i(TAG, "gson:" + gson.toJson(b));
                    callInnerRefundApi(b);
                    break;
                case "2":
                    LogUtil.i(TAG, "OUTER_TRADE");
                    OuterTxnRequest r = TxnUtil.getOuterRefundRequest(walletParam, amount, ordersBean, getCrossInfo());
                    LogUtil.i(TAG, "gson:" + gson.toJson(r));
                    callOuterRefundApi(r);
                    break;
                case "3":
                    LogUtil.i(TAG, "EMV_TRADE");
                    EmvRefundRequest r3 = TxnUtil.getEmvRefundRequest(walletParam, amount, ordersBean, getCrossInfo());
                    callEmvRefundApi(r3);
                    break;
                case "4":
                    LogUtil.i(TAG, "LETSPAY_TRADE");
                    LetspayRefundRequest r4 = TxnUtil.getLetspayRefundRequest(walletParam, amount, ordersBean, getCrossInfo());
                    callLetspayRefundApi(r4);
                    break;
                case "6":
                    LogUtil.i(TAG, "EASYPAY_TRADE");
                    EasypayRefundRequest r6 = TxnUtil.getEasypayRefundRequest(walletParam, amount, ordersBean, getCrossInfo());
                    callEasypayRefundApi(r6);
                    break;
                case "7":
                    LogUtil.i(TAG, "TOPS_TRADE");
                    TopsRefundRequest r7 = TxnUtil.getTopsRefundRequest(walletParam, amount, ordersBean, getCrossInfo());
                    callTopsRefundApi(r7);
                    break;
                // Tap-to-phone refunds open a screen instead of calling an API, so this path
                // returns without any response code being set.
                case "5":
                    LogUtil.i(TAG, "TAP_TO_PHONE_TRADE");
                    doNFCRefund(request.getTrans_Amount(), ordersBean);
                    break;

                default:
                    notifyFail(intentActivity);
                    break;
            }
        } else {
            LogUtil.d(TAG, "Wallet Params does NOT exist!!!");
            notifyFail(intentActivity);
        }
    }

    /**
     * Returns null when TxnUtil has no parameters for that combination, and doRefund then reports
     * failure.
     */
    private TradBean convert2walletParam(QueryOrderResponse params) {
        String wallet = params.getWallet();
        String merchant_id = params.getMerchantId();
        String wallet_type = params.getWalletType();
        TradBean walletBean = TxnUtil.getWalletTradParamByMid(wallet, merchant_id, wallet_type);
        return walletBean;
    }

    /**
     * On "000" it reports success and then tries the auto-close. Any other result code is mapped
     * and reported as a failure, and a network failure gives the generic failure.
     */
    private void callOuterRefundApi(OuterTxnRequest r) {
        ApiOuterRefundOrder api = new ApiOuterRefundOrder(intentActivity, r);
        api.asyncExecute(new RestGetJson.Listener() {

            @Override
            public void success(ResponseBean data) {
                switch (data.getResult_code()) {
                case "000":
                    LogUtil.i(TAG, "callOuterRefundApi.success=" + gson.toJson(data));
                    data.getDataJsnObj();
                    notifyRefundSuccess(data);
                    autoCloseCrossAndReturnIfNeed();
                    break;
                default:
                    LogUtil.i(TAG, "callOuterRefundApi.fail=" + gson.toJson(data));
                    notifyRefundFail(data);
                    break;
                }
            }

            @Override
            public void failure() {
                notifyFail(intentActivity);
            }
        });
    }

    /**
     * Copies the queried order into the OrdersBean form that TxnUtil's refund builders and the NFC
     * refund screen take. The copy includes the balance checked in doRefund.
     */
    private OrdersBean convert2ordersBean(QueryOrderResponse params) {
        OrdersBean o = new OrdersBean();
        o.setMerchant_id(params.getMerchantId());
        o.setBarcode(params.getBarcode());
        o.setTerminal_id(params.getTerminalId());
        o.setOrder_id(params.getOrderId());
        o.setStore_id(params.getStoreId());
        o.setServicetradeno(params.getServicetradeno());
        o.setWallet_type(params.getWalletType());
        o.setWallet(params.getWallet());
        o.setTrans_type(params.getTransType());
        o.setOrder_type(params.getOrderType());
        o.setEn_card_no(params.getEnCardNo());
        o.setBalance_amount(params.getBalanceAmount());
        o.setAmount(params.getAmount());
        o.setCard_info(params.getCard_info());
        o.setRrn(params.getRrn());
        o.setAuth_id_resp(params.getAuthIdResp());
        o.setField55(params.getField55());
        o.setField56(params.getField56());
        o.setField62(params.getField62());
        o.setField63(params.getField63());

        return o;
    }

    // Maps a service result code to the response code returned to the calling app.
    private String convert2code(String code) {
        // For example, "512" gives "002", and any code other than "000" or "512" gives "0001". A
        // null code throws.
        if(code.equals("000")) {
            return RESPONSE_SUCCESS;
        } else if(code.equals("512")) {
            return RESPONSE_PROGRESS;
        } else {
            return RESPONSE_FAIL;
        }
    }

    /**
     * The server's raw code and message are written first. notifyRefundSuccess or notifyRefundFail
     * then replaces the code with its mapped value.
     */
    private void callInnerRefundApi(InnerTxnRequest r) {
        ApiInnerRefundOrder api = new ApiInnerRefundOrder(intentActivity, r);
        api.asyncExecute(new RestGetJson.Listener() {

            @Override
            public void success(ResponseBean data) {
                String result_code = data.getResult_code();
                String result_msg = data.getResult_msg();
                request.setTrans_Resp_Code(result_code);
                request.setTrans_Resp_Msg(result_msg);
                switch (data.getResult_code()) {
                case "000":
                    LogUtil.i(TAG, "callInnerRefundApi.success=" + gson.toJson(data));

                    CrossGwMerchantApiRefundResponse response = gson.fromJson(data.getDataJsnObj().toString(),
                            new TypeToken<CrossGwMerchantApiRefundResponse>() {
                            }.getType());

                    notifyRefundSuccess(data);
                    autoCloseCrossAndReturnIfNeed();
                    break;
                default:
                    LogUtil.i(TAG, "callInnerRefundApi.fail=" + gson.toJson(data));
                    notifyRefundFail(data);
                    break;
                }
            }

            @Override
            public void failure() {
                notifyFail(intentActivity);
            }
        });
    }

    /**
     * Lets other screens store a result before notifySuccess or notifyFail. Both keep a code that
     * is not empty.
     */
    public void setTransResp(String code, String msg) {
        request.setTrans_Resp_Code(code);
        request.setTrans_Resp_Msg(msg);
    }


    /**
     * Maps the server code through convert2code, keeps the server's message and returns the result
     * as a failure.
     */
    private void notifyRefundFail(ResponseBean data) {
        request.setTrans_Resp_Code(convert2code(data.getResult_code()));
        request.setTrans_Resp_Msg(data.getResult_msg());
        notifyFail(intentActivity);
    }

    /**
     * Maps the server code through convert2code and returns the result as a success. For "000"
     * that gives "0000", so notifySuccess's default is not used.
     */
    private void notifyRefundSuccess(ResponseBean data) {
        request.setTrans_Resp_Code(convert2code(data.getResult_code()));
        request.setTrans_Resp_Msg(data.getResult_msg());
        notifySuccess(intentActivity);
    }

    /**
     * Same result handling as callOuterRefundApi, for EMV refund requests.
     */
    private void callEmvRefundApi(EmvRefundRequest r) {
        ApiEmvRefund api = new ApiEmvRefund(intentActivity, r);
        api.asyncExecute(new RestGetJson.Listener() {

            @Override
            public void success(ResponseBean data) {
                switch (data.getResult_code()) {
                case "000":
                    LogUtil.i(TAG, "callEmvRefundApi.success=" + gson.toJson(data));
                    notifyRefundSuccess(data);
                    autoCloseCrossAndReturnIfNeed();
                    break;
                default:
                    LogUtil.i(TAG, "callEmvRefundApi.fail=" + gson.toJson(data));
                    notifyRefundFail(data);;
                    break;
                }
            }

            @Override
            public void failure() {
                notifyFail(intentActivity);
            }
        });
    }

    /**
     * Same result handling as callOuterRefundApi, for LETSPAY refund requests.
     */
    private void callLetspayRefundApi(LetspayRefundRequest r) {
        ApiLetspayRefund api = new ApiLetspayRefund(intentActivity, r);
        api.asyncExecute(new RestGetJson.Listener() {

            @Override
            public void success(ResponseBean data) {
                switch (data.getResult_code()) {
                case "000":
                    LogUtil.i(TAG, "callLetspayRefundApi.success=" + gson.toJson(data));
                    data.getDataJsnObj();
                    notifyRefundSuccess(data);
                    autoCloseCrossAndReturnIfNeed();
                    break;
                default:
                    LogUtil.i(TAG, "callLetspayRefundApi.fail=" + gson.toJson(data));
                    notifyRefundFail(data);
                    break;
                }
            }

            @Override
            public void failure() {
                notifyFail(intentActivity);
            }
        });
    }


    /**
     * Same result handling as callOuterRefundApi, for EASYPAY refund requests.
     */
    private void callEasypayRefundApi(EasypayRefundRequest r) {
        ApiEasypayRefund api = new ApiEasypayRefund(intentActivity, r);
        api.asyncExecute(new RestGetJson.Listener() {

            @Override
            public void success(ResponseBean data) {
                switch (data.getResult_code()) {
                case "000":
                    LogUtil.i(TAG, "callEasypayRefundApi.success=" + gson.toJson(data));
                    data.getDataJsnObj();
                    notifyRefundSuccess(data);
                    autoCloseCrossAndReturnIfNeed();
                    break;
                default:
                    LogUtil.i(TAG, "callEasypayRefundApi.fail=" + gson.toJson(data));
                    notifyRefundFail(data);
                    break;
                }
            }

            @Override
            public void failure() {
                notifyFail(intentActivity);
            }
        });
    }

    /**
     * Same result handling as callOuterRefundApi, for TOPS refund requests.
     */
    private void callTopsRefundApi(TopsRefundRequest r) {
        ApiTopsRefund api = new ApiTopsRefund(intentActivity, r);
        api.asyncExecute(new RestGetJson.Listener() {

            @Override
            public void success(ResponseBean data) {
                switch (data.getResult_code()) {
                case "000":
                    LogUtil.i(TAG, "callTopsRefundApi.success=" + gson.toJson(data));
                    data.getDataJsnObj();
                    notifyRefundSuccess(data);
                    autoCloseCrossAndReturnIfNeed();
                    break;
                default:
                    LogUtil.i(TAG, "callTopsRefundApi.fail=" + gson.toJson(data));
                    notifyRefundFail(data);
                    break;
                }
            }

            @Override
            public void failure() {
                notifyFail(intentActivity);
            }
        });
    }

    /**
     * Passes the order and amount through static fields that the started screens read. They must
     * be set before startActivity. The screen is started by explicit class name within this app's
     * own package.
     */
    private void doNFCRefund(int amount, OrdersBean ordersBean) {
        QueryAndRefundActivity.OrderBean = ordersBean;
        TransactionActivity.amount = amount;
        Intent intent = new Intent();
        intent.setClassName(intentActivity.getPackageName(), QueryAndRefundActivity.class.getName());
        intentActivity.startActivity(intent);
    }

    /**
     * Both overloads overwrite Trans_Wallet_Code. The String form is used after the refund query,
     * so the response names the original order's wallet.
     */
    public void updateWallet(TradBean tradBean) {
        request.setTrans_Wallet_Code(tradBean.getWallet());
    }

    private void updateWallet(String walletID) {
        request.setTrans_Wallet_Code(walletID);
    }

    /**
     * Relaunches the login screen with the original request JSON. A plain startActivity gives the
     * new screen no calling package, so the intent carries fromPackage and pendingRestart is set.
     * Together they let init keep fromPackage.
     */
    public void errorCode304restartActivity(Activity activity) {
        LogUtil.i(TAG, "errorCode304restartActivity");
        isLogin = false;
        Intent intent = new Intent(activity, LoginActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("MCSS_REQUEST", requestJsonString);
        intent.setPackage(fromPackage);
        intent.putExtras(bundle);
        pendingRestart = true;
        activity.startActivity(intent);
    }

    /**
     * Sends the success result early only when the login data's is_app_close is "1" and the
     * request still came from another app. Errors such as a null loginData are logged.
     */
    public void autoCloseCrossAndReturnIfNeed() {
        try {
            LogUtil.d(TAG, "autoCloseCrossAndReturnIfNeed");
            String isAutoClose = MainActivity.loginData.getIs_app_close();
            LogUtil.d(TAG, "isAutoClose:" + isAutoClose);
            if (isFromCross && StringUtil.isNotEmpty(isAutoClose) && isAutoClose.equals("1")) {
                notifySuccess(intentActivity);
            }
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage(), e);
        }
    }
}
