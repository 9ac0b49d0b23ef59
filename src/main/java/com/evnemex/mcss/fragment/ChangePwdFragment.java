/*
 * Changes the current account's password through an end-to-end-encrypted exchange. The screen
 * shows the masked account and three password fields. Their containers highlight in turn as the
 * user taps them or presses the keyboard's next key, and the done key or the next-page arrow
 * starts changePwd. After local validation, a fresh E2EEProvider key pair is made and its public
 * key is sent with ApiE2EEInit. The server's session ID and public key from that reply derive
 * shared secrets, and only then does ApiChangePwdAction encrypt, sign and send the credentials. A
 * successful change leads back to LoginActivity.
 */
package com.evnemex.mcss.fragment;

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
import com.google.gson.Gson;
import com.evnemex.mcss.R;
import com.evnemex.mcss.activity.LoginActivity;
import com.evnemex.mcss.api.ApiChangePwd;
import com.evnemex.mcss.api.ApiE2EEInit;
import com.evnemex.mcss.databinding.FragmentChangePwdBinding;
import com.evnemex.mcss.gsonobjects.response.ResponseBean;
import com.evnemex.mcss.http.RestGetJson;
import com.evnemex.mcss.utils.LogUtil;
import com.evnemex.mcss.utils.SPUtil;
import com.evnemex.mcss.utils.StringUtil;
import com.evnemex.mcss.utils.Utility;

import org.json.JSONObject;

public class ChangePwdFragment extends BaseFragment<FragmentChangePwdBinding> {
    @Override
    protected String getTAG() {
        // BaseFragment.onCreate assigns this simple class name to TAG.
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

    /**
     * spUtil is set in init() and read again in the change-password success callback.
     */
    private SPUtil spUtil;
    /**
     * checkTasks fills the three password fields and ApiChangePwdAction reads them later, so they
     * hold the trimmed values of the last submitted attempt.
     */
    private String userAcnt, originPwd, newPwd, confirmPwd;


    /**
     * ep is replaced on every submission. The session fields are filled from the ApiE2EEInit reply
     * and must be set before ApiChangePwdAction runs, because its ciphertexts depend on the
     * secrets derived from them.
     */
    private E2EEProvider ep = null;
    private String ecc_sessionId = "";
    private String ecc_publicKey = "";

    @Override
    protected void init() {
        // init() runs from BaseFragment.onCreateView after binding, so mBinding is already
        // available here.
        spUtil = SPUtil.getInstance();
        userAcnt = spUtil.getSecureUsrId();
        mBinding.tvAcnt.setText(Utility.getMaskString(userAcnt, 8, 8));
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


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_change_pwd;
    }

    /**
     * The screen starts with the original-password field focused and highlighted. The elevation
     * change needs API 21 (Lollipop), so older devices get only the background swap.
     */
    private void initView() {
        mBinding.etOriginPwd.requestFocus();
        mBinding.inputOriginPwd.setBackgroundResource(R.drawable.bg_input_selected);
        mBinding.inputNewPwd.setBackgroundResource(R.drawable.bg_input_normal);
        mBinding.inputConfirmPwd.setBackgroundResource(R.drawable.bg_input_normal);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mBinding.inputOriginPwd.setTranslationZ(60F);
            mBinding.inputNewPwd.setTranslationZ(0F);
            mBinding.inputConfirmPwd.setTranslationZ(0F);
        }
    }

