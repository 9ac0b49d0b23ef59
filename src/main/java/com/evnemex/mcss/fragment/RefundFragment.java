/*
 * Runs the refund step for the order held in the shared static QueryAndRefundActivity.OrderBean.
 * init copies the order's fields and wires a yes/no radio group and a next button. Choosing yes,
 * or arriving from cross, calls doRefundTxn, which picks a refund path from the wallet trade
 * parameters. Each remote refund callback fills thisRefundAmount, balanceAfterRefund and
 * resultMsg, then replaces the activity's content view with RefundResultFragment through
 * goRefundResultPage. The refundExecuted flag is set before any refund starts and is never cleared
 * here, so the button path runs at most once per fragment instance.
 */
package com.evnemex.mcss.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.evnemex.mcss.R;
import com.evnemex.mcss.activity.QueryAndRefundActivity;
import com.evnemex.mcss.activity.TransactionActivity;
import com.evnemex.mcss.api.ApiEasypayRefund;
import com.evnemex.mcss.api.ApiEmvRefund;
import com.evnemex.mcss.api.ApiInnerRefundOrder;
import com.evnemex.mcss.api.ApiLetspayRefund;
import com.evnemex.mcss.api.ApiOuterRefundOrder;
import com.evnemex.mcss.api.ApiTopsRefund;
import com.evnemex.mcss.creditcard.TapToPhoneTxnBean;
import com.evnemex.mcss.creditcard.TapToPhoneUtils;
import com.evnemex.mcss.databinding.CustomToolbarBinding;
import com.evnemex.mcss.databinding.FragmentRefundBinding;
import com.evnemex.mcss.gsonobjects.request.EasypayRefundRequest;
import com.evnemex.mcss.gsonobjects.request.EmvRefundRequest;
import com.evnemex.mcss.gsonobjects.request.InnerTxnRequest;
import com.evnemex.mcss.gsonobjects.request.LetspayRefundRequest;
import com.evnemex.mcss.gsonobjects.request.OuterTxnRequest;
import com.evnemex.mcss.gsonobjects.request.TopsRefundRequest;
import com.evnemex.mcss.gsonobjects.response.OrdersBean;
import com.evnemex.mcss.gsonobjects.response.ResponseBean;
import com.evnemex.mcss.gsonobjects.response.TradBean;
import com.evnemex.mcss.http.RestGetJson;
import com.evnemex.mcss.utils.FragmentUtil;
import com.evnemex.mcss.utils.LogUtil;
import com.evnemex.mcss.utils.TxnUtil;
import com.evnemex.mcss.utils.Utility;

import org.json.JSONObject;

public class RefundFragment extends BaseFragment<FragmentRefundBinding> {

    /**
     * Bundle keys that goRefundResultPage uses to hand the refunded amount, remaining balance,
     * success flag and server message to RefundResultFragment.
     */
    public static final String RESULT_REFUND_AMOUNT = "RESULT_REFUND_AMOUNT";
    public static final String RESULT_BALANCE = "RESULT_BALANCE";
    public static final String REFUND_RESULT = "REFUND_RESULT";
    public static final String RESULT_MSG = "RESULT_MSG";

