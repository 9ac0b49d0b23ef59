/*
 * Keeps one shared holder for an external payment request that arrives as an Intent extra,
 * validates its fields, and can look up an original order before opening QueryAndRefundActivity.
 * The expected order is: init loads the request from the launching Activity, then
 * isExPOSInputField checks it. A passing check sets the isExPOS flag, while any failure clears
 * both the flag and the request. doExPOSQueryOrder then queries the server by the request's
 * original_id; on result code "000" it copies the response into an OrdersBean and hands it,
 * together with the request amount, to other activities through static fields.
 */
package com.evnemex.mcss.expos;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evnemex.mcss.R;
import com.evnemex.mcss.activity.QueryAndRefundActivity;
import com.evnemex.mcss.activity.TransactionActivity;
import com.evnemex.mcss.api.ApiQueryOrder;
import com.evnemex.mcss.gsonobjects.request.QueryOrderRequest;
import com.evnemex.mcss.gsonobjects.response.OrdersBean;
import com.evnemex.mcss.gsonobjects.response.QueryOrderResponse;
import com.evnemex.mcss.gsonobjects.response.ResponseBean;
import com.evnemex.mcss.http.RestGetJson;
import com.evnemex.mcss.utils.LogUtil;
import com.evnemex.mcss.utils.TxnUtil;
import com.evnemex.mcss.utils.Utility;

public class ExPOSUtils {

    /**
     * Created lazily on the first getInstance call; every caller then shares its request and
     * flags.
     */
    private static ExPOSUtils instance;
    private final String TAG = this.getClass().getSimpleName();
    private final Gson gson = new Gson();
    /**
     * Set true by notifySuccess and false by notifyReset, or directly through setExPOS.
     */
    private boolean isExPOS = false;
    private boolean isLogin = false;
    /**
     * The request being validated and used by the query step; null until init finds one, and set
     * back to null whenever validation fails.
     */
    private ExPOSRequest request = null;

    public static ExPOSUtils getInstance() {

        if (instance == null) {
            instance = new ExPOSUtils();
        }
        return instance;
    }

    /**
     * Reads the extra stored under key "ExPOS". A missing key stores null. If the Intent has no
     * extras, or the extra is of another type, the exception is only logged and any earlier
     * request stays in place.
     */
    public synchronized void init(Activity activity) {
        try {
            ExPOSRequest request = (ExPOSRequest) activity.getIntent().getExtras().getSerializable("ExPOS");
            setRequest(request);
        } catch (Exception e) {
            LogUtil.e(TAG, "exPOS init error!");
        }
    }

