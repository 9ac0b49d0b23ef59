/*
 * Lets the user turn fingerprint quick login on or off with a single switch whose state is stored
 * through SPUtil. init loads the saved value into the switch and then attaches the listener.
 * Turning the switch on first checks the fingerprint status. If the status is NoDevice,
 * NoRegisterFingerprint or NotEnableLockScreen, an error dialog appears and its callback turns the
 * switch back off. Otherwise the new value is saved.
 */
package com.evnemex.mcss.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.rey.material.widget.Switch;
import com.evnemex.mcss.R;
import com.evnemex.mcss.constant.ConstantValue;
import com.evnemex.mcss.databinding.ActivityRapidLoginBinding;
import com.evnemex.mcss.utils.SPUtil;
import com.evnemex.mcss.utils.Utility;

public class RapidLoginActivity extends BaseActivity<ActivityRapidLoginBinding> {

    @Override
    protected String getTAG() {
        return this.getClass().getSimpleName();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rapid_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @Override
    protected void init() {
        mBinding.tvTitleRapidLoginSetting.setText(getString(R.string.nav_rapid_login));
        mBinding.toolbar.tvLeftWording.setText(getString(R.string.main_page));
        // The saved choice is restored before the listener is attached, so loading it neither runs
        // the fingerprint check nor saves again.
        mBinding.swtchFingerprint.setChecked(SPUtil.getInstance().getRapidLogin());

        mBinding.toolbar.btnLeftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        mBinding.swtchFingerprint.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch view, boolean checked) {
                // Only switching on is checked; switching off is saved directly.
                if (checked) {
                    final ConstantValue.FingerPrintStatus status = Utility.detectFingerPrintStatus(RapidLoginActivity.this);
                    // Any status not listed falls through and saves true.
                    switch (status) {
                        case NoDevice:
                        case NoRegisterFingerprint:
                        case NotEnableLockScreen:
                            Utility.showDialog(RapidLoginActivity.this, getString(R.string.err), status.getMsg(), new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    // Setting false here re-enters the listener with checked
                                    // false, which stores false.
                                    mBinding.swtchFingerprint.setChecked(false);
                                }
                            });
                            // Returns without saving, so the stored value is unchanged until the
                            // dialog resets the switch.
                            return;
                    }
                }
                SPUtil.getInstance().putRapidLogin(checked);

            }
        });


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
}
