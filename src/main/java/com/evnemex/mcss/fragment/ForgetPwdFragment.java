/*
 * Runs the forgot-password screen: it collects an email and a 16-character account, then makes two
 * calls to the server in sequence. On submit it checks the phone-state permission and validates
 * the fields. It then generates a key pair and sends the public key through ApiE2EEInit. The
 * session id and server public key that come back are used to derive the shared secrets. Only
 * inside that success callback does ApiForgetPwdAction encrypt and sign the account with the same
 * provider and send it with the email and session id. The provider and session fields are state
 * shared between these steps, so the init call must finish before the reset request is built.
 */
package com.evnemex.mcss.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import casa.spruce.e2eeprovider.E2EEProvider;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.google.gson.Gson;
import com.evnemex.mcss.R;
import com.evnemex.mcss.activity.LoginActivity;
import com.evnemex.mcss.api.ApiE2EEInit;
import com.evnemex.mcss.api.ApiForgetPwd;
import com.evnemex.mcss.databinding.FragmentForgetPwdBinding;
import com.evnemex.mcss.gsonobjects.response.ResponseBean;
import com.evnemex.mcss.http.RestGetJson;
import com.evnemex.mcss.utils.LogUtil;
import com.evnemex.mcss.utils.SPUtil;
import com.evnemex.mcss.utils.StringUtil;
import com.evnemex.mcss.utils.Utility;

import org.json.JSONObject;

public class ForgetPwdFragment extends BaseFragment<FragmentForgetPwdBinding> {

    /**
     * account may be filled from the arguments, but checkTasks overwrites it before every request;
     * email is set only by checkTasks.
     */
    private String account, email;
    /**
     * Replaced by a new instance each time retrievePwd passes validation, and read later by
     * ApiForgetPwdAction for encryption and signing.
     */
    private E2EEProvider ep = null;

