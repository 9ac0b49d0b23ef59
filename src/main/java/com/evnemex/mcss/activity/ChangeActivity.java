/*
 * Screen offered after login when a password change is due: the user either changes it now or
 * postpones it. Postponing first runs a key exchange with ApiE2EEInit, which returns a session id
 * and server public key. ApiUpdatePwdDT then receives the account id encrypted and signed with the
 * derived secret. A successful reply becomes the shared MainActivity.loginData and its session id
 * is saved. The result code then leads to MainActivity, branch selection or an error dialog.
 */
package com.evnemex.mcss.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;

import casa.spruce.e2eeprovider.E2EEProvider;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.anthonycr.grant.PermissionsManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evnemex.mcss.R;
import com.evnemex.mcss.api.ApiE2EEInit;
import com.evnemex.mcss.api.ApiUpdatePwdDT;
import com.evnemex.mcss.databinding.ActivityChangeBinding;
import com.evnemex.mcss.gsonobjects.response.LoginData;
import com.evnemex.mcss.gsonobjects.response.ResponseBean;
import com.evnemex.mcss.http.RestGetJson;
import com.evnemex.mcss.utils.LogUtil;
import com.evnemex.mcss.utils.SPUtil;
import com.evnemex.mcss.utils.TxnUtil;
import com.evnemex.mcss.utils.Utility;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeActivity extends BaseActivity<ActivityChangeBinding> {
    public String changePwdState = "";
    public String account = "";
    private E2EEProvider ep = null;
    private String ecc_sessionId = "";
    private String ecc_publicKey = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change;
    }

    @Override
    protected String getTAG() {
        return getClass().getSimpleName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void init() {
        mBinding.btnChange.setOnClickListener(v -> {
            // SECRET_MODE tells PwdActivity this is the first-login change; NO_HISTORY plus finish
            // keep neither screen on the back stack.
            Intent intent = new Intent(this, PwdActivity.class);
            intent.putExtra("SECRET_MODE", "SECRET_CHANGE_FIRST_LOGIN");
            intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(intent);
            finish();
        });
        mBinding.btnDelay.setOnClickListener(v -> {
            // A new E2EEProvider per tap, so each attempt uses a fresh key pair and its public key
            // goes to ApiE2EEInit.
            ep = new E2EEProvider();
            try {
                ep.genKeyPair();
                ApiE2EEInit apiE2EEInit = new ApiE2EEInit(this, ep.getPublicKey());
                apiE2EEInit.asyncExecute(new RestGetJson.Listener() {
                    @Override
                    public void success(ResponseBean resp) {

                        Gson gson = new Gson();
                        // Only result code "000" with a data object continues; anything else, or
                        // failure, leaves the screen as is with no message.
                        if ((resp.getDataJsnObj() != null && resp.getResult_code().equals("000"))) {

                            try {
                                String plain = resp.getDataJsnObj().toString();
                                JSONObject jsonObject = resp.getDataJsnObj();
                                ecc_sessionId = jsonObject.getString("ecc_sessionId");
                                ecc_publicKey = jsonObject.getString("ecc_publicKey");
                                // Both shared secrets come from the server key, and the TypeD one
                                // is used later to encrypt and sign.
                                ep.makeSharedSecret(ecc_publicKey);
                                ep.makeSharedSecretTypeD(ecc_publicKey);

                                Log.d(TAG, "ecc_sessionId:" + ecc_sessionId);

                                // Called only after ecc_sessionId is set, since the update request
                                // carries it.
                                ApiUpdatePwdDTAction();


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
        });
    }

    private void ApiUpdatePwdDTAction() {
        // The account id comes from the "userId" extra set by the launching screen.
        String userAcnt = getIntent().getStringExtra("userId");

        String body = ep.encryptMessageTypeD(userAcnt);
        // The signature covers the encrypted body, not the plain account id.
        String authorization = ep.signMessageTypeD(body);


        /** Call API-Delay Change Pwd ***/
        ApiUpdatePwdDT api_UpdatePwdDT = new ApiUpdatePwdDT(this, body, authorization, ecc_sessionId);
        api_UpdatePwdDT.asyncExecute(new RestGetJson.Listener() {
            @Override
            public void success(ResponseBean resp) {
                // A reply without data shows the server message and stops before loginData is
                // touched.
                if (resp.getDataJsnObj() == null) {
                    Utility.showDialog(ChangeActivity.this, getString(R.string.err), resp.getResult_msg());
                    return;
                }
                try {
                    // Adds the account as client_id so the parsed LoginData carries it.
                    resp.getDataJsnObj().put("client_id", userAcnt);//放到GSON parse 時, 解決問題
                } catch (JSONException e) {
                    Log.e(TAG, e.getMessage(), e);
                }

                Gson gson = new Gson();
                SPUtil spUtil = SPUtil.getInstance();

                // Replaces the shared login data before the result code is examined, so even codes
                // that lead to the error dialog overwrite it.
                MainActivity.loginData = gson.fromJson(resp.getDataJsnObj().toString(), new TypeToken<LoginData>() {
                }.getType());
                // Must follow the assignment above, as it works on the newly stored login data.
                TxnUtil.decodeAllTokenKey();

                String sessionId = MainActivity.loginData.getSession_id();

                // Only a non-empty session id is saved; null or "" keeps the stored one.
                if (null != sessionId && sessionId.length() > 0) {
                    spUtil.putSecureSessionId(sessionId);
                }

                switch (resp.getResult_code()) {
                    case "000":
                        Intent intent = new Intent(ChangeActivity.this, MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                        break;
                    // Codes "109" and "108" both lead to branch selection, passing the store list
                    // as JSON after the dialog is confirmed.
                    case "109":
                    case "108":
                        Utility.showDialog(
                                ChangeActivity.this
                                , getString(R.string.login_success)
                                , getString(R.string.please_select_branch)
                                , new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        String branchList = gson.toJson(MainActivity.loginData.getStore_list()).toString();
                                        Intent intent = new Intent(ChangeActivity.this, SelectBranchActivity.class);
                                        intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NO_HISTORY);
                                        intent.putExtra("BranchList", branchList);
                                        startActivity(intent);
                                        finish();
                                    }
                                }
                        );
                        break;
                    default:

                        Utility.showDialog(ChangeActivity.this, getString(R.string.err), resp.getResult_msg());

                        break;
                }
            }

            @Override
            public void failure() {

            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands permission results to PermissionsManager so its pending requests get the user's
        // answer.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }
}
