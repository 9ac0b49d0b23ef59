/*
 * Drives one card-tap transaction from device checks through a chain of asynchronous API callbacks
 * to a result page, a signature page or the main page. onResume starts the chain when txnRunning
 * is false: NFC, GPS, merchant-field and location checks, then SDK init and attestation. onPause
 * and onDestroy cancel the SDK transaction and stop the timer, the dialog and the location search.
 * The SDK calls back through the TapToPhoneFragmentEvent methods, which run resend, reversal and
 * BDK, then EMV, then a sale, refund or cancel call. Each of those outcomes goes through a
 * reversal call before an optional TIS call, using the shared log from
 * App.getInstance().getTxLog().
 */
package com.evnemex.mcss.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;

import com.evnemex.mcss.App;
import com.evnemex.mcss.R;
import com.evnemex.mcss.activity.MainActivity;
import com.evnemex.mcss.activity.QueryAndRefundActivity;
import com.evnemex.mcss.activity.TransactionActivity;
import com.evnemex.mcss.creditcard.TapToPhoneApiEvent;
import com.evnemex.mcss.creditcard.TapToPhoneCallApi;
import com.evnemex.mcss.creditcard.TapToPhoneCallSDK;
import com.evnemex.mcss.creditcard.TapToPhoneFragmentEvent;
import com.evnemex.mcss.creditcard.TapToPhoneGetLocation;
import com.evnemex.mcss.creditcard.TapToPhoneServiceCheck;
import com.evnemex.mcss.creditcard.TapToPhoneTxLog;
import com.evnemex.mcss.creditcard.TapToPhoneTxnBean;
import com.evnemex.mcss.customview.LoadingDialog;
import com.evnemex.mcss.databinding.ActivityQueryAndRefundBinding;
import com.evnemex.mcss.databinding.ActivityTransactionBinding;
import com.evnemex.mcss.databinding.FragmentTapToPhoneBinding;
import com.evnemex.mcss.expos.ExPOSUtils;
import com.evnemex.mcss.utils.ConvertUtils;
import com.evnemex.mcss.utils.FragmentUtil;
import com.evnemex.mcss.utils.LogUtil;
import com.evnemex.mcss.utils.StringUtil;
import com.evnemex.mcss.utils.TapToPhoneUtils;
import com.evnemex.mcss.utils.Utility;

import java.util.Locale;

import my.com.elnefen.ssfasstapsdk.SSFasstapSDK;

/**
 * Hosts the tap-to-phone card screen for both purchases and refunds. It works as the callback for
 * the ElneFen SDK steps and for the follow-up API calls. Each API chain ends on a result page, a
 * signature page or the main page.
 */
public class TapToPhoneFragment extends BaseFragment<FragmentTapToPhoneBinding> implements TapToPhoneFragmentEvent {
    /**
     * The spinner currently on screen, or null when none is shown; showLoadingIcon dismisses the
     * old one first, so at most one is held here.
     */
    private LoadingDialog loadingDialog;
    /**
     * The active 30-second countdown, or null; stopTimer cancels it and clears the field before
     * any new one starts.
     */
    private CountDownTimer timer = null;
    /**
     * Set through setTxnRunning; while true, onResume does not start a new chain, onPause skips
     * teardown, and the toolbar back and cancel buttons do nothing.
     */
    private boolean txnRunning = false;