    /**
     * Both are set from the ApiE2EEInit response before ApiForgetPwdAction runs, and they stay
     * empty strings until an init succeeds.
     */
    private String ecc_sessionId = "";
    private String ecc_publicKey = "";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_forget_pwd;
    }

    @Override
    protected String getTAG() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View ret = super.onCreateView(inflater, container, savedInstanceState);

        return ret;
    }

    @Override
    protected void init() {
        initView();
        initListener();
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

    /**
     * When an ACCOUNT argument is present, it is shown in masked form; checkTasks later recognises
     * masked text by its bullet character. The email box starts focused and highlighted.
     */
    private void initView() {
        if (getArguments() != null) {
            account = getArguments().getString("ACCOUNT");
            if (account != null) mBinding.etAccount.setText(Utility.getMaskString(account, 8, 8));
        }

        mBinding.etEmail.requestFocus();

        mBinding.inputEmail.setBackgroundResource(R.drawable.bg_input_selected);
        mBinding.inputAccount.setBackgroundResource(R.drawable.bg_input_normal);
        // translationZ exists only from API 21, so older devices get only the background change;
        // the selected box is raised to 60 and the other is set to 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mBinding.inputEmail.setTranslationZ(60);
            mBinding.inputAccount.setTranslationZ(0);
        }
    }

    private void initListener() {
        // Clicking either box opens the keyboard on its field, moves the cursor to the end and
        // swaps the selected and normal backgrounds and elevations; the two handlers mirror each
        // other.
        mBinding.inputEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utility.showSoftKeyboard(getActivity(), mBinding.etEmail);
                mBinding.etEmail.setSelection(mBinding.etEmail.getText().length());

                mBinding.inputEmail.setBackgroundResource(R.drawable.bg_input_selected);
                mBinding.inputAccount.setBackgroundResource(R.drawable.bg_input_normal);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    mBinding.inputEmail.setTranslationZ(60);
                    mBinding.inputAccount.setTranslationZ(0);
                }
            }
        });

        mBinding.inputAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utility.showSoftKeyboard(getActivity(), mBinding.etAccount);
                mBinding.etAccount.setSelection(mBinding.etAccount.getText().length());

                mBinding.inputEmail.setBackgroundResource(R.drawable.bg_input_normal);
                mBinding.inputAccount.setBackgroundResource(R.drawable.bg_input_selected);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    mBinding.inputEmail.setTranslationZ(0);
                    mBinding.inputAccount.setTranslationZ(60);
                }
            }
        });

        mBinding.etEmail.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {

                // Next on the email field simulates a click on the account box, reusing that
                // handler's focus and highlight logic.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    mBinding.inputAccount.callOnClick();
                    return true;
                }

                return false;
            }
        });

        mBinding.etAccount.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {

                // Done on the account field submits the form, the same as tapping the next-page
                // arrow.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    retrievePwd();
                    return true;
                }

                return false;
            }
        });

        mBinding.ivNextPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                retrievePwd();
            }
        });
    }

    /**
     * Entry point for submission. Without READ_PHONE_STATE it requests the permission and stops;
     * the grant callback calls this method again, so validation and the key exchange start only
     * once the permission is held.
     */
    private void retrievePwd() {
        if (!Utility.checkPermission(getActivity(), Manifest.permission.READ_PHONE_STATE)) {
            requestDangerPermission();
            return;
        }

        if (checkTasks()) {

            // 初始化 E2EEProvider
            ep = new E2EEProvider();
            // Any exception from key generation or from starting the request is logged, and the
            // attempt ends without a dialog.
            try {
                // 2. 產生公私鑰
                ep.genKeyPair();
                //伺服器交換公鑰 ,產生 sessionToken後回傳手機端做後續使用
                new ApiE2EEInit(getActivity(), ep.getPublicKey()).asyncExecute(new RestGetJson.Listener() {
                    @Override
                    public void success(ResponseBean response) {
                        Gson gson = new Gson();
                        // The reply is used only when it carries a data object and its result code
                        // is "000"; otherwise nothing further happens.
                        if (response.getDataJsnObj() != null && response.getResult_code().equals("000")) {
                            try {
                                String responseString = response.getDataJsnObj().toString();// 回應值
                                JSONObject jsonObject = response.getDataJsnObj();
                                // getString throws if either key is missing, which falls into the
                                // catch below and skips the reset request.
                                ecc_sessionId = jsonObject.getString("ecc_sessionId");
                                ecc_publicKey = jsonObject.getString("ecc_publicKey");
                                // 3. 產生 SharedSecret
                                ep.makeSharedSecret(ecc_publicKey);
                                // Both secret variants are derived from the same server key before
                                // the reset request is built.
                                ep.makeSharedSecretTypeD(ecc_publicKey);
                                Log.d(TAG, "ecc_sessionId received");
                                // This is the only call site, so the reset request always follows
                                // a completed key exchange.
                                ApiForgetPwdAction();
                            } catch (Exception e) {
                                LogUtil.e(TAG, e.getMessage(), e);
                            }
                        }
                    }

                    @Override
                    public void failure() {

                    }
                });
            } catch (Exception e) {
                LogUtil.e(TAG, e.getMessage(), e);
            }
        }
    }

    /**
     * Reads both fields and sets the email and account fields as a side effect. On the first
     * failed check it shows an error dialog and returns false; the empty checks also move the
     * highlight to the offending box.
     */
    private boolean checkTasks() {
        email = mBinding.etEmail.getText().toString().trim();
        String accountEntered = mBinding.etAccount.getText().toString().trim();
        // a masked account shown from the arguments is replaced by the stored user id
        if (accountEntered.contains("•")) {
            account = SPUtil.getInstance().getSecureUsrId();
        } else {
            account = mBinding.etAccount.getText().toString().trim();
        }

        if (StringUtil.isEmpty(email)) {
            mBinding.inputEmail.callOnClick();
            Utility.showDialog(getActivity(), getString(R.string.err), getString(R.string.input_complete_info));
            return false;
        }

        // This check also covers the stored id taken in the masked case, not only what the user
        // typed.
        if (StringUtil.isEmpty(account)) {
            mBinding.inputAccount.callOnClick();
            Utility.showDialog(getActivity(), getString(R.string.err), getString(R.string.input_complete_info));
            return false;
        }

        // Exactly 16 characters are required, so a 15- or 17-character account both give the
        // format error.
        if (account.length()!=16) {
            Utility.showDialog(getActivity(), getString(R.string.err), getString(R.string.account_format_err));
            return false;
        }

        return true;
    }

    /**
     * Requests the phone-state permission; on grant it re-enters retrievePwd so the user does not
     * have to tap submit again.
     */
    private void requestDangerPermission() {
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(getActivity(), new String[]{Manifest.permission.READ_PHONE_STATE}, new PermissionsResultAction() {
            @Override
            public void onGranted() {
                LogUtil.d(TAG, "onGranted: true");
                retrievePwd();
            }

            @Override
            public void onDenied(String permission) {
                LogUtil.d(TAG, "onDenied: " + permission);
                // On denial a dialog offers to ask again; only the positive button re-requests,
                // and any other choice does nothing.
                Utility.showDialogWithOKandCancel(getActivity(),
                        getString(R.string.msg),
                        getString(R.string.need_permission_for_txn) + " " + permission,
                        new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {

                                switch (which) {
                                    case POSITIVE:
                                        requestDangerPermission();
                                        break;
                                }
                            }
                        });
            }
        });
    }

    /**
     * Encrypts the account, then signs the ciphertext rather than the plain account, and sends
     * both with the session id and email. It needs ep and ecc_sessionId from a successful init.
     */
    private void ApiForgetPwdAction() {
        String encryptedData = ep.encryptMessageTypeD(account);
        String signResult = ep.signMessageTypeD(encryptedData);

        new ApiForgetPwd(getActivity(), encryptedData, signResult, ecc_sessionId, email).asyncExecute(new RestGetJson.Listener() {
            @Override
            public void success(ResponseBean response) {
                // Result code "000" shows a confirmation whose button opens LoginActivity; any
                // other code shows the server's message in an error dialog.
                switch (response.getResult_code()) {
                    case "000":
                        Utility.showDialog(getActivity(), getString(R.string.pwd_email_send), getString(R.string.use_new_pwd_login), new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                Intent it = new Intent(getActivity(), LoginActivity.class);
                                startActivity(it);
                                // Finishing the host activity removes this form from the back
                                // stack, so Back from the login screen does not return here.
                                getActivity().finish();
                            }
                        });
                        break;

                    default:
                        Utility.showDialog(getActivity(), getString(R.string.err), response.getResult_msg()); //Fail
                        break;
                }

            }

            @Override
            public void failure() {

            }
        });
    }
}