    /**
     * Checks the stored request in a fixed order: wallet code present, order type P or R,
     * original_id for R, positive amount, then NFC sub-type. It stops at the first failure, shows
     * an error dialog, calls notifyReset and returns false. Passing every check calls
     * notifySuccess and returns true.
     */
    public boolean isExPOSInputField(Activity activity) {
        try {
            // With no request at all, state is cleared and false is returned without showing a
            // dialog.
            if (getRequest() == null) {
                LogUtil.d(TAG, "inputField is null!");
                notifyReset();
                return false;
            } else {

                LogUtil.d(TAG, "================================================");
                LogUtil.d(TAG, "inputField nfc_type    = [" + getRequest().getNfc_type() + "]");
                LogUtil.d(TAG, "inputField order_id    = [" + getRequest().getOrder_id() + "]");
                LogUtil.d(TAG, "inputField order_type  = [" + getRequest().getOrder_type() + "]");
                LogUtil.d(TAG, "inputField original_id = [" + getRequest().getOriginal_id() + "]");
                LogUtil.d(TAG, "inputField scan_type   = [" + getRequest().getScan_type() + "]");
                LogUtil.d(TAG, "inputField wallet_code = [" + getRequest().getWallet_code() + "]");
                LogUtil.d(TAG, "inputField nfc_period  = [" + getRequest().getNfc_period() + "]");
                LogUtil.d(TAG, "inputField amount      = [" + getRequest().getAmount() + "]");
                LogUtil.d(TAG, "inputField store_id    = [" + getRequest().getStore_id() + "]");
                LogUtil.d(TAG, "================================================");

                //檢查錢包代碼
                if (TextUtils.isEmpty(getRequest().getWallet_code())) {
                    Utility.showDialog(activity, activity.getString(R.string.err), "錢包代碼不得為空!");
                    LogUtil.e(TAG, "getWallet_code error!");
                    notifyReset();
                    return false;
                }
                //檢查交易類型
                if (!getRequest().getOrder_type().equals("P") && !getRequest().getOrder_type().equals("R")) {
                    Utility.showDialog(activity, activity.getString(R.string.err), "交易類型錯誤!");
                    LogUtil.e(TAG, "getOrder_type error!");
                    notifyReset();
                    return false;
                }
                //檢查交易類型及原始訂單編號
                if (getRequest().getOrder_type().equals("R") && getRequest().getOriginal_id().equals("")) {
                    Utility.showDialog(activity, activity.getString(R.string.err), "退貨原始訂單編號不得為空!");
                    LogUtil.e(TAG, "getOriginal_id error!");
                    notifyReset();
                    return false;
                }
                //檢查交易金額
                if (getRequest().getAmount() > 0) {
                    //ok
                } else {
                    Utility.showDialog(activity, activity.getString(R.string.err), "交易金額需要大於0元!");
                    LogUtil.e(TAG, "getAmount error!");
                    notifyReset();
                    return false;
                }
                //檢查NFC型態
                if (getRequest().getWallet_code().equals("NFC")) {
                    if (getRequest().getNfc_type().equals("")) {
                        Utility.showDialog(activity, activity.getString(R.string.err), "NFC型態不得為空!");
                        LogUtil.e(TAG, "getNfc_type error1!");
                        notifyReset();
                        return false;
                    } else {
                        String nfc_type_tmp = getRequest().getNfc_type();
                        // Accepts only 1, 2 or 3, and 2 or 3 must also be reported as enabled by
                        // TxnUtil; for example, nfc_type 3 fails when installments are not
                        // supported.
                        if (nfc_type_tmp.equals("1") || nfc_type_tmp.equals("2") || nfc_type_tmp.equals("3")) {
                            if (getRequest().getNfc_type().equals("2") && !TxnUtil.getTapToPhoneIsSupportRedeem()) {
                                Utility.showDialog(activity, activity.getString(R.string.err), "紅利交易未開啟!");
                                LogUtil.e(TAG, "getNfc_type error3!");
                                notifyReset();
                                return false;
                            }
                            if (getRequest().getNfc_type().equals("3") && !TxnUtil.getTapToPhoneIsSupportInst()) {
                                Utility.showDialog(activity, activity.getString(R.string.err), "分期交易未開啟!");
                                LogUtil.e(TAG, "getNfc_type error4!");
                                notifyReset();
                                return false;
                            }
                        } else {
                            Utility.showDialog(activity, activity.getString(R.string.err), "NFC型態錯誤!");
                            LogUtil.e(TAG, "getNfc_type error2!");
                            notifyReset();
                            return false;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any runtime exception in the checks, such as a null field, ends here as a generic
            // failure with state cleared.
            Utility.showDialog(activity, activity.getString(R.string.err), "欄位解析異常!");
            LogUtil.e(TAG, "inputField is error!");
            notifyReset();
            return false;
        }
        LogUtil.e(TAG, "inputField ok!");
        notifySuccess();
        return true;
    }

    /**
     * Copies the queried order field by field into a new OrdersBean, then publishes it and the
     * request amount through static fields before starting QueryAndRefundActivity. The statics
     * must be set before startActivity so the new screen can read them. The amount comes from the
     * current request rather than the queried order, so getRequest() must still be non-null when
     * the response arrives.
     */
    private void doExPOSRefund(Activity activity, QueryOrderResponse queryOrder) {
        OrdersBean order = new OrdersBean();
        order.setMerchant_id(queryOrder.getMerchantId());
        order.setBarcode(queryOrder.getBarcode());
        order.setTerminal_id(queryOrder.getTerminalId());
        order.setOrder_id(queryOrder.getOrderId());
        order.setStore_id(queryOrder.getStoreId());
        order.setServicetradeno(queryOrder.getServicetradeno());
        order.setWallet_type(queryOrder.getWalletType());
        order.setWallet(queryOrder.getWallet());
        order.setTrans_type(queryOrder.getTransType());
        order.setOrder_type(queryOrder.getOrderType());
        order.setEn_card_no(queryOrder.getEnCardNo());
        order.setBalance_amount(queryOrder.getBalanceAmount());
        order.setAmount(queryOrder.getAmount());
        order.setCard_info(queryOrder.getCard_info());
        order.setRrn(queryOrder.getRrn());
        order.setAuth_id_resp(queryOrder.getAuthIdResp());
        order.setField55(queryOrder.getField55());
        order.setField56(queryOrder.getField56());
        order.setField62(queryOrder.getField62());
        order.setField63(queryOrder.getField63());

        QueryAndRefundActivity.OrderBean = order;
        TransactionActivity.amount = getRequest().getAmount();
        Intent intent = new Intent();
        intent.setClassName(activity.getPackageName(), QueryAndRefundActivity.class.getName());
        activity.startActivity(intent);
    }

    /**
     * Builds the query with an empty APP_ID, the given transaction type and the request's
     * original_id, then runs it asynchronously. The outcome is handled in the listener rather than
     * returned.
     */
    public void doExPOSQueryOrder(final Activity activity, String transtype) {

        LogUtil.d(TAG, "doExPOSQueryOrder");

        QueryOrderRequest obj = new QueryOrderRequest();
        obj.setAPP_ID("");
        obj.setTrans_Type(transtype);
        // Throws at once if the request has been reset to null, before any network call is made.
        obj.setTrans_Orderid(getRequest().getOriginal_id());

        final ApiQueryOrder call = new ApiQueryOrder(activity, obj);
        call.asyncExecute(new RestGetJson.Listener() {
            // A transport failure does nothing here: nothing is logged and no screen opens.
            @Override
            public void failure() {

            }

            @Override
            public void success(ResponseBean data) {
                String result = data.getResult_code();
                // Only result code 000 proceeds to the refund screen; any other code is just
                // logged. A null code makes the String switch throw.
                switch (result) {
                    case "000":
                        LogUtil.d(TAG, "doExPOSQueryOrder.success=" + gson.toJson(data));

                        // Re-parses the data object's JSON text into a QueryOrderResponse before
                        // copying it.
                        QueryOrderResponse queryOrderRequest = gson.fromJson(data.getDataJsnObj().toString(), new TypeToken<QueryOrderResponse>() {
                        }.getType());

                        LogUtil.d(TAG, "doExPOSQueryOrder.refundOrder=" + gson.toJson(queryOrderRequest));

                        doExPOSRefund(activity, queryOrderRequest);
                        break;
                    default:
                        LogUtil.e(TAG, "doExPOSQueryOrder.fail=" + gson.toJson(data));
                        break;
                }
            }
        });
    }

    public ExPOSRequest getRequest() {
        return request;
    }

    public void setRequest(ExPOSRequest request) {
        this.request = request;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }

    public boolean isExPOS() {
        return isExPOS;
    }

    public void setExPOS(boolean exPOS) {
        this.isExPOS = exPOS;
    }

    /**
     * Marks the request as validated and leaves it stored for the query and refund steps.
     */
    public void notifySuccess() {
        this.isExPOS = true;
    }

    /**
     * Clears both the flag and the stored request, so doExPOSQueryOrder cannot run again until
     * init loads a new request.
     */
    public void notifyReset() {
        this.isExPOS = false;
        this.request = null;
        LogUtil.d(TAG, "exPOS reset~");
    }
}
