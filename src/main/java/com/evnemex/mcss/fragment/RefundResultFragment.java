/*
 * Shows the outcome of a refund: the original order amount from the static
 * QueryAndRefundActivity.OrderBean, plus the refund amount and remaining balance from the fragment
 * arguments, with a success or failure icon and message. init calls initToolBar first, because the
 * result icon's click handler forwards to the toolbar's finish button. That button either notifies
 * the cross caller or returns to a fresh QueryFragment. When the order's wallet type is "5" and
 * the shared transaction log has a non-empty URL, the URL is drawn as a QR code, and dialogs let
 * the user enlarge it or email the receipt. The email request reports back through success or
 * failure, and any exception in init is logged and ends the rest of the setup.
 */
package com.evnemex.mcss.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.zxing.BarcodeFormat;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.evnemex.mcss.App;
import com.evnemex.mcss.GlideApp;
import com.evnemex.mcss.R;
import com.evnemex.mcss.activity.QueryAndRefundActivity;
import com.evnemex.mcss.creditcard.TapToPhoneCallApi;
import com.evnemex.mcss.creditcard.TapToPhoneGetSimpleEvent;
import com.evnemex.mcss.creditcard.TapToPhoneTxLog;
import com.evnemex.mcss.customdialog.SendEmailDialog;
import com.evnemex.mcss.customdialog.ShowQrcodeDialog;
import com.evnemex.mcss.databinding.CustomToolbarBinding;
import com.evnemex.mcss.databinding.FragmentRefundResultBinding;
import com.evnemex.mcss.gsonobjects.response.OrdersBean;
import com.evnemex.mcss.utils.FragmentUtil;
import com.evnemex.mcss.utils.LogUtil;
import com.evnemex.mcss.utils.Utility;

