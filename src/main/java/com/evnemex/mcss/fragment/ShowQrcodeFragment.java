/*
 * Shows a payment QR code for the chosen wallet, with the amount from TransactionActivity.amount
 * when it is non-zero. All setup happens in onResume, because init is empty; it reads the
 * arguments QR_CODE_URL, Wallet and WalletName. For the "LETSPAY" wallet the URL text is encoded
 * into a 320 by 320 QR bitmap on the device; for any other wallet the URL is decoded and Glide
 * loads it as an image. The toolbar shows the wallet name, card logos appear only for "emvqr", and
 * the finish button either notifies the cross caller or returns to MainActivity.
 */
package com.evnemex.mcss.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.zxing.BarcodeFormat;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.evnemex.mcss.GlideApp;
import com.evnemex.mcss.R;
import com.evnemex.mcss.activity.MainActivity;
import com.evnemex.mcss.activity.TransactionActivity;
import com.evnemex.mcss.databinding.ActivityTransactionBinding;
import com.evnemex.mcss.databinding.FragmentShowQrcodeBinding;
import com.evnemex.mcss.utils.Utility;

import java.net.URLDecoder;

public class ShowQrcodeFragment extends BaseFragment<FragmentShowQrcodeBinding> {
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_show_qrcode;
    }

    @Override
    protected void init() {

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
        // Runs on every resume, so the toolbar and image are set again whenever the screen comes
        // back.
        initToolbar();
        // A zero amount hides the amount label entirely rather than showing a zero value.
        if (TransactionActivity.amount != 0) {
            mBinding.tvGenAmount.setVisibility(View.VISIBLE);
            mBinding.tvGenAmount.setText(Utility.currencyNtFormat(TransactionActivity.amount));
        } else {
            mBinding.tvGenAmount.setVisibility(View.GONE);
        }
        String url = getArguments().getString("QR_CODE_URL");
        if (getArguments().getString("Wallet").equals("LETSPAY")) {
            BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
            try {
                // If encoding fails the error is logged and the image view keeps whatever it
                // showed before.
                Bitmap bitmap = barcodeEncoder.encodeBitmap(url, BarcodeFormat.QR_CODE, 320, 320);
                GlideApp.with(getActivity())
                        .load(bitmap)
                        .into(mBinding.ivQrCode);
            } catch (Exception exception) {
                Log.e(TAG, exception.getMessage(), exception);
            }
        } else {
            GlideApp.with(getActivity())
                    .load(URLDecoder.decode(url))
                    .into(mBinding.ivQrCode);

        }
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

    private void initToolbar() {
        ActivityTransactionBinding activityBinding = ((TransactionActivity) getActivity()).mBinding;
        String walletName = getArguments().getString("WalletName");
        // The Visa, Mastercard and JCB logos show only for the "emvqr" wallet and are hidden for
        // every other one.
        if (!getArguments().getString("Wallet").equals("emvqr")) {
            hideVmjLogo();
        } else {
            showVmjLogo();
        }
        activityBinding.toolbarTransaction.tvTitle.setText(walletName);
        activityBinding.toolbarTransaction.tvLeftWording.setText(getString(R.string.wallet));
        activityBinding.toolbarTransaction.tvRightWording.setText(getString(R.string.finish));
        activityBinding.toolbarTransaction.btnLeftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        // In the cross flow the back button is made invisible, so the only way out is the finish
        // button; nothing here makes it visible again.
        if(crossUtils.isFromCross){
            activityBinding.toolbarTransaction.btnLeftLayout.setVisibility(View.INVISIBLE);
        }

        activityBinding.toolbarTransaction.btnRightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The finish button has two exits: the cross flow notifies its caller, and
                // otherwise an external POS is reset when present before MainActivity starts and
                // this activity finishes.
                if(crossUtils.isFromCross){
                    crossUtils.notifySuccess(getActivity());
                }else{
                    if(exPOSUtils.isExPOS()){
                        exPOSUtils.notifyReset();
                    }
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    startActivity(intent);
                    getActivity().finish();
                }
            }
        });
    }

    private void showVmjLogo() {
        mBinding.ivVisa.setVisibility(View.VISIBLE);
        mBinding.ivMastercard.setVisibility(View.VISIBLE);
        mBinding.ivJcb.setVisibility(View.VISIBLE);
    }

    private void hideVmjLogo() {
        mBinding.ivVisa.setVisibility(View.GONE);
        mBinding.ivMastercard.setVisibility(View.GONE);
        mBinding.ivJcb.setVisibility(View.GONE);
    }
}