    private void initListener() {
        // Each of the three container listeners does the same for its own field. It shows the
        // keyboard, moves the cursor to the end of the text, and gives that container the selected
        // background and a translationZ of 60. The other two containers return to the normal
        // background and 0.
        mBinding.inputOriginPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utility.showSoftKeyboard(getActivity(), mBinding.etOriginPwd);
                mBinding.etOriginPwd.setSelection(mBinding.etOriginPwd.getText().length());
                mBinding.inputOriginPwd.setBackgroundResource(R.drawable.bg_input_selected);
                mBinding.inputNewPwd.setBackgroundResource(R.drawable.bg_input_normal);
                mBinding.inputConfirmPwd.setBackgroundResource(R.drawable.bg_input_normal);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    mBinding.inputOriginPwd.setTranslationZ(60F);
                    mBinding.inputNewPwd.setTranslationZ(0F);
                    mBinding.inputConfirmPwd.setTranslationZ(0F);
                }
            }
        });

        mBinding.inputNewPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utility.showSoftKeyboard(getActivity(), mBinding.etNewPwd);
                mBinding.etNewPwd.setSelection(mBinding.etNewPwd.getText().length());
                mBinding.inputOriginPwd.setBackgroundResource(R.drawable.bg_input_normal);
                mBinding.inputNewPwd.setBackgroundResource(R.drawable.bg_input_selected);
                mBinding.inputConfirmPwd.setBackgroundResource(R.drawable.bg_input_normal);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    mBinding.inputOriginPwd.setTranslationZ(0F);
                    mBinding.inputNewPwd.setTranslationZ(60F);
                    mBinding.inputConfirmPwd.setTranslationZ(0F);
                }
            }
        });

        mBinding.inputConfirmPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utility.showSoftKeyboard(getActivity(), mBinding.etConfirmPwd);
                mBinding.etConfirmPwd.setSelection(mBinding.etConfirmPwd.getText().length());
                mBinding.inputOriginPwd.setBackgroundResource(R.drawable.bg_input_normal);
                mBinding.inputNewPwd.setBackgroundResource(R.drawable.bg_input_normal);
                mBinding.inputConfirmPwd.setBackgroundResource(R.drawable.bg_input_selected);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    mBinding.inputOriginPwd.setTranslationZ(0F);
                    mBinding.inputNewPwd.setTranslationZ(0F);
                    mBinding.inputConfirmPwd.setTranslationZ(60F);
                }
            }
        });

        // The IME next action is forwarded as a click on the following container, chaining
        // original to new to confirm. Returning true consumes the action, so the system does not
        // move focus itself.
        mBinding.etOriginPwd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean isDone = false;
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    isDone = true;
                    mBinding.inputNewPwd.callOnClick();
                }
                return isDone;
            }
        });

        mBinding.etNewPwd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean isDone = false;
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    isDone = true;
                    mBinding.inputConfirmPwd.callOnClick();
                }
                return isDone;
            }
        });


        mBinding.etConfirmPwd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean isDone = false;
                // On the confirm field only the done action submits. Other actions return false
                // and keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    isDone = true;
                    changePwd();
                }
                return isDone;
            }
        });

        mBinding.ivNextPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changePwd();
            }
        });
    }

    private void changePwd() {
        // checkTasks shows its own error dialog when it fails. The else branch then clears only
        // the new and confirm fields and refocuses the new one, keeping the original password.
        if (checkTasks()) {
            ep = new E2EEProvider();
            try {
                // genKeyPair must run before getPublicKey is read for the init request.
                ep.genKeyPair();

                new ApiE2EEInit(getActivity(), ep.getPublicKey()).asyncExecute(new RestGetJson.Listener() {
                    @Override
                    public void success(ResponseBean resBean) {
                        Gson gson = new Gson();

                        // The reply is used only when the result code is "000" and a data object
                        // is present. Any other reply, like the empty failure callback, ends the
                        // flow with no dialog.
                        if (resBean.getDataJsnObj() != null && resBean.getResult_code().equals("000")) {
                            try {
                                resBean.getDataJsnObj().toString();
                                JSONObject jsonObject = resBean.getDataJsnObj();

                                // getString throws JSONException if a key is missing. The catch
                                // below only logs it, so the change request is not sent in that
                                // case.
                                ecc_sessionId = jsonObject.getString("ecc_sessionId");
                                ecc_publicKey = jsonObject.getString("ecc_publicKey");

                                // Both secret variants are derived from the same server key
                                // because ApiChangePwdAction encrypts with both the plain and the
                                // TypeD methods.
                                ep.makeSharedSecret(ecc_publicKey);
                                ep.makeSharedSecretTypeD(ecc_publicKey);

                                Log.d(TAG, "ecc_sessionId:" + ecc_sessionId);

                                ApiChangePwdAction();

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
        } else {
            mBinding.etNewPwd.setText("");
            mBinding.etConfirmPwd.setText("");
            mBinding.inputNewPwd.callOnClick();
        }
    }

    private void ApiChangePwdAction() {
        userAcnt = SPUtil.getInstance().getSecureUsrId();
        // Each value is encrypted with the TypeD secret, and the resulting ciphertext, not the
        // plain text, is signed.
        String encryptedAcnt = ep.encryptMessageTypeD(userAcnt);
        String signatureAcnt = ep.signMessageTypeD(encryptedAcnt);
        String encryptedOriginPwd = ep.encryptMessageTypeD(originPwd);
        String signatureOriginPwd = ep.signMessageTypeD(encryptedOriginPwd);
        String encryptedPin = ep.encryptMessageTypeD(newPwd);
        String signaturePin = ep.signMessageTypeD(encryptedPin);

        // This second scheme encrypts the original and new passwords again with the non-TypeD
        // methods. encryptedAcnt1 and signatureAcnt1 carry the original password.
        String encryptedAcnt1 = ep.encryptMessage(originPwd);
        String signatureAcnt1 = ep.signMessage(encryptedAcnt1);
        String encryptedPin1 = ep.encryptMessage(newPwd);
        String signaturePin1 = ep.signMessage(encryptedPin1);


        new ApiChangePwd(getActivity(),
                encryptedAcnt,
                signatureAcnt,
                encryptedOriginPwd,
                signatureOriginPwd,
                encryptedPin,
                signaturePin,
                encryptedAcnt1,
                signatureAcnt1,
                encryptedPin1,
                signaturePin1,
                ecc_sessionId
        ).asyncExecute(new RestGetJson.Listener() {
            @Override
            public void success(ResponseBean resBean) {
                // Any code other than "000" shows the server's result message in an error dialog.
                // The failure callback shows nothing.
                switch (resBean.getResult_code()) {
                    case "000":
                        // The stored password is replaced only when rapid login is on, so it
                        // stays in step with the new password; it is kept as typed, as log-in keeps it.
                        if (spUtil.getRapidLogin()) {
                            spUtil.setSecureUserPwd(newPwd);
                        }
                        // Confirming the dialog opens LoginActivity and finishes the host
                        // activity, which returns the user to the login screen.
                        Utility.showDialog(getActivity(), getString(R.string.change_pwd_success), getString(R.string.use_new_pwd_login), new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                Intent intent = new Intent(getActivity(), LoginActivity.class);
                                startActivity(intent);
                                getActivity().finish();
                            }
                        });
                        break;

                    default:
                        Utility.showDialog(getActivity(), getString(R.string.err), resBean.getResult_msg());
                        break;
                }
            }

            @Override
            public void failure() {

            }
        });
    }

    /**
     * Reads and trims the three fields into the instance fields, then checks that none is empty
     * and that confirm equals new. For example, "abc1 " and "abc1" pass after trimming, while
     * "abc1" and "abc2" show the mismatch dialog and return false.
     */
    private boolean checkTasks() {
        originPwd = mBinding.etOriginPwd.getText().toString().trim();
        newPwd = mBinding.etNewPwd.getText().toString().trim();
        confirmPwd = mBinding.etConfirmPwd.getText().toString().trim();

        if (StringUtil.isEmpty(originPwd) || StringUtil.isEmpty(newPwd) || StringUtil.isEmpty(confirmPwd)) {
            Utility.showDialog(getActivity(), getString(R.string.err), getString(R.string.input_complete_info));
            return false;
        }
        if (!confirmPwd.equals(newPwd)) {
            Utility.showDialog(getActivity(), getString(R.string.err), getString(R.string.confirm_pwd_err));
            return false;
        }
        return true;
    }
}