public class RefundResultFragment extends BaseFragment<FragmentRefundResultBinding> implements TapToPhoneGetSimpleEvent {
    /**
     * Shared toolbar binding owned by the activity; it is assigned in initToolBar and read when
     * the result icon is clicked.
     */
    private CustomToolbarBinding toolbar;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_refund_result;
    }

    @Override
    protected void init() {
        try {
            // Runs first so toolbar is assigned before the icon listener can forward a click to
            // it; if the activity cast fails, the catch below skips all remaining setup.
            initToolBar();
            mBinding.tvOriginAmount.setText(Utility.currency$Format(QueryAndRefundActivity.OrderBean.getAmount()));
            // Bundle.getInt returns 0 for a missing key, so an absent amount is shown as zero
            // rather than failing.
            mBinding.tvRefundAmount.setText(Utility.currency$Format(getArguments().getInt("RESULT_REFUND_AMOUNT")));
            mBinding.tvRemainAmount.setText(Utility.currency$Format(getArguments().getInt("RESULT_BALANCE")));
            mBinding.ivIconResult.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toolbar.btnRightLayout.callOnClick();
                }
            });

            if (getArguments().getBoolean("REFUND_RESULT")) {
                mBinding.ivIconResult.setImageResource(R.drawable.icon_success);
                mBinding.tvResultMsg.setText(getString(R.string.refund_success));
            } else {
                mBinding.ivIconResult.setImageResource(R.drawable.icon_failure);
                mBinding.tvResultMsg.setText(getString(R.string.refund_failure));
                // The default "" means a missing message skips the error dialog; the second
                // getString below only runs after this check has found a non-empty value.
                if (getArguments().getString("RESULT_MSG","").length()>0) {
                    Utility.showDialog(getActivity(),
                            getString(R.string.err),
                            getArguments().getString("RESULT_MSG"));
                }
            }
            TapToPhoneTxLog txLog = App.getInstance().getTxLog();
            // Both parts must hold, so the URL is compared only when the wallet type is "5"; an
            // empty URL leaves the receipt block untouched.
            if(QueryAndRefundActivity.OrderBean.getWallet_type().equals("5") && ! txLog.getUrl().equals("")){
                BarcodeEncoder barcodeEncoder = new BarcodeEncoder();

                // Encodes the URL text into a 360 by 360 pixel QR bitmap; an encoding exception
                // lands in the catch below and stops the rest of init.
                Bitmap qrcodeBitMap = barcodeEncoder.encodeBitmap(txLog.getUrl(), BarcodeFormat.QR_CODE, 360, 360);
                GlideApp.with(getActivity()).load(qrcodeBitMap).into(mBinding.ivShowQrcode);
                mBinding.clReceipt.setVisibility(View.VISIBLE);
                mBinding.ivShowQrcode.setOnClickListener(v -> {
                    // The enlarge dialog gets the URL string, not this bitmap, and draws its own
                    // image from it.
                    showQrcodeDialog(txLog.getUrl());
                });
                mBinding.ivSendMail.setOnClickListener(v -> {
                    showEmailDialog();
                });
            }
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage(), e);
        }
    }

    @Override
    protected String getTAG() {
        return getClass().getSimpleName();
    }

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

    private void initToolBar() {
        // The cast ties this fragment to QueryAndRefundActivity; its toolbar is shared, so the
        // changes below stay in place after this fragment is replaced.
        toolbar = ((QueryAndRefundActivity) getActivity()).getToolBar();
        toolbar.tvTitle.setText(getString(R.string.refund_goods));
        toolbar.btnLeftLayout.setVisibility(View.GONE);
        toolbar.btnRightLayout.setVisibility(View.VISIBLE);
        toolbar.tvRightWording.setText(getString(R.string.finish));
        // In the cross flow the caller is notified and nothing else happens; otherwise an external
        // POS is reset when present, and content_view is replaced by a new QueryFragment.
        toolbar.btnRightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtil.d(TAG, "toolbar.btnRightLayout");
                if(crossUtils.isFromCross){
                    crossUtils.notifySuccess(getActivity());
                }else{
                    if (exPOSUtils.isExPOS()) {
                        exPOSUtils.notifyReset();
                    }
                    QueryFragment fragment = new QueryFragment();
                    FragmentUtil.setFragment((QueryAndRefundActivity) getActivity(), R.id.content_view,
                            fragment);

                }
            }
        });
    }

    private void showQrcodeDialog(String url) {
        // ShowQrcodeDialog takes its data as an OrdersBean, so a blank one is made that carries
        // only the URL.
        OrdersBean orderBean = new OrdersBean();
        orderBean.setUrl(url);
        ShowQrcodeDialog showQrcodeDialog = new ShowQrcodeDialog();
        showQrcodeDialog.setData(orderBean);
        showQrcodeDialog.setTargetFragment(RefundResultFragment.this, 0);
        showQrcodeDialog.show(getFragmentManager(), "show_qrcode_dialog");
    }

    private void showEmailDialog() {
        SendEmailDialog commonDialog = new SendEmailDialog();
        commonDialog.setTargetFragment(RefundResultFragment.this, 0);
        // The dialog passes the address the user typed to sendEmailProcess.
        commonDialog.setOnClickListener(this::sendEmailProcess);
        commonDialog.show(getFragmentManager(), "send_email_dialog");
    }

    private void sendEmailProcess(String mail) {
        TapToPhoneTxLog txLog = App.getInstance().getTxLog();
        String ruid = Utility.getRUID(txLog);
        // The date key is getYYYY() and getMMdd() joined with no separator, taken from the same
        // log as the RUID so both refer to one transaction.
        String date = txLog.getYYYY() + txLog.getMMdd();
        // Passing this as the callback routes the server's answer to success or failure below.
        TapToPhoneCallApi.sendEmailApi(getActivity(), this, date, ruid, mail);
    }
    @Override
    public void success(String message) {
        // Success and failure show the same dialog and title, so the two outcomes differ only in
        // the message text.
        Utility.showDialog(getActivity(),getString(R.string.dialog＿title),message);
    }

    @Override
    public void failure(String message) {
        Utility.showDialog(getActivity(),getString(R.string.dialog＿title),message);
    }
}
