/*
 * Runs one scan-to-pay transaction for the barcode passed in the fragment arguments and shows its
 * outcome. init reads the barcode and prepares the toolbar and an amount row. doScanPayTxn then
 * picks a trade configuration from the login data by the barcode's first two characters and sends
 * either an inner or an outer pay request. Each response callback maps the result code to one of
 * three outcome strings in txnResult, and setResultUI turns that into a success, failure or
 * pending screen. From the pending state, doRetryTxn queries the same transaction again, either
 * when the user taps retry or on a Handler timer every ten seconds while retryCount is below
 * three.
 */
package com.evnemex.mcss.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evnemex.mcss.R;
import com.evnemex.mcss.activity.LoginActivity;
import com.evnemex.mcss.activity.MainActivity;
import com.evnemex.mcss.activity.TransactionActivity;
import com.evnemex.mcss.adapter.AmountListAdapter;
import com.evnemex.mcss.api.ApiInnerRetryPayTxn;
import com.evnemex.mcss.api.ApiInnerScanPayTxn;
import com.evnemex.mcss.api.ApiOuterRetryPayTxn;
import com.evnemex.mcss.api.ApiOuterScanPayTxn;
import com.evnemex.mcss.databinding.ActivityTransactionBinding;
import com.evnemex.mcss.databinding.FragmentTxnResultBinding;
import com.evnemex.mcss.gsonobjects.request.InnerTxnRequest;
import com.evnemex.mcss.gsonobjects.request.OuterTxnRequest;
import com.evnemex.mcss.gsonobjects.response.InnerScanPayTxnData;
import com.evnemex.mcss.gsonobjects.response.NewsBean;
import com.evnemex.mcss.gsonobjects.response.OuterScanPayTxnData;
import com.evnemex.mcss.gsonobjects.response.QueryBean;
import com.evnemex.mcss.gsonobjects.response.ResponseBean;
import com.evnemex.mcss.gsonobjects.response.TradBean;
import com.evnemex.mcss.http.RestGetJson;
import com.evnemex.mcss.utils.LogUtil;
import com.evnemex.mcss.utils.TxnUtil;
import com.evnemex.mcss.utils.Utility;

import java.util.ArrayList;
import java.util.List;

public class TxnResultFragment extends BaseFragment<FragmentTxnResultBinding> {

    /**
     * Set from the "BARCODE" argument in init; doScanPayTxn takes its first two characters, so it
     * must be non-null and at least two characters long.
     */
    private String barcode;
    /**
     * setResultUI switches on the literal strings, not on these fields, so changing a value here
     * also means changing the matching case there.
     */
    private final String TXN_SUCCESS = "TXN_SUCCESS";
    private final String TXN_FAILURE = "TXN_FAILURE";
    private final String TXN_ON_THE_WAY = "TXN_ON_THE_WAY";
    /**
     * Stays null until a response or the wallet check sets it; setResultUI does nothing while it
     * is null.
     */
    private String txnResult;

    /**
     * Matched by substring against each TradBean's barcode_first_two in doScanPayTxn.
     */
    private String prefixScanResult;

    /**
     * Counts only timer-driven retries: retryTimer increments it after calling doRetryTxn, and
     * taps on the retry button leave it unchanged. Starting at 0, the first 502 schedules a retry.
     * After the third timed retry the count is 3, and a further 502 schedules nothing.
     */
    private int retryCount = 0;
    /**
     * Delay in milliseconds for postDelayed: 10 * 1000 = 10000, so ten seconds between timed
     * retries.
     */
    private int RETRY_INTERVAL = 10 * 1000;

    //RetryParm
    private QueryBean queryParam;
    /**
     * Last decoded response data for each path, replaced by every response that carries a data
     * object, retry responses included; retry requests are built from these, so while one is null
     * the matching retry sends nothing.
     */
    private InnerScanPayTxnData innerScanPayTxnData;
    private OuterScanPayTxnData outerScanPayTxnData;