    /**
     * Only txnType and txnInstPeriod reach the arguments; initToolbar reads txnType to choose the
     * host activity, and startNfcProcess hands the whole bundle to the EMV step.
     */
    public static TapToPhoneFragment newInstance(TapToPhoneTxnBean tapToPhoneTxnBean) {
        TapToPhoneFragment fragment = new TapToPhoneFragment();

        Bundle bundle = new Bundle();
        bundle.putString("txnType", tapToPhoneTxnBean.getTxnType());
        bundle.putInt("txnInstPeriod", tapToPhoneTxnBean.getTxnInstPeriod());
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected String getTAG() {
        return this.getClass().getSimpleName();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tap_to_phone;
    }

    @Override
    protected void init() {
        initToolbar();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d(TAG, "TapToPhoneFragment onResume() txnRunning: [" + txnRunning + "]");

        // Without this guard, returning to the screen while a card read is in progress would start
        // a second check and attestation chain on top of it.
        if (!txnRunning) {
            startTxnFragment();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.d(TAG, "TapToPhoneFragment onPause() txnRunning: [" + txnRunning + "]");

        // A pause during a running transaction leaves the SDK read, timer and location search
        // alive; they are stopped later by onDestroy or a later pause.
        if (!txnRunning) {
            stopTxnFragment();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Teardown here ignores txnRunning, so leaving the screen for good always cancels the SDK
        // transaction.
        stopTxnFragment();
    }

    private void initToolbar() {
        // The purchase group must be hosted by TransactionActivity and the other types by
        // QueryAndRefundActivity, since each branch casts getActivity() to that class.
        if (Utility.getPurchaseGroup(getArguments().getString("txnType"))) {
            TransactionActivity activity = (TransactionActivity) getActivity();

            ActivityTransactionBinding activityBinding = activity.mBinding;
            activityBinding.toolbarTransaction.tvLeftWording.setVisibility(View.VISIBLE);
            activityBinding.toolbarTransaction.btnLeftLayout.setVisibility(View.VISIBLE);
            activityBinding.toolbarTransaction.tvLeftWording.setText(getString(R.string.collect_amount));
            // false marks a purchase, so runBackPressed ends in the activity's own back handling.
            activityBinding.toolbarTransaction.btnLeftLayout.setOnClickListener(view -> onRunBackPressed(false));

            activityBinding.toolbarTransaction.btnRightLayout.setVisibility(View.VISIBLE);
            activityBinding.toolbarTransaction.tvRightWording.setVisibility(View.VISIBLE);
            activityBinding.toolbarTransaction.tvRightWording.setText(getString(R.string.cancel));
            // Cancel goes through goMainPage, which ignores the tap while txnRunning is true.
            activityBinding.toolbarTransaction.btnRightLayout.setOnClickListener(this::goMainPage);

            //金額
            mBinding.tvTapCardAmount.setText(Utility.currencyNtFormat(TransactionActivity.amount));
        } else {
            QueryAndRefundActivity activity = (QueryAndRefundActivity) getActivity();

            ActivityQueryAndRefundBinding activityBinding = activity.mBinding;
            activityBinding.toolbarQueryRefund.tvLeftWording.setVisibility(View.VISIBLE);
            activityBinding.toolbarQueryRefund.btnLeftLayout.setVisibility(View.VISIBLE);
            activityBinding.toolbarQueryRefund.tvLeftWording.setText(getString(R.string.collect_refund_amount));
            activityBinding.toolbarQueryRefund.btnLeftLayout.setOnClickListener(view -> onRunBackPressed(true));

            activityBinding.toolbarQueryRefund.btnRightLayout.setVisibility(View.VISIBLE);
            activityBinding.toolbarQueryRefund.tvRightWording.setVisibility(View.VISIBLE);
            activityBinding.toolbarQueryRefund.tvRightWording.setText(getString(R.string.cancel));
            activityBinding.toolbarQueryRefund.btnRightLayout.setOnClickListener(this::goMainPage);

            //退款金額
            mBinding.tvTapCardAmount.setText(Utility.currencyNtFormat(TransactionActivity.amount * -1));

            //資料檢核
            String order_id = ConvertUtils.decryptAesString(QueryAndRefundActivity.OrderBean.getOrder_id(),
                    QueryAndRefundActivity.OrderBean.getTerminal_id(), QueryAndRefundActivity.OrderBean.getEn_card_no());
            // The spinner and the "checking data" hint appear only when the order id decrypts to a
            // non-empty value; nothing in this method dismisses the spinner, which is left to
            // dismissLoadingIcon or stopTxnFragment.
            if (!TextUtils.isEmpty(order_id)) {
                showLoadingIcon();
                mBinding.tvProcessHint.setText("資料檢核中...");
            }
        }

        //logo顯示
        String getValid_card_type = MainActivity.loginData.getValid_card_type();
        // The valid card types form a comma list matched without case, so "visa,JCB" shows two
        // logos; a null or empty list shows none, and DISCOVER turns on both the Discover and the
        // DCI logo.
        if (getValid_card_type != null && getValid_card_type.length() > 0) {
            for (String card_type : getValid_card_type.split(",")) {
                if (card_type.equalsIgnoreCase("VISA")) {
                    mBinding.ivVisa.setVisibility(View.VISIBLE);
                }
                if (card_type.equalsIgnoreCase("MASTERCARD")) {
                    mBinding.ivMastercard.setVisibility(View.VISIBLE);
                }
                if (card_type.equalsIgnoreCase("JCB")) {
                    mBinding.ivJcb.setVisibility(View.VISIBLE);
                }
                if (card_type.equalsIgnoreCase("DISCOVER")) {
                    mBinding.ivDiscover.setVisibility(View.VISIBLE);
                    mBinding.ivDci.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * The checks run in order and the first one that fails shows its message in a dialog that
     * leads to the main page; any exception skips the dialog and calls runMainPage directly.
     */
    private void startTxnFragment() {
        try {
            //NFC檢核
            if (!TapToPhoneServiceCheck.checkNfcEnable(getActivity())) {
                doMainPageDialog(getActivity().getString(R.string.nfc_disable));
                return;
            }

            //GPS檢核
            if (!TapToPhoneServiceCheck.checkGpsEnable(getActivity())) {
                doMainPageDialog(getActivity().getString(R.string.location_disable));
                return;
            }

            //商戶欄位檢核
            if (!TapToPhoneServiceCheck.checkMerchantFields()) {
                doMainPageDialog(getActivity().getString(R.string.merchant_field_error));
                return;
            }

            //搜尋GPS位置
            if (!TapToPhoneGetLocation.startGpsSearch(getActivity())) {
                doMainPageDialog(getActivity().getString(R.string.get_location_error));
                return;
            }

            //SoftSpace許可初始化
            final TapToPhoneCallSDK tapToPhoneCallSDK = TapToPhoneCallSDK.getInstance();
            String client_id = MainActivity.loginData.getClient_id();

            // Attestation runs only after a successful init, and passing this lets the SDK call
            // back into the event methods below.
            if (tapToPhoneCallSDK.initElneFenSDK(client_id)) {
                //SoftSpace認證
                tapToPhoneCallSDK.runElneFenAttest(client_id, this);
            } else {
                doMainPageDialog(getActivity().getString(R.string.permission_failed));
            }

        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage(), e);
            runMainPage();
        }
    }

    private void stopTxnFragment() {
        // All steps share one try, so an exception from an earlier step skips the later ones,
        // including the reset of txnRunning.
        try {
            //關閉NFC
            SSFasstapSDK.getInstance().getTransaction().cancelTransaction();

            //關閉Timer
            stopTimer();

            //dismiss對話框
            dismissLoadingIcon();

            //關閉GPS位置
            TapToPhoneGetLocation.stopGpsSearch();

            txnRunning = false;
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage(), e);
        }
    }

    //Resend
    @Override
    public void doTapToPhoneProcess() {
        // Starts the resend, reversal, BDK, EMV chain; each step moves on only on success, and
        // either failure kind ends in doErrorDialog.
        TapToPhoneCallApi.callResendTisApi(getActivity(), new TapToPhoneApiEvent() {
            @Override
            public void success(String result) {
                runReversalProcess();
            }

            @Override
            public void failure(String result) {
                doErrorDialog(result);
            }

            @Override
            public void failureHttp(String result) {
                doErrorDialog(result);
            }
        });
    }

    //Reversal
    private void runReversalProcess() {
        TapToPhoneCallApi.callReversalApi(getActivity(), new TapToPhoneApiEvent() {
            @Override
            public void success(String result) {
                startNfcProcess();
            }

            @Override
            public void failure(String result) {
                doErrorDialog(result);
            }

            @Override
            public void failureHttp(String result) {
                doErrorDialog(result);
            }
        });
    }

    //Get BDK → 啟動NFC
    private void startNfcProcess() {
        final TapToPhoneCallSDK tapToPhoneCallSDK = TapToPhoneCallSDK.getInstance();
        final TapToPhoneFragment fragmentEvent = this;

        // The BDK call uses a log built fresh from the login data, not the shared transaction log;
        // on success the EMV step gets this fragment's arguments and this fragment as its
        // callback.
        TapToPhoneCallApi.callBdkApi(getActivity(), TapToPhoneUtils.initTransLog(MainActivity.loginData), new TapToPhoneApiEvent() {
            @Override
            public void success(String result) {
                //BDK SDK
                tapToPhoneCallSDK.runElneFenEMV(getActivity(), getArguments(), fragmentEvent);
            }

            @Override
            public void failure(String result) {
                doErrorDialog(result);
            }

            @Override
            public void failureHttp(String result) {
                doErrorDialog(result);
            }
        });
    }

    //Sale
    @Override
    public void doSaleProcess() {
        // An HTTP failure sets isReversal, which later sends the user to the main page with no
        // result page; an API failure still reaches a failed result page.
        TapToPhoneCallApi.callSaleApi(getActivity(), App.getInstance().getTxLog(), new TapToPhoneApiEvent() {
            @Override
            public void success(String result) {
                goResultPageWithReversalProcess(false, true, result);
            }

            @Override
            public void failure(String result) {
                goResultPageWithReversalProcess(false, false, result);
            }

            @Override
            public void failureHttp(String result) {
                goResultPageWithReversalProcess(true, false, result);
            }
        });
    }

    //Refund
    @Override
    public void doRefundProcess() {
        // Same outcome mapping as doSaleProcess, with the refund call on the shared transaction
        // log.
        TapToPhoneCallApi.callRefundApi(getActivity(), App.getInstance().getTxLog(), new TapToPhoneApiEvent() {
            @Override
            public void success(String result) {
                goResultPageWithReversalProcess(false, true, result);
            }

            @Override
            public void failure(String result) {
                goResultPageWithReversalProcess(false, false, result);
            }

            @Override
            public void failureHttp(String result) {
                goResultPageWithReversalProcess(true, false, result);
            }
        });
    }

    //Cancel
    @Override
    public void doCancelProcess() {
        // Same outcome mapping as doSaleProcess, with the cancel call on the shared transaction
        // log.
        TapToPhoneCallApi.callCancelApi(getActivity(), App.getInstance().getTxLog(), new TapToPhoneApiEvent() {
            @Override
            public void success(String result) {
                goResultPageWithReversalProcess(false, true, result);
            }

            @Override
            public void failure(String result) {
                goResultPageWithReversalProcess(false, false, result);
            }

            @Override
            public void failureHttp(String result) {
                goResultPageWithReversalProcess(true, false, result);
            }
        });
    }

    private void runTisProcess(TapToPhoneTxLog txLog, String resultMsg, boolean isAmountMth) {
        // When isAmountMth is true, the TIS call is made but its outcome is ignored: all three
        // callbacks show the result page as a success, with the original message from the sale,
        // refund or cancel call.
        if (isAmountMth) {
            TapToPhoneCallApi.callTisApi(getActivity(), txLog, new TapToPhoneApiEvent() {
                @Override
                public void success(String result) {
                    goResultPageFromTisProcess(txLog, resultMsg, true);
                }

                @Override
                public void failure(String result) {
                    goResultPageFromTisProcess(txLog, resultMsg, true);
                }

                @Override
                public void failureHttp(String result) {
                    goResultPageFromTisProcess(txLog, resultMsg, true);
                }
            });
        } else {
            // A failed transaction skips the TIS call and shows a failed result page.
            goResultPageFromTisProcess(txLog, resultMsg, false);
        }
    }

    private void goResultPageWithReversalProcess(boolean isReversal, boolean isSuccess, String resultMsg) {

        // The reversal call runs after every sale, refund or cancel outcome, and its own result
        // never changes the path; the three flags pass through untouched.
        TapToPhoneCallApi.callReversalApi(getActivity(), new TapToPhoneApiEvent() {
            @Override
            public void success(String result) {
                goResultPageWithTisProcess(isReversal, isSuccess, resultMsg);
            }

            @Override
            public void failure(String result) {
                goResultPageWithTisProcess(isReversal, isSuccess, resultMsg);
            }

            @Override
            public void failureHttp(String result) {
                goResultPageWithTisProcess(isReversal, isSuccess, resultMsg);
            }
        });
    }

    private void goResultPageWithTisProcess(boolean isReversal, boolean isSuccess, String result) {
        // Worked cases: an HTTP failure goes to the main page; an API failure gives a failed
        // result page; a success of 3000 sets TIS type "2" and runs the TIS call; a success of
        // 3001 sets type "1" and opens the signature pad.
        if (isReversal) {
            runMainPage();
        } else {
            TapToPhoneTxLog txLog = App.getInstance().getTxLog();

            if (!isSuccess) {
                runTisProcess(txLog, result, false);
            } else {
                if (txLog.getAmount() <= 3000) {
                    txLog.setTisType("2");
                    runTisProcess(txLog, result, true);
                } else {
                    txLog.setTisType("1");
                    boolean purchaseGroup = Utility.getPurchaseGroup(txLog.getTransactionType());

                    //設定簽名Fragment
                    FragmentUtil.setFragment(purchaseGroup ? (TransactionActivity) getActivity() : (QueryAndRefundActivity) getActivity(),
                            R.id.content_view, new SignPadFragment());
                }
            }
        }
    }

    private void goResultPageFromTisProcess(TapToPhoneTxLog txLog, String result, boolean isSuccess) {
        // App-close counts only when the login data holds exactly "1"; null or empty counts as
        // false.
        boolean isAppClose = StringUtil.isNotEmpty(MainActivity.loginData.getIs_app_close()) &&
                MainActivity.loginData.getIs_app_close().equals("1");

        // Only a cross-app flow with app-close set and a success notifies the caller in place of a
        // result page; a failure in a cross-app flow still shows a result page.
        if (crossUtils.isFromCross && isAppClose && isSuccess) {
            crossUtils.notifySuccess(getActivity());
        } else {
            if (Utility.getPurchaseGroup(txLog.getTransactionType())) {
                TapToPhoneResultFragment tapToPhoneResultFragment = new TapToPhoneResultFragment();

                Bundle bundle = new Bundle();
                bundle.putBoolean("TAP_TO_PHONE_RESULT", isSuccess);
                bundle.putString("RESULT_MSG", result);

                FragmentUtil.setFragment((TransactionActivity) getActivity(), R.id.content_view, tapToPhoneResultFragment, bundle);
            } else {
                RefundResultFragment refundResultFragment = new RefundResultFragment();

                Bundle bundle = new Bundle();
                bundle.putInt("RESULT_REFUND_AMOUNT", txLog.getAmount());
                // The remaining balance is the order balance minus this refund, e.g. 10000 - 3000
                // = 7000.
                bundle.putInt("RESULT_BALANCE", QueryAndRefundActivity.OrderBean.getBalance_amount() - txLog.getAmount());
                bundle.putBoolean("REFUND_RESULT", isSuccess);
                bundle.putString("RESULT_MSG", result);

                FragmentUtil.setFragment((QueryAndRefundActivity) getActivity(), R.id.content_view, refundResultFragment, bundle);
            }
        }
    }

    @Override
    public void setTapToPhoneMessage(String type, final String message) {
        // Nothing is done when the fragment is detached; otherwise the update is posted to the UI
        // thread, so any thread may call this.
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                // "1" sets the process hint and "2" sets the countdown hint; any other type is
                // silently ignored.
                switch (type) {
                    case "1":
                        mBinding.tvProcessHint.setText(message);
                        break;
                    case "2":
                        mBinding.tvTimerHint.setText(message);
                        break;
                }
            });
        }
    }

    public void onRunBackPressed(boolean isRefund) {
        // Back is ignored while a transaction is running, so the card read cannot be abandoned
        // from the toolbar.
        if (!txnRunning) {
            runBackPressed(isRefund);
        }
    }

    public void runBackPressed(boolean isRefund) {
        // In a cross-app flow, going back always reports failure to the caller, for refunds as
        // well as purchases.
        if (crossUtils.isFromCross) {
            //跨提通知失敗
            crossUtils.notifyFail(getActivity());
        } else {
            //查詢與退款-掃卡頁返回時,非ExPOS回到退款頁
            if (isRefund && !ExPOSUtils.getInstance().isExPOS()) {
                RefundFragment refundFragment = new RefundFragment();
                FragmentUtil.setFragment((QueryAndRefundActivity) getActivity(), R.id.content_view, refundFragment);
            } else {
                getActivity().onBackPressed();
            }
        }
    }

    @Override
    public void runVibrate() {
        TapToPhoneUtils.runVibrateManager(getActivity());
    }

    @Override
    public void setTxnRunning(boolean txnRunning) {
        this.txnRunning = txnRunning;
    }

    @Override
    public void showLoadingIcon() {
        // Dismissing first stops an earlier spinner from staying on screen once loadingDialog no
        // longer refers to it.
        dismissLoadingIcon();

        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.show();
    }

    @Override
    public void dismissLoadingIcon() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void startTimer() {
        stopTimer();

        //30秒倒數
        timer = new CountDownTimer(30000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                String secString = String.format(Locale.getDefault(), "%d 秒", millisUntilFinished / 1000);
                setTapToPhoneMessage("2", secString);
            }

            @Override
            public void onFinish() {
                setTapToPhoneMessage("2", "");
            }
        }.start();
    }

    @Override
    public void stopTimer() {
        // The hint is cleared even when no timer exists, so calling stopTimer twice in a row
        // causes no error.
        setTapToPhoneMessage("2", "");

        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void doMainPageDialog(String resultMsg) {
        Utility.showDialog(getActivity(), getString(R.string.dialog＿title), resultMsg, (dialog, which) -> runMainPage());
    }

    @Override
    public void doErrorDialog(String resultMsg) {
        // An empty message, or a detached fragment, goes straight to runMainPage with no dialog;
        // otherwise the dialog is posted to the UI thread.
        if (!resultMsg.equals("") && getActivity() != null) {
            getActivity().runOnUiThread(() -> doMainPageDialog(resultMsg));
        } else {
            runMainPage();
        }
    }

    public void goMainPage(View view) {
        // Cancel is ignored while a transaction runs, the same rule that onRunBackPressed applies
        // to back.
        if (!txnRunning) {
            runMainPage();
        }
    }

    public void runMainPage() {
        // A cross-app flow always reports failure here, even when runMainPage is reached after a
        // successful step.
        if (crossUtils.isFromCross) {
            //跨提通知失敗
            crossUtils.notifyFail(getActivity());
        } else {
            // The guard keeps getActivity() and startActivity from running on a detached fragment;
            // ExPOS is reset before MainActivity starts and this activity finishes.
            if (this.isAdded()) {
                if (exPOSUtils.isExPOS()) {
                    //ExPOS-重置狀態
                    exPOSUtils.notifyReset();
                }

                Intent intent = new Intent(getActivity(), MainActivity.class);
                startActivity(intent);
                getActivity().finish();
            }
        }
    }
}
