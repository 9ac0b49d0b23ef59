/*
 * Hosts the forgot-password and change-password screens in one container, choosing the fragment
 * and the toolbar texts in init from the "SECRET_MODE" extra. The mode and the "ACCOUNT" extra are
 * kept in public fields. The toolbar's left button and the system back both go through
 * onBackPressed, which performs normal back handling and then ends the process.
 */
package com.evnemex.mcss.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.anthonycr.grant.PermissionsManager;
import com.evnemex.mcss.R;
import com.evnemex.mcss.databinding.ActivityPwdBinding;
import com.evnemex.mcss.fragment.ChangePwdFragment;
import com.evnemex.mcss.fragment.ForgetPwdFragment;
import com.evnemex.mcss.utils.FragmentUtil;

public class PwdActivity extends BaseActivity<ActivityPwdBinding> {

    /**
     * Filled from the "SECRET_MODE" extra in init; the empty-string default is replaced there.
     */
    public String changePwdState = "";

    /**
     * Filled from the "ACCOUNT" extra in init; it may become null when that extra is absent.
     */
    public String account = "";

    @Override
    protected String getTAG() {
        return this.getClass().getSimpleName();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pwd;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        //end the whole app process after leaving this screen
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    protected void init() {
        mBinding.toolbarPwd.tvLeftWording.setText(getString(R.string.login));
        mBinding.toolbarPwd.btnLeftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // changePwdState must be non-null, because a switch on a String throws on null. An
        // unmatched value sets no fragment and no title.
        changePwdState = getIntent().getStringExtra("SECRET_MODE");
        account = getIntent().getStringExtra("ACCOUNT");

        switch (changePwdState) {

            case "SECRET_FORGET":
                mBinding.toolbarPwd.tvTitle.setText(getString(R.string.forget_pwd));

                // The account is forwarded only when it is non-empty; otherwise ForgetPwdFragment
                // is created without arguments.
                if (account != null && account.length() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("ACCOUNT", account);
                    FragmentUtil.setFragment(this, R.id.content_view, new ForgetPwdFragment(), bundle);
                } else
                    FragmentUtil.setFragment(this, R.id.content_view, new ForgetPwdFragment());
                break;

            // The first-login and ordinary change modes share one screen and one title.
            case "SECRET_CHANGE_FIRST_LOGIN":
            case "SECRET_CHANGE":

                mBinding.toolbarPwd.tvTitle.setText(getString(R.string.change_pwd));
                FragmentUtil.setFragment(this, R.id.content_view, new ChangePwdFragment());
                break;

            // Matches the change mode except for the left label, which names the main page instead
            // of login.
            case "SECRET_CHANGE_SETTING":

                mBinding.toolbarPwd.tvTitle.setText(getString(R.string.change_pwd));
                mBinding.toolbarPwd.tvLeftWording.setText(getString(R.string.main_page));
                FragmentUtil.setFragment(this, R.id.content_view, new ChangePwdFragment());
                break;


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
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards runtime permission results to the Grant PermissionsManager, so requests made
        // through it receive their outcome. super is not called.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

}