    /**
     * Trade configuration chosen in doScanPayTxn; its wallet_type selects the inner ("1") or outer
     * ("2") path for both the first call and every retry.
     */
    private TradBean walletParam;
    /**
     * Kept after the first call: doRetryTxn resends innerTxnRequest unchanged for the JKOS wallet
     * and reads its wallet for every inner retry.
     */
    private InnerTxnRequest innerTxnRequest;
    private OuterTxnRequest outerTxnRequest;

    /**
     * Created with the no-argument constructor, so it posts to the Looper of the thread that
     * constructs the fragment.
     */
    private android.os.Handler handler = new Handler();
    /**
     * Set true only by UI_SUCCESS and false only by UI_FAILURE; the pending screen leaves it as it
     * was. The finish button and result icon read it to choose which crossUtils notification to
     * send.
     */
    private boolean isCrossSuccess = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_txn_result;
    }

    @Override
    protected String getTAG() {
        return this.getClass().getSimpleName();
    }

    @Override
    protected void init() {
        // Views are set up before the transaction starts because the response callbacks write to
        // mBinding and the toolbar.
        barcode = getArguments().getString("BARCODE");
        initViews();
        doScanPayTxn();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Drops any scheduled retry so nothing runs while the fragment is stopped; nothing posts
        // it again on restart, and retryCount is not reset.
        handler.removeCallbacks(retryTimer); //停止Timer
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initViews() {
        // Assumes the host is a TransactionActivity. Hiding the left toolbar button and clearing
        // its listener removes that way out while the transaction is on this screen.
        ActivityTransactionBinding bind = ((TransactionActivity)getActivity()).mBinding;
        bind.toolbarTransaction.btnLeftLayout.setOnClickListener(null);
        bind.toolbarTransaction.btnLeftLayout.setVisibility(View.GONE);

        bind.toolbarTransaction.tvRightWording.setText(getString(R.string.finish));
        bind.toolbarTransaction.btnRightLayout.setVisibility(View.VISIBLE);
        bind.toolbarTransaction.btnRightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In cross mode the outcome is reported through crossUtils. Because only
                // UI_SUCCESS sets isCrossSuccess, leaving from a pending or never-resolved state
                // reports failure.
                if(crossUtils.isFromCross){
                    if(isCrossSuccess){
                        crossUtils.notifySuccess(getActivity());
                    }else{
                        crossUtils.notifyFail(getActivity());
                    }

                }else{
                    goMainPage();
                }
            }
        });

        // Same action as the finish button; the icon is visible only on the success and failure
        // screens.
        mBinding.ivIconResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(crossUtils.isFromCross){
                    if(isCrossSuccess){
                        crossUtils.notifySuccess(getActivity());
                    }else{
                        crossUtils.notifyFail(getActivity());
                    }
                }else{
                    goMainPage();
                }
            }
        });

        // Shows the requested TransactionActivity.amount as a single row before any response
        // arrives; UI_SUCCESS replaces it only for inner-path results.
        AmountListAdapter adapter = new AmountListAdapter();
        List<NewsBean> mdata = new ArrayList<>();

        NewsBean amtBean = new NewsBean();
        amtBean.setTITLE(getString(R.string.pay) + getString(R.string.colon));
        amtBean.setCASE_CONTENT(Utility.currency$Format(TransactionActivity.amount));

        mdata.add(amtBean);

        adapter.setData(mdata);
        mBinding.rcListView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mBinding.rcListView.setAdapter(adapter);
    }

    public void goMainPage() {
        // Resets the exPOS side first when it is active, then opens MainActivity and finishes the
        // host activity.
        if(exPOSUtils.isExPOS()){
            exPOSUtils.notifyReset();
        }
        startActivity(new Intent(getActivity(), MainActivity.class));
        getActivity().finish();
    }

    private void doScanPayTxn() {
        // substring(0, 2) throws on a barcode shorter than two characters, before any
        // configuration is checked.
        prefixScanResult = barcode.substring(0, 2);

        TradBean scanType2WalletBean = null;
        // Beans with a null prefix or scantype are skipped. The first bean whose barcode_first_two
        // contains the prefix and whose scantype is "2" wins and ends the loop. Otherwise the last
        // TWQRP bean with scantype "2" is kept as a fallback. Example: with barcode "28…" and
        // beans [TWQRP/"2", prefix containing "28"/"2"], the first is kept as fallback and the
        // second is chosen.
        for (TradBean bean : MainActivity.loginData.getStore().getTrad()) {
            if (bean.getBarcode_first_two() == null || bean.getScantype() == null) {
                continue;
            }
            //優先使用scan prefix 和 scantype都同時成立者
            //若沒有，則使用TWQRP且scantype為2者
            if (bean.getBarcode_first_two().contains(prefixScanResult) && bean.getScantype().equals("2")) {
                walletParam = bean;
                if(crossUtils.isFromCross) crossUtils.updateWallet(walletParam);
                break;
            } else if (bean.getWallet().equals("TWQRP") && bean.getScantype().equals("2")) {
                if(crossUtils.isFromCross) crossUtils.updateWallet(bean);
                scanType2WalletBean = bean;
            }
        }

        if (walletParam == null) {
            if (scanType2WalletBean != null) {
                //使用ScanType為2的wallet
                walletParam = scanType2WalletBean;
                if(crossUtils.isFromCross) crossUtils.updateWallet(walletParam);
            }else {
                // No matching configuration: an error dialog and the failure screen are shown, and
                // no request is sent.
                Utility.showDialog(getActivity(), getString(R.string.err), getString(R.string.wallet_not_support));
                LogUtil.d(TAG, "Wallet Code Header Does Not Match!!!");
                txnResult = TXN_FAILURE;
                setResultUI();
                return;
            }
        }

        if (walletParam != null) {
            // A wallet_type other than "1" or "2" sends nothing and leaves the screen in its
            // initial state with txnResult null.
            switch (walletParam.getWallet_type()) { //1-呼叫inner支付 2-呼叫outer支付
                case "1":
                    // TxnUtil builds the request from the configuration, amount, barcode and cross
                    // info; it is stored in the field so doRetryTxn can reuse it.
                    innerTxnRequest = TxnUtil.getInnerScanPayRequest(walletParam, TransactionActivity.amount, barcode, crossUtils.getCrossInfo());
                    callInnerScanPayApi(innerTxnRequest);
                    break;
                case "2":
                    outerTxnRequest = TxnUtil.getOuterScanPayRequest(walletParam, TransactionActivity.amount, barcode, crossUtils.getCrossInfo());
                    callOuterScanPayApi(outerTxnRequest);
                    break;
            }
        } else {
            Utility.showDialog(getActivity(), getString(R.string.err), getString(R.string.wallet_not_support));
            LogUtil.d(TAG, "Wallet Params does NOT exist!!!");
            txnResult = TXN_FAILURE;
            setResultUI();
        }
    }

    private void callOuterScanPayApi(OuterTxnRequest request) {
        LogUtil.d(TAG, "callOuterScanPayApi()!!!");
        new ApiOuterScanPayTxn(getActivity(), request).asyncExecute(new RestGetJson.Listener() {
            @Override
            public void success(ResponseBean result) {
                Gson gson = new Gson();

                // Decoded before the result code is checked so that a 502 response still leaves
                // the orderid that the outer retry request needs.
                if (result.getDataJsnObj() != null) {
                    outerScanPayTxnData = gson.fromJson(result.getDataJsnObj().toString(), new TypeToken<OuterScanPayTxnData>() {
                    }.getType());
                }

                switch (result.getResult_code()) {
                    case "401": //伺服器資料錯誤
                        serverDataErr(result.getResult_msg());
                        break;
                    case "000": //交易成功
                        txnResult = TXN_SUCCESS;
                        setResultUI();
                        // Success runs crossUtils.autoCloseCrossAndReturnIfNeed after the success
                        // screen is shown.
                        crossUtils.autoCloseCrossAndReturnIfNeed();
                        break;
                    case "501": //交易失敗
                        txnResult = TXN_FAILURE;
                        setResultUI();
                        // Compares the response timestamp with the first 14 characters of orderid.
                        // A difference above 5 * 60 * 1000 = 300000 ms shows the system-time
                        // message, so 400000 ms would show it. A shorter orderid gives 0 and the
                        // server's message is shown instead. Without a data object no dialog
                        // appears.
                        if (result.getDataJsnObj() != null) {
                            //判斷失敗原因是否是時差
                            String resTime = result.getDataJsnObj().optString("timestamp", "");
                            String orderId = result.getDataJsnObj().optString("orderid", "");
                            long diffMils = orderId.length() >= 14 ? Utility.checkDateDiff(resTime, orderId.substring(0, 14)) : 0;
                            if (diffMils > (5 * 60 * 1000)) {
                                LogUtil.d(TAG, "Time Diff: " + diffMils);
                                Utility.showDialog(getActivity(), getString(R.string.err), getString(R.string.system_time_not_correct));
                            } else {
                                Utility.showDialog(getActivity(), getString(R.string.err), result.getResult_msg());
                            }
                        }
                        break;
                    case "502": //進行retry call api
                        //Retry機制
                        if (retryCount < 3) {
                            startRetry();
                        }else{
                            if (crossUtils.isFromCross) {
                                crossUtils.notifyFail(getActivity());
                                break;
                            }
                        }

                        txnResult = TXN_ON_THE_WAY;
                        setResultUI();
                        break;
                    case "304": //身份逾時或異常。帶回login頁
                        ApiIdleTimeOut(result.getResult_msg());
                        break;
                    default:
                        // Unknown codes only show the server message when there is one; the screen
                        // and txnResult are left unchanged.
                        if (result.getResult_msg() != null) {
                            Utility.showDialog(getActivity(), getString(R.string.err), result.getResult_msg());
                        }
                        break;
                }
            }

            @Override
            public void failure() {
                // A call that fails without a response is shown as pending, offering the retry
                // button, rather than as a failure.
                txnResult = TXN_ON_THE_WAY;
                setResultUI();
            }
        });
    }

    private void callInnerScanPayApi(InnerTxnRequest request) {
        LogUtil.d(TAG, "callInnerScanPayApi()!!!");
        new ApiInnerScanPayTxn(getActivity(), request).asyncExecute(new RestGetJson.Listener() {
            @Override
            public void success(ResponseBean result) {
                // A data object that does not decode is logged, innerScanPayTxnData keeps its
                // earlier value, and the result code is still handled below.
                try {
                    Gson gson = new Gson();
                    if (result.getDataJsnObj() != null) {
                        LogUtil.i(TAG, "ApiInnerScanPayTxn:" + gson.toJson(result.getDataJsnObj()));
                        innerScanPayTxnData = gson.fromJson(result.getDataJsnObj().toString(), new TypeToken<InnerScanPayTxnData>() {
                        }.getType());
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage(), e);
                }

                switch (result.getResult_code()) {
                    case "401": //伺服器資料錯誤
                        serverDataErr(result.getResult_msg());
                        break;
                    case "000": //交易成功
                        txnResult = TXN_SUCCESS;
                        setResultUI();
                        crossUtils.autoCloseCrossAndReturnIfNeed();
                        break;
                    case "501": //交易失敗
                        txnResult = TXN_FAILURE;
                        setResultUI();

                        if (result.getDataJsnObj() != null) {
                            //判斷失敗原因是否是時差
                            String dateNow = result.getDataJsnObj().optString("MerchantTradeDate", "")
                                    + result.getDataJsnObj().optString("MerchantTradeTime", "");
                            String dateResp = result.getDataJsnObj().optString("ServiceTradeDate", "")
                                    + result.getDataJsnObj().optString("ServiceTradeTime", "");
                            long diffMils = Utility.checkDateDiff(dateResp, dateNow);
                            if (diffMils > (5 * 60 * 1000)) {
                                LogUtil.d(TAG, "Time Diff: " + diffMils);
                                Utility.showDialog(getActivity(), getString(R.string.err), getString(R.string.system_time_not_correct));
                            } else {
                                Utility.showDialog(getActivity(), getString(R.string.err), result.getResult_msg());
                            }
                        }
                        break;
                    case "502": //進行retry call api
                        //Retry機制
                        if (retryCount < 3) {
                            startRetry();
                        }else{
                            if (crossUtils.isFromCross) {
                                crossUtils.notifyFail(getActivity());
                                break;
                            }
                        }

                        txnResult = TXN_ON_THE_WAY;
                        setResultUI();
                        break;
                    case "304": //身份逾時或異常。帶回login頁
                        ApiIdleTimeOut(result.getResult_msg());
                        break;
                    // Unlike the outer path, unknown codes here show nothing.
                    default:
                        break;
                }
            }

            @Override
            public void failure() {
                txnResult = TXN_ON_THE_WAY;
                setResultUI();
            }
        });
    }

    //Retry機制結果
    private void setResultUI() {
        // A null txnResult, or a value matching no case, leaves the screen untouched.
        if (txnResult != null) {
            switch (txnResult) {
                case "TXN_FAILURE":
                    UI_FAILURE();
                    break;
                case "TXN_SUCCESS":
                    UI_SUCCESS();
                    break;
                case "TXN_ON_THE_WAY":
                    UI_ON_THE_WAY();
                    break;
            }
        }
    }

    /**
     * Hides the retry layout and clears the retry listener, so no further manual retries can start
     * from this screen.
     */
    private void UI_SUCCESS() {
        isCrossSuccess = true;
        mBinding.layoutRetry.setVisibility(View.GONE);
        mBinding.ivIconResult.setVisibility(View.VISIBLE);
        mBinding.ivIconResult.setImageResource(R.drawable.icon_success);
        mBinding.tvResultMsg.setText(R.string.transaction_success);
        mBinding.ivRetry.setOnClickListener(null);

        //refreshTableView
        if(innerScanPayTxnData != null) {
            AmountListAdapter adapter = new AmountListAdapter();
            List<NewsBean> mdata = new ArrayList<>();

            NewsBean amtBean = new NewsBean();
            amtBean.setTITLE(getString(R.string.pay) + getString(R.string.colon));
            amtBean.setCASE_CONTENT(Utility.currency$Format(innerScanPayTxnData.getTradeAmount()));
            amtBean.setSTART_DT("Y");

            mdata.add(amtBean);

            // A nonzero bonus point amount adds the funding amount and the bonus amount as two
            // more rows; with 0, only the pay row from the response is shown.
            if(innerScanPayTxnData.getWalletBonisPointAmount() != 0){
                //實付金額
                NewsBean amtBean2 = new NewsBean();
                amtBean2.setTITLE(getString(R.string.redeem_actual_amount) + getString(R.string.colon));
                amtBean2.setCASE_CONTENT(Utility.currency$Format(innerScanPayTxnData.getFundingTradeAmount()));

                mdata.add(amtBean2);

                //折抵金額
                NewsBean amtBean3 = new NewsBean();
                amtBean3.setTITLE(getString(R.string.redeem_amount) + getString(R.string.colon));
                amtBean3.setCASE_CONTENT(Utility.currency$Format(innerScanPayTxnData.getWalletBonisPointAmount()));

                mdata.add(amtBean3);
            }

            adapter.setData(mdata);
            mBinding.rcListView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            mBinding.rcListView.setAdapter(adapter);
        }
    }

    /**
     * Mirrors UI_SUCCESS with the failure icon and text; isCrossSuccess goes false, so the finish
     * actions report failure in cross mode.
     */
    private void UI_FAILURE() {
        isCrossSuccess = false;
        mBinding.layoutRetry.setVisibility(View.GONE);
        mBinding.ivIconResult.setVisibility(View.VISIBLE);
        mBinding.ivIconResult.setImageResource(R.drawable.icon_failure);
        mBinding.tvResultMsg.setText(R.string.transaction_failure);
        mBinding.ivRetry.setOnClickListener(null);
    }

    /**
     * Hides the result icon, so only the toolbar finish button can leave. The retry button calls
     * doRetryTxn directly, outside the timer, without changing retryCount or isCrossSuccess.
     */
    private void UI_ON_THE_WAY() {
        mBinding.layoutRetry.setVisibility(View.VISIBLE);
        mBinding.ivIconResult.setVisibility(View.GONE);
        mBinding.tvResultMsg.setText(R.string.transaction_on_the_way);
        mBinding.ivRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doRetryTxn();
            }
        });
    }

    private void doRetryTxn() {
        List<QueryBean> queryArr = MainActivity.loginData.getStore().getQuery();

        //配對相對應的query
        if (walletParam == null) {
            return;
        }

        // First query entry with the same merchantid and store_id as walletParam wins; entries
        // with a null prefix or scantype are skipped, and no match leaves queryParam unchanged.
        for (QueryBean qBean : queryArr) {
            if (qBean.getBarcode_first_two() == null || qBean.getScantype() == null) {
                continue;
            }
            if (walletParam.getMerchantid().equals(qBean.getMerchantid()) && walletParam.getStore_id().equals(qBean.getStore_id())) {
                queryParam = qBean;
                break;
            }
        }

        switch (walletParam.getWallet_type()) { //1-呼叫inner支付 2-呼叫outer支付
            case "1":
                //防呆
                if (innerScanPayTxnData == null) {
                    return;
                }

                // JKOS resends the original scan request. Other inner wallets build a retry
                // request from the last response: the service trade number for "PI", the merchant
                // trade number otherwise, plus barcode, merchant date, time and trade type.
                if(innerTxnRequest.getWallet().equals("JKOS")){
                    callInnerScanPayApi(innerTxnRequest);
                }else{
                    String tradeno = innerTxnRequest.getWallet().equals("PI") ? innerScanPayTxnData.getServiceTradeNo() : innerScanPayTxnData.getMerchantTradeNo();
                    // This local variable shadows the field, so the field keeps the original scan
                    // request for later JKOS checks.
                    InnerTxnRequest innerTxnRequest = TxnUtil.getInnerRetryRequest(walletParam, tradeno, innerScanPayTxnData.getBarCode1(), innerScanPayTxnData.getMerchantTradeDate(), innerScanPayTxnData.getMerchantTradeTime(), innerScanPayTxnData.getTradeType(), crossUtils.getCrossInfo());
                    callInnerRetryApi(innerTxnRequest);
                }
                break;
            case "2":
                //防呆
                if (outerScanPayTxnData == null) {
                    return;
                }

                // Built from queryParam, the last decoded orderid and the literal "P"; queryParam
                // may still be null if no query entry matched.
                OuterTxnRequest outerTxnRequest = TxnUtil.getOuterRetryRequest(queryParam, outerScanPayTxnData.getOrderid(), "P", crossUtils.getCrossInfo());
                callOuterRetryApi(outerTxnRequest);
                break;
        }
    }

    /**
     * Differs from the scan handler: success also cancels a pending timer, 501 in cross mode
     * notifies failure without showing the failure screen, and a call with no response changes
     * nothing.
     */
    private void callInnerRetryApi(InnerTxnRequest request) {
        LogUtil.d(TAG, "callInnerRetryApi()!!!");
        new ApiInnerRetryPayTxn(getActivity(), request).asyncExecute(new RestGetJson.Listener() {
            @Override
            public void success(ResponseBean result) {
                Gson gson = new Gson();

                if (result.getDataJsnObj() != null) {
                    innerScanPayTxnData = gson.fromJson(result.getDataJsnObj().toString(), new TypeToken<InnerScanPayTxnData>() {
                    }.getType());
                }

                switch (result.getResult_code()) {
                    case "401": //伺服器資料錯誤
                        serverDataErr(result.getResult_msg());
                        break;
                    case "000": //交易成功
                        txnResult = TXN_SUCCESS;
                        setResultUI();
                        // Cancels a timed retry that may still be scheduled, for example when a
                        // manual retry succeeds first.
                        handler.removeCallbacks(retryTimer); //停止Timer
                        break;
                    case "501": //交易失敗
                        if (crossUtils.isFromCross) {
                            crossUtils.notifyFail(getActivity());
                            break;
                        }
                        txnResult = TXN_FAILURE;
                        setResultUI();
                        break;
                    case "502": //進行retry call api
                        if (retryCount < 3) {
                            startRetry();
                        }else{
                            if (crossUtils.isFromCross) {
                                crossUtils.notifyFail(getActivity());
                                break;
                            }
                        }

                        txnResult = TXN_ON_THE_WAY;
                        setResultUI();
                        break;
                    case "304": //身份逾時或異常。帶回login頁
                        ApiIdleTimeOut(result.getResult_msg());
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void failure() {
            }
        });
    }

    /**
     * Same mapping as callInnerRetryApi except that 501 and 502 have no cross-mode branch; at
     * three timed retries a 502 just shows the pending screen.
     */
    private void callOuterRetryApi(OuterTxnRequest request) {
        LogUtil.d(TAG, "callOuterRetryApi()!!!");
        new ApiOuterRetryPayTxn(getActivity(), request).asyncExecute(new RestGetJson.Listener() {
            @Override
            public void success(ResponseBean result) {
                Gson gson = new Gson();

                if (result.getDataJsnObj() != null) {
                    outerScanPayTxnData = gson.fromJson(result.getDataJsnObj().toString(), new TypeToken<OuterScanPayTxnData>() {
                    }.getType());
                }

                switch (result.getResult_code()) {
                    case "401": //伺服器資料錯誤
                        serverDataErr(result.getResult_msg());
                        break;
                    case "000": //交易成功
                        txnResult = TXN_SUCCESS;
                        setResultUI();
                        handler.removeCallbacks(retryTimer); //停止Timer
                        break;
                    case "501": //交易失敗
                        txnResult = TXN_FAILURE;
                        setResultUI();
                        break;
                    case "502": //進行retry call api
                        if (retryCount < 3) {
                            startRetry();
                        }

                        txnResult = TXN_ON_THE_WAY;
                        setResultUI();
                        break;
                    case "304": //身份逾時或異常。帶回login頁
                        ApiIdleTimeOut(result.getResult_msg());
                        break;
                }
            }

            @Override
            public void failure() {
            }
        });
    }

    //重新Query機制
    private Runnable retryTimer = new Runnable() {
        // Runs on the handler's thread. doRetryTxn only sends the request, so retryCount is
        // already incremented when its response arrives and decides whether to schedule again. An
        // exception is logged and skips the increment.
        public void run() {
            try {
                doRetryTxn();

                retryCount++;
            } catch (Exception e) {
                Log.e(TAG, e.getMessage(), e);
            }
        }
    };

    private void startRetry() {
        // Removing before posting keeps at most one retry scheduled; a new 502 restarts the
        // ten-second delay instead of stacking another timer.
        handler.removeCallbacks(retryTimer);
        handler.postDelayed(retryTimer, RETRY_INTERVAL);
    }

    /**
     * 身份逾時或異常，帶回login頁
     */
    private void ApiIdleTimeOut(String msg) {
        // Shows the server message; its button delegates to crossUtils in cross mode, otherwise
        // resets exPOS if active and returns to LoginActivity.
        Utility.showDialog(getActivity(),
                getString(R.string.err), msg,
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        if (crossUtils.isFromCross) {
                            crossUtils.errorCode304restartActivity(getActivity());
                            return;
                        }
                        if(exPOSUtils.isExPOS()){
                            exPOSUtils.notifyReset();
                        }
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        // If LoginActivity is already in the task, the activities above it are
                        // cleared instead of a second login screen being stacked.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        getActivity().finish();
                    }
                });

    }

    /**
     * 伺服器資料錯誤，帶回主頁
     */
    private void serverDataErr(String msg) {
        // Shows the server message; its button reports failure through crossUtils in cross mode,
        // otherwise resets exPOS if active and returns to MainActivity like goMainPage.
        Utility.showDialog(getActivity(),
                getString(R.string.err), msg,
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog,
                                        DialogAction which) {
                        if (crossUtils.isFromCross) {
                            crossUtils.notifyFail(getActivity());
                            return;
                        }
                        if(exPOSUtils.isExPOS()){
                            exPOSUtils.notifyReset();
                        }
                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        startActivity(intent);
                        getActivity().finish();
                    }
                });
    }
}
