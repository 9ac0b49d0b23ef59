/*
 * Hosts the payment collection flow. It titles its toolbar with the current store name from
 * MainActivity.loginData, then places a CollectFragment into content_view, passing along the
 * TXN_MODE extra it was started with. Back presses are routed by which flow fragment is visible:
 * result screens go to the main page, the two signature screens ignore the press, and in every
 * other case the default back handling runs. Whenever CallApiLockBackPressed is true, all of the
 * fragment checks fail and back falls through to the default.
 */
package com.evnemex.mcss.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evnemex.mcss.R;
import com.evnemex.mcss.databinding.ActivityTransactionBinding;
import com.evnemex.mcss.expos.ExPOSUtils;
import com.evnemex.mcss.fragment.CollectFragment;
import com.evnemex.mcss.fragment.ConfirmSignatureFragment;
import com.evnemex.mcss.fragment.SignPadFragment;
import com.evnemex.mcss.fragment.TapToPhoneFragment;
import com.evnemex.mcss.fragment.TapToPhoneResultFragment;
import com.evnemex.mcss.fragment.TxnResultFragment;
import com.evnemex.mcss.utils.FragmentUtil;

public class TransactionActivity extends BaseActivity<ActivityTransactionBinding> {
    /**
     * Static, so a single value is shared by every instance and read by other classes through the
     * class name. onCreate sets it back to zero.
     */
    public static int amount;

    @Override
    protected String getTAG() {
        return this.getClass().getSimpleName();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_transaction;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears any amount left from an earlier instance of this activity.
        amount = 0;
    }

    @Override
    protected void init() {
        ((ActivityTransactionBinding) mBinding).toolbarTransaction.tvTitle.setText(getString(R.string.collect_amount));
        ((ActivityTransactionBinding) mBinding).toolbarTransaction.tvSubtitle.setVisibility(View.VISIBLE);
        ((ActivityTransactionBinding) mBinding).toolbarTransaction.tvSubtitle.setText(MainActivity.loginData.getStore().getStore_name());
        ((ActivityTransactionBinding) mBinding).toolbarTransaction.tvLeftWording.setText(getString(R.string.main_page));
        ((ActivityTransactionBinding) mBinding).toolbarTransaction.btnLeftLayout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        Intent intent = getIntent();
        String txnMode = intent.getStringExtra("TXN_MODE");

        // A missing or empty TXN_MODE crashes the activity with IllegalStateException instead of
        // showing an empty content area.
        if(txnMode != null && txnMode.length() > 0){
            CollectFragment fragment = new CollectFragment();
            Bundle bundle = new Bundle();
            bundle.putString("TXN_MODE", txnMode);
            FragmentUtil.setFragment(TransactionActivity.this, R.id.content_view, fragment, bundle);
        }else{
            throw new IllegalStateException("No Transaction Type Assigned.");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Fragments are found by a tag equal to their class's simple name, so only fragments added
        // under that tag match. The order of the checks below decides which visible screen handles
        // back first.
        TxnResultFragment txnResultFragment = (TxnResultFragment) getFragmentManager().findFragmentByTag(TxnResultFragment.class.getSimpleName());
        if(txnResultFragment != null && txnResultFragment.isVisible() && !CallApiLockBackPressed){
            txnResultFragment.goMainPage();
        }else{
            SignPadFragment signPadFragment = (SignPadFragment) getFragmentManager().findFragmentByTag(SignPadFragment.class.getSimpleName());

            // While the sign pad is visible and unlocked, back does nothing, so the user cannot
            // leave mid-signature. The confirm-signature check below behaves the same way.
            if(signPadFragment != null && signPadFragment.isVisible() && !CallApiLockBackPressed){

            }else{
                ConfirmSignatureFragment confirmSignatureFragment = (ConfirmSignatureFragment) getFragmentManager().findFragmentByTag(ConfirmSignatureFragment.class.getSimpleName());

               if(confirmSignatureFragment != null && confirmSignatureFragment.isVisible() && !CallApiLockBackPressed){

                }else{
                    TapToPhoneResultFragment tapToPhoneResultFragment = (TapToPhoneResultFragment) getFragmentManager().findFragmentByTag(TapToPhoneResultFragment.class.getSimpleName());
                    if(tapToPhoneResultFragment != null && tapToPhoneResultFragment.isVisible() && !CallApiLockBackPressed){
                        tapToPhoneResultFragment.runMainPage();
                    }
                    else {
                        TapToPhoneFragment tapToPhoneFragment = (TapToPhoneFragment) getFragmentManager().findFragmentByTag(TapToPhoneFragment.class.getSimpleName());

                        // The tap-to-phone screen handles back itself only when ExPOSUtils reports
                        // ExPOS mode. Outside that mode, back on this screen takes the default
                        // path.
                        if (tapToPhoneFragment != null && tapToPhoneFragment.isVisible() && !CallApiLockBackPressed && ExPOSUtils.getInstance().isExPOS()) {
                            tapToPhoneFragment.runMainPage();
                        } else {
                            // Reached when none of the listed fragments is visible, or when
                            // CallApiLockBackPressed is true. With the flag set, even a visible
                            // TxnResultFragment ends up here.
                            super.onBackPressed();
                        }
                    }
                }
            }
        }
    }
}