    private CustomToolbarBinding toolbar;
    /**
     * Order fields copied from QueryAndRefundActivity.OrderBean in init; resultMsg starts empty
     * and is replaced only by a non-null message from a response whose result code is not "000".
     */
    private String wallet = "", walletType, orderId, mid, sid, resultMsg = "", barcode, transType = "";
    private TradBean walletParam;
    /**
     * radioId holds the checked radio button id, and 0 means nothing has been chosen yet.
     * balanceAfterRefund is seeded with the order balance in init, so failure paths that pass it
     * report that balance unless a success already overwrote it.
     */
    private int radioId, amount, thisRefundAmount, balanceAfterRefund;
    /**
     * Set to true before a refund starts, so that a second tap on the next button, or a tap after
     * a cross launch, does nothing.
     */
    private boolean refundExecuted = false;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_refund;
    }

    @Override
    protected String getTAG() {
        return getClass().getSimpleName();
    }

    @Override
    protected void init() {

        initToolBar();

        walletType = QueryAndRefundActivity.OrderBean.getWallet_type();
        orderId = QueryAndRefundActivity.OrderBean.getOrder_id();
        wallet = QueryAndRefundActivity.OrderBean.getWallet();
        transType = QueryAndRefundActivity.OrderBean.getTrans_type();
        mid = QueryAndRefundActivity.OrderBean.getMerchant_id();
        sid = QueryAndRefundActivity.OrderBean.getStore_id();
        balanceAfterRefund = QueryAndRefundActivity.OrderBean.getBalance_amount();

        // Only stores the checked id; the choice takes effect when the next button is pressed.
        mBinding.radioConfirmRefund.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                radioId = i;
            }
        });

        mBinding.btnNextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtil.i("ray", "refundExecuted=" + refundExecuted + ", radioId=" + radioId);

                // Both conditions must hold, so a tap with no radio choice leaves refundExecuted
                // false and the user can still pick and retry.
                if(!refundExecuted && radioId != 0) {
                    refundExecuted = true;
                    switch (radioId) {
                        case R.id.rb_refund_no:
                            // Declining replaces the shared order with an empty OrdersBean before
                            // going back, so the previous screen no longer sees the old order.
                            QueryAndRefundActivity.OrderBean = new OrdersBean();
                            getActivity().onBackPressed();
                            break;

                        case R.id.rb_refund_yes:
                            //Do refund
                            doRefundTxn();
                            break;

                        default:
                            break;
                    }
                }
            }
        });

        // When launched from cross, the refund starts at once without waiting for the radio
        // choice, and refundExecuted is set so the button does nothing afterwards.
        if (crossUtils.isFromCross) {
            refundExecuted = true;
            //Do refund
            doRefundTxn();
        }
    }

    /**
     * These lifecycle overrides only pass through to super.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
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
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void doRefundTxn() {
        // The trade parameters are looked up from wallet, mid and walletType. The switch below
        // uses the type stored in those parameters, not the walletType field. If no parameters are
        // found, the user sees a "wallet not supported" dialog.
        walletParam = TxnUtil.getWalletTradParamByMid(wallet, mid, walletType);
        if(walletParam != null) {
            switch (walletParam.getWallet_type()) {
                case "1":
                    // Each remote refund case builds its request through TxnUtil from the same
                    // inputs: the trade parameters, TransactionActivity.amount, the shared order
                    // and the cross info.
                    callInnerRefundApi(TxnUtil.getInnerRefundRequest(walletParam, TransactionActivity.amount, QueryAndRefundActivity.OrderBean, crossUtils.getCrossInfo()));
                    break;

                case "2":
                    callOuterRefundApi(TxnUtil.getOuterRefundRequest(walletParam, TransactionActivity.amount, QueryAndRefundActivity.OrderBean, crossUtils.getCrossInfo()));
                    break;

                case "3":
                    callEmvRefundApi(TxnUtil.getEmvRefundRequest(walletParam, TransactionActivity.amount, QueryAndRefundActivity.OrderBean, crossUtils.getCrossInfo()));
                    break;

                case "4":
                    callLetspayRefundApi(TxnUtil.getLetspayRefundRequest(walletParam, TransactionActivity.amount, QueryAndRefundActivity.OrderBean, crossUtils.getCrossInfo()));
                    break;

                case "5":
                    // The tap-to-phone path needs API level 26 (O) or higher. Below that, a dialog
                    // is shown, and dismissing it goes back.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // checkRefundOrCancelTxn decides from the amount and the order whether
                        // this is a refund or a cancel, and that choice picks one of two
                        // transaction type codes.
                        boolean isRefund = TapToPhoneUtils.checkRefundOrCancelTxn(TransactionActivity.amount, QueryAndRefundActivity.OrderBean);
                        TapToPhoneTxnBean txnBean = new TapToPhoneTxnBean();

                        // Txn type depends on the original trans type and on refund vs. cancel
                        switch (transType) {
                            // For example, an order with trans type "2" gets "7" for a refund and
                            // "11" for a cancel. Any trans type other than "2" or "3" falls to "5"
                            // or "9".
                            case "2":
                                txnBean.setTxnType(isRefund ? "7" : "11");
                                break;

                            case "3":
                                txnBean.setTxnType(isRefund ? "6" : "10");
                                break;

                            default:
                                txnBean.setTxnType(isRefund ? "5" : "9");
                                break;
                        }

                        TapToPhoneFragment fragmentToPay = TapToPhoneFragment.newInstance(txnBean);
                        // Unlike the other cases, no request is sent from here. Control passes to
                        // TapToPhoneFragment, which takes over the content view.
                        FragmentUtil.setFragment((QueryAndRefundActivity) getActivity(), R.id.content_view, fragmentToPay);
                    } else {
                        //SDK version is too low
                        Utility.showDialog(getActivity(), getString(R.string.err), getString(R.string.sdk_version_too_low), (materialDialog, dialogAction) -> {
                            getActivity().onBackPressed();
                        });
                    }
                    break;

                case "6":
                    callEasypayRefundApi(TxnUtil.getEasypayRefundRequest(walletParam, TransactionActivity.amount, QueryAndRefundActivity.OrderBean, crossUtils.getCrossInfo()));
                    break;

                case "7":
                    callTopsRefundApi(TxnUtil.getTopsRefundRequest(walletParam, TransactionActivity.amount, QueryAndRefundActivity.OrderBean, crossUtils.getCrossInfo()));
                    break;

                // An unlisted wallet type starts nothing and shows nothing. Because refundExecuted
                // is already true, the next button will not try again.
                default:
                    break;
            }
        } else {
            Utility.showDialog(getActivity(), getString(R.string.err), getString(R.string.wallet_not_support));
            LogUtil.d(TAG, "Wallet Params does NOT exist!!!");
        }
    }

    /**
     * On result code "000", the refunded amount is read from "TradeAmount" and subtracted from the
     * order balance. For example, a balance of 500 and a TradeAmount of 200 show 300 remaining.
     * optInt yields 0 when the key is absent, which leaves the balance unchanged.
     */
    private void callInnerRefundApi(InnerTxnRequest mRequest) {
        ApiInnerRefundOrder apiTrueRefund = new ApiInnerRefundOrder(getActivity(), mRequest);
        apiTrueRefund.asyncExecute(new RestGetJson.Listener() {
            @Override
            public void success(ResponseBean responseBean) {
                switch (responseBean.getResult_code()) {
                    case "000":
                        JSONObject job = responseBean.getDataJsnObj();

                        thisRefundAmount = job.optInt("TradeAmount");
                        balanceAfterRefund = QueryAndRefundActivity.OrderBean.getBalance_amount() - thisRefundAmount;
                        // The result page is shown before the cross hook runs, so
                        // autoCloseCrossAndReturnIfNeed acts after the content view has already
                        // been replaced.
                        goRefundResultPage(thisRefundAmount, balanceAfterRefund, true);

                        //Do cross functions
                        crossUtils.autoCloseCrossAndReturnIfNeed();
                        break;

                    default:
                        // A null message keeps the earlier resultMsg, which is the initial empty
                        // string unless set before.
                        if(responseBean.getResult_msg() != null) {
                            resultMsg = responseBean.getResult_msg();
                        }
                        // Any non-"000" code and a transport failure both show a failed result
                        // with zero refunded and the order's current balance.
                        goRefundResultPage(0, QueryAndRefundActivity.OrderBean.getBalance_amount(), false);
                        break;
                }
            }

            @Override
            public void failure() {
                goRefundResultPage(0, QueryAndRefundActivity.OrderBean.getBalance_amount(), false);
            }
        });
    }

    /**
     * Unlike the inner path, the remaining balance is taken as-is from the response's
     * "totalpayamount" rather than computed, and the refund amount comes from "refundamount".
     */
    private void callOuterRefundApi(OuterTxnRequest mRequest) {
        ApiOuterRefundOrder apiOuterRefund = new ApiOuterRefundOrder(getActivity(), mRequest);
        apiOuterRefund.asyncExecute(new RestGetJson.Listener() {
            @Override
            public void success(ResponseBean responseBean) {
                switch (responseBean.getResult_code()) {
                    case "000":
                        JSONObject job = responseBean.getDataJsnObj();
                        thisRefundAmount = job.optInt("refundamount");
                        balanceAfterRefund = job.optInt("totalpayamount");
                        goRefundResultPage(thisRefundAmount, balanceAfterRefund, true);

                        //Do cross functions
                        crossUtils.autoCloseCrossAndReturnIfNeed();
                        break;

                    default:
                        if(responseBean.getResult_msg() != null) {
                            resultMsg = responseBean.getResult_msg();
                        }
                        // The failure paths here and below pass balanceAfterRefund. That field
                        // still holds the order balance from init, because a failed response does
                        // not change it.
                        goRefundResultPage(0, balanceAfterRefund, false);
                        break;
                }
            }

            @Override
            public void failure() {
                goRefundResultPage(0, balanceAfterRefund, false);
            }
        });
    }

    /**
     * Same arithmetic as the inner path: "TradeAmount" is subtracted from the order balance to get
     * the remaining balance.
     */
    private void callLetspayRefundApi(LetspayRefundRequest mRequest) {
        ApiLetspayRefund apiLetspayRefund = new ApiLetspayRefund(getActivity(), mRequest);
        apiLetspayRefund.asyncExecute(new RestGetJson.Listener() {
            @Override
            public void success(ResponseBean responseBean) {
                switch (responseBean.getResult_code()) {
                    case "000":
                        JSONObject job = responseBean.getDataJsnObj();

                        thisRefundAmount = job.optInt("TradeAmount");
                        balanceAfterRefund = QueryAndRefundActivity.OrderBean.getBalance_amount() - thisRefundAmount;
                        goRefundResultPage(thisRefundAmount, balanceAfterRefund, true);

                        //Do cross functions
                        crossUtils.autoCloseCrossAndReturnIfNeed();
                        break;

                    default:
                        if(responseBean.getResult_msg() != null) {
                            resultMsg = responseBean.getResult_msg();
                        }
                        goRefundResultPage(0, balanceAfterRefund, false);
                        break;
                }
            }

            @Override
            public void failure() {
                goRefundResultPage(0, balanceAfterRefund, false);
            }
        });
    }

    /**
     * The refund amount is read from "refundamount" and subtracted from the order balance. For
     * example, 1000 minus 250 leaves 750.
     */
    private void callEasypayRefundApi(EasypayRefundRequest mRequest) {
        ApiEasypayRefund apiRefundTransaction = new ApiEasypayRefund(getActivity(), mRequest);
        apiRefundTransaction.asyncExecute(new RestGetJson.Listener() {
            @Override
            public void success(ResponseBean responseBean) {
                switch (responseBean.getResult_code()) {
                    case "000":
                        JSONObject job = responseBean.getDataJsnObj();

                        thisRefundAmount = job.optInt("refundamount");
                        balanceAfterRefund = QueryAndRefundActivity.OrderBean.getBalance_amount() - thisRefundAmount;
                        goRefundResultPage(thisRefundAmount, balanceAfterRefund, true);

                        //Do cross functions
                        crossUtils.autoCloseCrossAndReturnIfNeed();
                        break;

                    default:
                        if(responseBean.getResult_msg() != null) {
                            resultMsg = responseBean.getResult_msg();
                        }
                        goRefundResultPage(0, balanceAfterRefund, false);
                        break;
                }
            }

            @Override
            public void failure() {
                goRefundResultPage(0, balanceAfterRefund, false);
            }
        });
    }

    /**
     * Handles responses the same way as the Easypay path, reading "refundamount" and subtracting
     * it from the order balance.
     */
    private void callTopsRefundApi(TopsRefundRequest mRequest) {
        ApiTopsRefund apiRefundTransaction = new ApiTopsRefund(getActivity(), mRequest);
        apiRefundTransaction.asyncExecute(new RestGetJson.Listener() {
            @Override
            public void success(ResponseBean responseBean) {
                switch (responseBean.getResult_code()) {
                    case "000":
                        JSONObject job = responseBean.getDataJsnObj();

                        thisRefundAmount = job.optInt("refundamount");
                        balanceAfterRefund = QueryAndRefundActivity.OrderBean.getBalance_amount() - thisRefundAmount;
                        goRefundResultPage(thisRefundAmount, balanceAfterRefund, true);

                        //Do cross functions
                        crossUtils.autoCloseCrossAndReturnIfNeed();
                        break;

                    default:
                        if(responseBean.getResult_msg() != null) {
                            resultMsg = responseBean.getResult_msg();
                        }
                        goRefundResultPage(0, balanceAfterRefund, false);
                        break;
                }
            }

            @Override
            public void failure() {
                goRefundResultPage(0, balanceAfterRefund, false);
            }
        });
    }

    /**
     * The EMV response reports the refunded value under "amount" rather than the key used by the
     * other paths, and it is subtracted from the order balance the same way.
     */
    private void callEmvRefundApi(EmvRefundRequest mRequest) {
        ApiEmvRefund apiEmvRefund = new ApiEmvRefund(getActivity(), mRequest);
        apiEmvRefund.asyncExecute(new RestGetJson.Listener() {
            @Override
            public void success(ResponseBean responseBean) {

                switch(responseBean.getResult_code()) {
                    case "000":
                        JSONObject job = responseBean.getDataJsnObj();
                        thisRefundAmount = job.optInt("amount");
                        balanceAfterRefund = QueryAndRefundActivity.OrderBean.getBalance_amount() - thisRefundAmount;
                        goRefundResultPage(thisRefundAmount, balanceAfterRefund, true);

                        //Do cross functions
                        crossUtils.autoCloseCrossAndReturnIfNeed();
                        break;

                    default:
                        if(responseBean.getResult_msg() != null) {
                            resultMsg = responseBean.getResult_msg();
                        }
                        goRefundResultPage(0, balanceAfterRefund, false);
                        break;
                }
            }

            @Override
            public void failure() {
                goRefundResultPage(0, balanceAfterRefund, false);
            }
        });
    }

    /**
     * Reuses the host activity's toolbar, so the host must be a QueryAndRefundActivity or the cast
     * fails. The left button goes back, and the right button is hidden for this screen.
     */
    private void initToolBar() {
        toolbar = ((QueryAndRefundActivity)getActivity()).getToolBar();
        toolbar.tvTitle.setText(getString(R.string.refund_goods));

        toolbar.btnLeftLayout.setVisibility(View.VISIBLE);
        toolbar.tvLeftWording.setText(getString(R.string.back));
        toolbar.btnLeftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });
        toolbar.btnRightLayout.setVisibility(View.GONE);
    }

    /**
     * The amount and balance passed in are stored in the bundle as given. resultMsg is read from
     * the field at call time, so a successful refund carries whatever message the field already
     * holds, normally the empty string.
     */
    private void goRefundResultPage(int amount, int balance, boolean refundResult) {
        RefundResultFragment fragment = new RefundResultFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(RESULT_REFUND_AMOUNT, amount);
        bundle.putInt(RESULT_BALANCE, balance);
        bundle.putBoolean(REFUND_RESULT, refundResult);
        bundle.putString(RESULT_MSG, resultMsg);
        // Replaces whatever is in content_view with the result page, leaving this fragment's
        // screen behind.
        FragmentUtil.setFragment((QueryAndRefundActivity) getActivity(), R.id.content_view, fragment, bundle);
    }
}
