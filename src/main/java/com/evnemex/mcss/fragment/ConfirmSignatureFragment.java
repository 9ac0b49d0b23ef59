/*
 * Shows the captured signature for the transaction log held by App, and lets the user redo it or
 * confirm it. The transaction type, checked through Utility.getPurchaseGroup, decides whether the
 * host is TransactionActivity or QueryAndRefundActivity, which toolbar is adjusted and which
 * result fragment follows. Confirming calls TapToPhoneCallApi.callTisApi and then replaces the
 * content with the result screen.
 */
package com.evnemex.mcss.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.evnemex.mcss.App;
import com.evnemex.mcss.R;
import com.evnemex.mcss.activity.QueryAndRefundActivity;
import com.evnemex.mcss.activity.TransactionActivity;
import com.evnemex.mcss.creditcard.TapToPhoneApiEvent;
import com.evnemex.mcss.creditcard.TapToPhoneCallApi;
import com.evnemex.mcss.creditcard.TapToPhoneTxLog;
import com.evnemex.mcss.databinding.ActivityQueryAndRefundBinding;
import com.evnemex.mcss.databinding.ActivityTransactionBinding;
import com.evnemex.mcss.databinding.FragmentConfirmSignatureBinding;
import com.evnemex.mcss.utils.FragmentUtil;
import com.evnemex.mcss.utils.Utility;

public class ConfirmSignatureFragment extends BaseFragment<FragmentConfirmSignatureBinding> {
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_confirm_signature;
    }

    @Override
    protected void init() {
        initView();
    }

    @Override
    protected String getTAG() {
        return this.getClass().getSimpleName();
    }

    private void initView() {

        TapToPhoneTxLog tapToPhoneTxLog = App.getInstance().getTxLog();

        // Purchase-group types run inside TransactionActivity and all others inside
        // QueryAndRefundActivity, and the casts depend on that match; both branches hide the
        // toolbar's left and right buttons.
        if (Utility.getPurchaseGroup(tapToPhoneTxLog.getTransactionType())) {
            ActivityTransactionBinding br = ((TransactionActivity) getActivity()).mBinding;
            br.toolbarTransaction.tvTitle.setText(getString(R.string.collect_amount));
            br.toolbarTransaction.btnLeftLayout.setVisibility(View.GONE);
            br.toolbarTransaction.btnRightLayout.setVisibility(View.GONE);
        } else {
            ActivityQueryAndRefundBinding br = ((QueryAndRefundActivity) getActivity()).mBinding;
            br.toolbarQueryRefund.tvLeftWording.setText(getString(R.string.collect_refund_amount));
            br.toolbarQueryRefund.btnLeftLayout.setVisibility(View.GONE);
            br.toolbarQueryRefund.btnRightLayout.setVisibility(View.GONE);
        }

        // Undo replaces this screen with a new SignPadFragment in the same host activity.
        mBinding.ivButtonSignUndo.setOnClickListener(v -> {
            if (Utility.getPurchaseGroup(tapToPhoneTxLog.getTransactionType())) {
                FragmentUtil.setFragment((TransactionActivity) getActivity(), R.id.content_view, new SignPadFragment());
            } else {
                FragmentUtil.setFragment((QueryAndRefundActivity) getActivity(), R.id.content_view, new SignPadFragment());
            }
        });


        mBinding.ivButtonSignConfirm.setOnClickListener(v -> {
            // The success, failure and HTTP-failure callbacks all call setResult with the
            // trans_successful text and true, so the result screen is the same whatever the API
            // outcome.
            TapToPhoneCallApi.callTisApi(getActivity(), tapToPhoneTxLog, new TapToPhoneApiEvent() {
                @Override
                public void success(String message) {
                    setResult(tapToPhoneTxLog, getString(R.string.trans_successful), true);
                }

                @Override
                public void failure(String message) {
                    setResult(tapToPhoneTxLog, getActivity().getString(R.string.trans_successful), true);
                }

                @Override
                public void failureHttp(String message) {
                    setResult(tapToPhoneTxLog, getActivity().getString(R.string.trans_successful), true);
                }
            });
        });


        // The signature is shown by adding a new ImageView, holding App's stored bitmap, to the
        // frame.
        ImageView imageview = new ImageView(getActivity());
        imageview.setImageBitmap(App.getInstance().getSignBitmap());

        mBinding.flConfirmSignuate.addView(imageview);
    }

    private void setResult(TapToPhoneTxLog tapToPhoneTxLog, String message, boolean success) {

        if (Utility.getPurchaseGroup(tapToPhoneTxLog.getTransactionType())) {
            TapToPhoneResultFragment f = new TapToPhoneResultFragment();
            Bundle params = new Bundle();
            params.putBoolean("TAP_TO_PHONE_RESULT", success);
            params.putString("RESULT_MSG", message);

            FragmentUtil.setFragment((TransactionActivity) getActivity(), R.id.content_view, f, params);
        } else {
            RefundResultFragment f = new RefundResultFragment();
            Bundle params = new Bundle();
            params.putInt("RESULT_REFUND_AMOUNT", tapToPhoneTxLog.getAmount());
            // The balance after the refund is the order's balance minus this log's amount, so 1000
            // - 300 gives 700.
            params.putInt("RESULT_BALANCE", QueryAndRefundActivity.OrderBean.getBalance_amount() - tapToPhoneTxLog.getAmount());
            params.putBoolean("REFUND_RESULT", success);
            params.putString("RESULT_MSG", message);

            FragmentUtil.setFragment((QueryAndRefundActivity) getActivity(), R.id.content_view, f, params);
        }
    }
}
