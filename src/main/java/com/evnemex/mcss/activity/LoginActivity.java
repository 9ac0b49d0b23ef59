/*
 * Runs the sign-in screen. On start it fetches the FCM token, sets up the login layout and makes
 * sure an RSA public key exists. It then screens the device for an emulator, ADB and root before
 * asking for READ_PHONE_STATE. Each server call (login, ApiCertifiyUser, UUID reset, verify-code
 * resend) starts a key exchange with a fresh E2EEProvider kept in ep, stores the returned session
 * id and key, and then sends fields encrypted and signed from userAcnt and encryptPwd. The login
 * result code picks the next screen or switches the layout into certification mode, which reuses
 * the stored credentials. Cross-app requests held in CrossUtils are checked on resume and after
 * login; they either lead to MainActivity or are reported back as failed.
 */
package com.evnemex.mcss.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Outline;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import casa.spruce.e2eeprovider.E2EEProvider;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scottyab.rootbeer.RootBeer;
import com.evnemex.mcss.R;
import com.evnemex.mcss.api.ApiCertifiyUser;
import com.evnemex.mcss.api.ApiE2EEInit;
import com.evnemex.mcss.api.ApiGetVerifyCode;
import com.evnemex.mcss.api.ApiLogin;
import com.evnemex.mcss.api.ApiResetUuid;
import com.evnemex.mcss.constant.ConstantValue;
import com.evnemex.mcss.cross.CrossUtils;
import com.evnemex.mcss.cross.IOnCrossCheckResult;
import com.evnemex.mcss.cross.IOnCrossQueryResult;
import com.evnemex.mcss.customview.LoadingDialog;
import com.evnemex.mcss.databinding.ActivityLoginBinding;
import com.evnemex.mcss.expos.ExPOSUtils;
import com.evnemex.mcss.fingerprint.callback.FingerprintDialogCallback;
import com.evnemex.mcss.fingerprint.dialog.FingerprintDialog;
import com.evnemex.mcss.gsonobjects.response.LoginData;
import com.evnemex.mcss.gsonobjects.response.ResponseBean;
import com.evnemex.mcss.http.RestGetJson;
import com.evnemex.mcss.utils.AndroidKeyStoreRSAUtils;
import com.evnemex.mcss.utils.LogUtil;
import com.evnemex.mcss.utils.OSInfo;
import com.evnemex.mcss.utils.SPUtil;
import com.evnemex.mcss.utils.StringUtil;
import com.evnemex.mcss.utils.TxnUtil;
import com.evnemex.mcss.utils.Utility;

import java.security.KeyPair;
import java.security.interfaces.RSAPublicKey;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity<ActivityLoginBinding> {

    /**
     * Set from OSInfo.getSerialId() each time loginAction builds a request, before the answer
     * arrives. Because it is public and static, it outlives this activity instance.
     */
    public static String SerialNumber;
    /**
     * Shared Gson instance. The response callbacks below each declare a local Gson that hides this
     * field inside them.
     */
    static final Gson gson = new Gson();
    /**
     * Decides what the next-page button does: false calls login with the typed account and
     * password, true submits the certification code. Only UI_LoginMode and UI_AuthMode change it.
     */
    private boolean IsAuthState = false;        // True:認證模式  False:登入模式
    /**
     * Scratch bytes of the remembered or typed account, used only inside setRememberMe and
     * zero-filled once the masked text is shown.
     */
    private byte[] userAcntTemp;
    /**
     * Written by loginAction. ApiCertifiyUserAction, ApiResetUuidAction and ApiGetVerifyCodeAction
     * reuse both values, so those calls depend on a login attempt having reached loginAction
     * first; before that, both fields are still null.
     */
    private String userAcnt, encryptPwd;
    /**
     * Filled by initPublicKey, either loaded from the Android Keystore or newly generated. It
     * stays at its earlier value, possibly null, if generation throws.
     */
    public static RSAPublicKey publicKey;       //初始生成的公鑰
    /**
     * Read from the IS_FROM_LOGOUT extra on every resume. When true, fingerprint login is not
     * started by setRememberMe and waits instead for a tap on the password row.
     */
    private boolean isFromLogout = false;       //是否從登出返回此頁
    /**
     * Dismissed in onPause and again before authFingerprint opens a new prompt. The reference
     * itself is kept and later replaced.
     */
    private FingerprintDialog fingerprintDialog;      //指紋辨識用
    private LoadingDialog loadingDialog;
    private SPUtil spUtil = SPUtil.getInstance();
    private CrossUtils crossUtils = CrossUtils.getInstance();
    private ExPOSUtils exPOSUtils = ExPOSUtils.getInstance();

    public LoginActivity() {
        LogUtil.d(TAG, "HashCode = " + this.hashCode());
    }

    @Override
    protected String getTAG() {
        return this.getClass().getSimpleName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        // The token request is asynchronous and finishes later, independently of the steps below.
        getFCMToken();                                                     //提取手機FCM Token
        Utility.setStatusBarColor(this, getResources().getColor(R.color.statusBarBeforeLogin));/*Status Bar 顏色*/
        // Wires the login-mode listeners and shows the login layout before the device checks run.
        UI_LoginMode();                                                     //初始登入ui
        initPublicKey(); //生成公鑰
        // Runs last, because it may end the screen behind a dialog or start the permission request
        // whose outcome calls setRememberMe on the already prepared views.
        initCheck(); //檢查環境相關適合執行
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on every resume from the launching intent, and false when the extra is absent.
        isFromLogout = getIntent().getBooleanExtra("IS_FROM_LOGOUT", false);
        // Both helpers are re-initialised with this activity on each resume before isFromCross is
        // read, so the check below sees state built for the current launch.
        exPOSUtils.init(this);
        crossUtils.init(this);
        LogUtil.i("dana", "onResume.crossUtils=" + crossUtils.isLogin + ", " + crossUtils.isFromCross);
        // A cross-app request starts its HMAC check here. Until a login has happened, doCross
        // stops after a plain success, and only the auto-login outcome can continue.
        if (crossUtils.isFromCross) {
            doCross();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Open dialogs are closed when the screen leaves the foreground. loadingDialog is also set
        // to null, so goMainPage builds a new one next time.
        if (fingerprintDialog != null) {
            fingerprintDialog.dismiss();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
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
    public void onRequestPermissionsResult(final int requestCode,
                                           final String permissions[], final int[] grantResults) {
        // Hands results to the permission library, which then calls onGranted or onDenied on the
        // action passed in requestDangerPermission.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    /**
     * Screens the device in a fixed order: emulator, then ADB, then root. The first match shows a
     * dialog whose button finishes the activity. Only a device that passes all three gets the
     * permission request. The test-mode label is hidden first in every case.
     */
    private void initCheck() {
        mBinding.tvTestMode.setVisibility(View.GONE);//本階段測試模式預設不顯示

        if (isRunOnEmulator()) {
            Utility.showDialog(LoginActivity.this, getString(R.string.msg), getString(R.string.cellphone_emulator, getString(R.string.app_name)), new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    finish();
                }
            });
        } else if (checkIsPluggedUSB()) {
            // checkIsPluggedUSB has already shown its own closing dialog, so nothing more is done
            // here.
            return;
        } else if (isRooted()) {
            Utility.showDialog(LoginActivity.this, getString(R.string.msg), getString(R.string.cellphone_rooted, getString(R.string.app_name)), new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    finish();
                }
            });
        } else {
            requestDangerPermission();
        }
    }

    /**
     * Returns true, after showing a dialog that closes the screen, when isPluggedUSB reports ADB
     * enabled. Every caller stops its own flow on true.
     */
    private boolean checkIsPluggedUSB() {
        if (isPluggedUSB()) {
            Utility.showDialog(LoginActivity.this, getString(R.string.msg), getString(R.string.cellphone_usb, getString(R.string.app_name)), new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    finish();
                }
            });
            return true;
        }
        return false;
    }

    boolean isPluggedUSB() {
        // Reads the ADB debugging setting with a default of 0, so a missing value counts as
        // disabled and only the value 1 returns true. Whether a cable is attached is not looked
        // at.
        return Settings.Secure.getInt(getContentResolver(), Settings.Global.ADB_ENABLED, 0) == 1;
    }

    private void hideSoftKeyboard(View view) {
        //鍵盤消失
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flag 0 requests hiding with no extra conditions. A null service is skipped quietly.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    //登入
    private E2EEProvider ep = null;
    /**
     * Set by the latest successful exchange. Every follow-up request sends this session id
     * alongside its encrypted fields.
     */
    private String ecc_sessionId = "";
    private String ecc_publicKey = "";
    /**
     * Validates the input and then starts the key exchange. The real login request is sent by
     * loginAction only after the server answers with result 000 and a data object. Without
     * READ_PHONE_STATE it asks again and stops, and with ADB enabled it stops behind the closing
     * dialog. For example, a 15-character account is rejected with the length dialog and no
     * network call is made.
     */
    private void login(final String userAcnt, final String encryptPwd) {
        if (!Utility.checkPermission(LoginActivity.this, Manifest.permission.READ_PHONE_STATE)) {
            requestDangerPermission();
            return;
        }
        if (checkIsPluggedUSB()) {
            return;
        }
        hideSoftKeyboard(mBinding.etPwd);
        // Emptiness is checked before length, so an empty account gets the not-enough dialog and
        // not the length error.
        if (StringUtil.isEmpty(userAcnt) || StringUtil.isEmpty(encryptPwd)) {
            Utility.showDialog(LoginActivity.this, getString(R.string.login_info_not_enough), getString(R.string.please_input_id_pwd));
        } else if (userAcnt.length() != 16) {
            Utility.showDialog(LoginActivity.this, getString(R.string.err), getString(R.string.account_length_not_16));
        } else {
            ep = new E2EEProvider();
            final E2EEProvider attemptEp = ep;
            try {
                // genKeyPair must run before getPublicKey, whose value is sent to the server. An
                // exception here is only logged, and the user sees nothing.
                ep.genKeyPair();
                new ApiE2EEInit(this, ep.getPublicKey()).asyncExecute(new RestGetJson.Listener() {
                    @Override
                    public void success(ResponseBean responseBean) {
                        Gson gson = new Gson();
                        // A late answer from an older exchange: a newer attempt owns ep now, so
                        // this one is dropped.
                        if (attemptEp != ep) {
                            return;
                        }
                        // Any other result code, or a missing data object, ends the flow without a
                        // message, as does the empty failure callback.
                        if (responseBean.getDataJsnObj() != null && responseBean.getResult_code().equals("000")) {
                            try {
                                String responsethis = responseBean.getDataJsnObj().toString();
                                JSONObject obj = responseBean.getDataJsnObj();
                                ecc_sessionId = obj.getString("ecc_sessionId");
                                ecc_publicKey = obj.getString("ecc_publicKey");
                                // Both shared-secret calls run on this same ep before loginAction,
                                // which then encrypts with both the TypeD and the plain methods. A
                                // missing key field throws JSONException, which is only logged.
                                ep.makeSharedSecret(ecc_publicKey);
                                ep.makeSharedSecretTypeD(ecc_publicKey);
                                loginAction(userAcnt, encryptPwd);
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
     * Encrypts and signs the credentials twice: account and password with the TypeD methods, and
     * the password again with encryptMessage and signMessage, each MAC being taken over the
     * ciphertext just made. It stores the credentials for later calls and then dispatches on the
     * result code: 000 goes through the antivirus reminder toward the main page, 103 and 104 open
     * change screens, 105 and 107 enter certification mode, 108 and 109 choose a branch, 110
     * forces a password change, and 111 offers a UUID reset.
     */
    private void loginAction(final String userAcnt, final String encryptPwd) {
        this.userAcnt = userAcnt;
        this.encryptPwd = encryptPwd;

        String client_id = ep.encryptMessageTypeD(userAcnt);
        String client_id_mac = ep.signMessageTypeD(client_id);
        String client_secret = ep.encryptMessageTypeD(encryptPwd);
        String client_secret_mac = ep.signMessageTypeD(client_secret);
        String e2e_secret = ep.encryptMessage(encryptPwd);
        String e2e_secret_mac = ep.signMessage(e2e_secret);

        String phone_model = OSInfo.getAndroidDeviceModel();
        String phone_ver = OSInfo.getAndroidSystemVersion();

        Log.e(TAG, "phone_model:" + phone_model );
        Log.e(TAG, "phone_ver:" + phone_ver );

        ApiLogin apiLogin = new ApiLogin(LoginActivity.this, client_id, client_id_mac, client_secret, client_secret_mac, e2e_secret, e2e_secret_mac, ecc_sessionId, phone_model, phone_ver);

        // Refreshed before the request is sent, whatever the outcome turns out to be.
        SerialNumber = OSInfo.getSerialId();

        apiLogin.asyncExecute(new RestGetJson.Listener() {
            @Override
            public void success(ResponseBean responseBean) {
                Gson gson = new Gson();
                if (responseBean.getDataJsnObj() != null) {
                    try {
                        // The typed account and password are added to the data object before it is
                        // turned into LoginData, so both become part of MainActivity.loginData.
                        responseBean.getDataJsnObj().put("client_id", userAcnt);
                        responseBean.getDataJsnObj().put("client_secret", encryptPwd);
                    } catch (JSONException e) {
                        Log.e(TAG, e.getMessage(), e);
                    }
                    // Replaces MainActivity.loginData on every answer. TxnUtil.decodeAllTokenKey
                    // runs right after, once the new data is in place.
                    MainActivity.loginData = gson.fromJson(responseBean.getDataJsnObj().toString(), new TypeToken<LoginData>() {
                    }.getType());
                    TxnUtil.decodeAllTokenKey();
                    String session_Id=MainActivity.loginData.getSession_id();
                    // Stored only when non-empty, so an empty or missing id leaves whatever
                    // session id was saved before.
                    if(session_Id!=null&&session_Id.length()>0){
                        spUtil.putSecureSessionId(session_Id);
                    }
                    LogUtil.d(TAG, "Secured Login ResponseGenLetspayQrData saved!");
                } else {
                    // Without data an empty LoginData is installed, so later reads in
                    // checkUpdatePwd and in the 108/109 branch work on a non-null object.
                    MainActivity.loginData = new LoginData();

                }
                // The account id is saved for every result code, errors included.
                spUtil.setSecureUserId(userAcnt);
                if (spUtil.getRememberFlag()) {
                    // With remember-me on, the password is saved unless the code is 101, 999 or
                    // 111. For example, code 103 still saves it, while code 111 does not.
                    if (!responseBean.getResult_code().equals("101") && !responseBean.getResult_code().equals("999") && !responseBean.getResult_code().equals("111")) {
                        spUtil.setSecureUserPwd(encryptPwd);
                    }
                }
                switch (responseBean.getResult_code()) {
                    case "000":
                        remindAntiVirus();                          // 第一次登入提醒使用防毒軟體
                        break;

                    // The one-time antivirus notice is shown first if it has not been read yet,
                    // and then the server message. Both paths end by opening ChangeActivity with
                    // the account and finishing this screen.
                    case "103":
                        if (!spUtil.getRemindAntiVirus()) {
                            Utility.showDialog(LoginActivity.this, getString(R.string.msg), getString(R.string.remind_anti_virus), new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    spUtil.setRemindAntiVirus();                // 紀錄使用者已閱讀通知之狀態
                                    Utility.showDialog(LoginActivity.this, getString(R.string.msg), responseBean.getResult_msg(), new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(MaterialDialog dialog, DialogAction which) {
                                            Intent intent = new Intent(LoginActivity.this, ChangeActivity.class);
                                            intent.putExtra("userId", userAcnt);
                                            intent.putExtra("SECRET_MODE", "SECRET_CHANGE");
                                            // NO_HISTORY keeps the opened screen out of the back
                                            // stack once the user leaves it.
                                            intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NO_HISTORY);
                                            startActivity(intent);
                                            LoginActivity.this.finish();
                                        }
                                    });
                                }
                            });
                        } else {
                            Utility.showDialog(LoginActivity.this, getString(R.string.msg), responseBean.getResult_msg(), new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    Intent intent = new Intent(LoginActivity.this, ChangeActivity.class);
                                    intent.putExtra("userId", userAcnt);
                                    intent.putExtra("SECRET_MODE", "SECRET_CHANGE");
                                    intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NO_HISTORY);
                                    startActivity(intent);
                                    LoginActivity.this.finish();
                                }
                            });
                        }
                        break;

                    case "104":
                        Utility.showDialog(LoginActivity.this, getString(R.string.msg), responseBean.getResult_msg(), new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                Intent intent = new Intent(LoginActivity.this, PwdActivity.class);
                                intent.putExtra("SECRET_MODE", "SECRET_CHANGE");
                                intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NO_HISTORY);
                                startActivity(intent);
                                LoginActivity.this.finish();
                            }
                        });
                        break;

                    // The screen stays open in certification mode, and the code submitted next is
                    // sent together with the stored userAcnt and encryptPwd.
                    case "105":
                    case "107":
                        Utility.showDialog(LoginActivity.this, getString(R.string.msg), responseBean.getResult_msg());
                        UI_AuthMode();
                        break;

                    case "108":
                    case "109":
                        Utility.showDialog(LoginActivity.this, getString(R.string.login_success), getString(R.string.please_select_branch), new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                // The store list is serialised back to JSON text, because an
                                // intent extra carries it to SelectBranchActivity under the key
                                // BranchList.
                                String bList = gson.toJson(MainActivity.loginData.getStore_list()).toString();
                                Intent intent = new Intent(LoginActivity.this, SelectBranchActivity.class);
                                intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NO_HISTORY);
                                intent.putExtra("BranchList",bList);
                                startActivity(intent);
                                LoginActivity.this.finish();
                            }
                        });
                        break;
                    case "110":
                        Utility.showDialog(LoginActivity.this, getString(R.string.auth_success_change_pwd), getString(R.string.first_login_change_pwd), new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                Intent intent = new Intent(LoginActivity.this, PwdActivity.class);
                                intent.putExtra("SECRET_MODE", "SECRET_CHANGE_FIRST_LOGIN");
                                intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NO_HISTORY);
                                startActivity(intent);
                                LoginActivity.this.finish();
                            }
                        });
                        break;
                    case "111":
                        // Only the positive button starts resetUUID. Cancel does nothing, and the
                        // password was not saved for this code.
                        Utility.showDialogWithOKandCancel(LoginActivity.this, getString(R.string.msg), responseBean.getResult_msg(), new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                switch (which) {
                                    case POSITIVE:
                                        resetUUID();
                                        break;
                                }
                            }
                        });
                        break;
                    default:
                        // Unknown codes clear the password field and show the server message as an
                        // error.
                        mBinding.etPwd.setText("");
                        Utility.showDialog(LoginActivity.this, getString(R.string.err), responseBean.getResult_msg());
                        break;
                }
            }

            @Override
            public void failure() {
            }
        });
    }


    // 認證
    private void certifyUser(final String certifyCode) {
        // Follows the same pattern as login: a permission check, then a fresh key exchange whose
        // success runs ApiCertifiyUserAction. The code is only checked for emptiness, with no
        // length rule, and there is no ADB check here.
        if (!Utility.checkPermission(LoginActivity.this, Manifest.permission.READ_PHONE_STATE)) {
            requestDangerPermission();
            return;
        }

        hideSoftKeyboard(mBinding.etAuth);

        if (StringUtil.isEmpty(certifyCode)) {
            Utility.showDialog(LoginActivity.this, "輸入驗證碼", "尚未輸入驗證碼!");
        } else {
            ep = new E2EEProvider();
            final E2EEProvider attemptEp = ep;
            try {
                ep.genKeyPair();
                new ApiE2EEInit(this, ep.getPublicKey()).asyncExecute(new RestGetJson.Listener() {
                    @Override
                    public void success(ResponseBean responseBean) {
                        Gson gson = new Gson();
                        // Same stale-answer guard as in login: only the latest exchange continues.
                        if (attemptEp != ep) {
                            return;
                        }
                        if (responseBean.getDataJsnObj() != null && responseBean.getResult_code().equals("000")) {
                            try {
                                String responsethis = responseBean.getDataJsnObj().toString();
                                JSONObject obj = responseBean.getDataJsnObj();
                                ecc_sessionId = obj.getString("ecc_sessionId");
                                ecc_publicKey = obj.getString("ecc_publicKey");
                                ep.makeSharedSecret(ecc_publicKey);
                                ep.makeSharedSecretTypeD(ecc_publicKey);
                                // The action encrypts the userAcnt and encryptPwd saved by the
                                // last loginAction, together with the code typed now.
                                ApiCertifiyUserAction(certifyCode);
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
     * Sends the stored credentials in the same encrypted form as loginAction, plus the typed code.
     * On 000 it saves the id, saves the password only with remember-me on, and moves to the
     * first-login password change. Codes 301 and 302 show the error and leave certification mode
     * open for another try. Any other code returns to login mode once its dialog is dismissed.
     */
    private void ApiCertifiyUserAction(final String certifyCode) {
        String client_id = ep.encryptMessageTypeD(userAcnt);
        String client_id_mac = ep.signMessageTypeD(client_id);
        String client_secret = ep.encryptMessageTypeD(encryptPwd);
        String client_secret_mac = ep.signMessageTypeD(client_secret);
        String e2e_secret = ep.encryptMessage(encryptPwd);
        String e2e_secret_mac = ep.signMessage(e2e_secret);

        ApiCertifiyUser apiCertifyUser = new ApiCertifiyUser(LoginActivity.this, client_id, client_id_mac, client_secret, client_secret_mac, e2e_secret, e2e_secret_mac, ecc_sessionId, certifyCode);
        apiCertifyUser.asyncExecute(new RestGetJson.Listener() {
            @Override
            public void success(ResponseBean responseBean) {
                switch (responseBean.getResult_code()) {
                    case "000":
                        spUtil.setSecureUserId(userAcnt);
                        if (spUtil.getRememberFlag()) {
                            spUtil.setSecureUserPwd(encryptPwd);
                        }
                        Utility.showDialog(LoginActivity.this, getString(R.string.auth_success_change_pwd), getString(R.string.first_login_change_pwd), new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                Intent intent = new Intent(LoginActivity.this, PwdActivity.class);
                                intent.putExtra("SECRET_MODE", "SECRET_CHANGE_FIRST_LOGIN");
                                intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NO_HISTORY);
                                startActivity(intent);
                                LoginActivity.this.finish();
                            }
                        });
                        break;

                    case "301":
                    case "302":
                        Utility.showDialog(LoginActivity.this, getString(R.string.err), responseBean.getResult_msg());
                        break;
                    default:
                        Utility.showDialog(LoginActivity.this, getString(R.string.err), responseBean.getResult_msg(), new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                // UI_LoginMode re-adds the login-row click handlers that
                                // UI_AuthMode removed.
                                UI_LoginMode();
                            }
                        });
                        break;
                }
            }

            @Override
            public void failure() {

            }
        });
    }

    // 重設UUID
    private void resetUUID() {
        // Reached only from the positive button of the 111 dialog. It uses the same exchange
        // pattern and sends nothing beyond the stored credentials.
        if (!Utility.checkPermission(LoginActivity.this, Manifest.permission.READ_PHONE_STATE)) {
            requestDangerPermission();
            return;
        }

        ep = new E2EEProvider();
        final E2EEProvider attemptEp = ep;
        try {
            ep.genKeyPair();
            new ApiE2EEInit(this, ep.getPublicKey()).asyncExecute(new RestGetJson.Listener() {
                @Override
                public void success(ResponseBean responseBean) {
                    Gson gson = new Gson();
                    // Same stale-answer guard as the other exchanges.
                    if (attemptEp != ep) {
                        return;
                    }
                    if (responseBean.getDataJsnObj() != null && responseBean.getResult_code().equals("000")) {
                        try {
                            String responsethis = responseBean.getDataJsnObj().toString();
                            JSONObject obj = responseBean.getDataJsnObj();
                            ecc_sessionId = obj.getString("ecc_sessionId");
                            ecc_publicKey = obj.getString("ecc_publicKey");
                            ep.makeSharedSecret(ecc_publicKey);
                            ep.makeSharedSecretTypeD(ecc_publicKey);
                            ApiResetUuidAction();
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
    /**
     * Every code shows the server message, and only 000 also switches to certification mode so the
     * user can enter a code next. Putting default first does not change which case matches.
     */
    private void ApiResetUuidAction() {
        String client_id = ep.encryptMessageTypeD(userAcnt);
        String client_id_mac = ep.signMessageTypeD(client_id);
        String client_secret = ep.encryptMessageTypeD(encryptPwd);
        String client_secret_mac = ep.signMessageTypeD(client_secret);
        String e2e_secret = ep.encryptMessage(encryptPwd);
        String e2e_secret_mac = ep.signMessage(e2e_secret);
        ApiResetUuid apiResetUuid = new ApiResetUuid(LoginActivity.this, client_id, client_id_mac, client_secret, client_secret_mac, e2e_secret, e2e_secret_mac, ecc_sessionId);
        apiResetUuid.asyncExecute(new RestGetJson.Listener() {
            @Override
            public void success(ResponseBean responseBean) {
                switch (responseBean.getResult_code()) {
                    default:
                        Utility.showDialog(LoginActivity.this, getString(R.string.msg), responseBean.getResult_msg());
                        break;

                    case "000":
                        Utility.showDialog(LoginActivity.this, getString(R.string.msg), responseBean.getResult_msg());
                        UI_AuthMode();
                        break;
                }
            }

            @Override
            public void failure() {

            }
        });
    }

    // 記住帳號密碼
    private void setRememberMe() {
        // With remember-me on, the account comes from the field if something is typed there and
        // from secure storage otherwise. It is shown masked with getMaskString(bytes, 8, 8), and
        // focus moves to the password row. With the flag off but the box checked, the flag is
        // turned on instead. This runs after the permission is granted, or when the user gives up
        // after a denial.
        if (spUtil.getRememberFlag()) {
            if (mBinding.etAccount.getText().toString().trim().length() == 0) {
                userAcntTemp = spUtil.getBytesSecureUsrId();
            } else {
                // getBytes uses the platform default charset for the typed account.
                userAcntTemp = mBinding.etAccount.getText().toString().trim().getBytes();
            }

            // Null or empty bytes skip both the masking and the fingerprint start.
            if (userAcntTemp != null && userAcntTemp.length > 0) {
                // Other handlers treat field text containing the bullet character as masked, and
                // then read the stored id instead of the field.
                mBinding.etAccount.setText(Utility.getMaskString(userAcntTemp, 8, 8));
                mBinding.etPwd.requestFocus();

                // Raises the password row above the account row and swaps the selected background,
                // matching what a tap on the password row does.
                mBinding.inputPwd.setTranslationZ(60);
                mBinding.inputAccount.setTranslationZ(0);
                mBinding.inputPwd.setBackgroundResource(R.drawable.bg_input_selected);
                mBinding.inputAccount.setBackgroundResource(R.drawable.bg_input_normal);

                // The scratch account bytes are zero-filled once the masked text has been set.
                Arrays.fill(userAcntTemp, (byte) 0);//清除暫存帳號
                // Fingerprint login starts by itself only on a launch that did not come from
                // logout; after logout it waits for a tap on the password row.
                if (spUtil.getRapidLogin() && !isFromLogout) {
                    authFingerprint();
                }
            }
        } else if (mBinding.cbCheckBox.isChecked()) {
            spUtil.putRememberFlag(true);
        }
    }

    /**
     * Wires the login-mode handlers. It is called from UI_LoginMode, so each return to login mode
     * sets them again and replaces the earlier ones. The account and password rows swap a raised,
     * selected look when tapped, IME next moves to the password row, and IME done or the next-page
     * button reads the real account (the stored id when the field holds the mask) and calls login.
     */
    private void initListeners() {
        // 基本設定－Checkbox/LinearLayout/EditText/Button(Click)
        mBinding.cbCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                // The flag follows the box at once. Unchecking also calls clearData right after
                // writing the flag.
                spUtil.putRememberFlag(checked);
                if (!checked) {
                    spUtil.clearData();
                }
            }
        });
        mBinding.inputAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utility.showSoftKeyboard(LoginActivity.this, mBinding.etAccount);
                // Elevation needs API 21, so older devices only get the background swap.
                if (Build.VERSION.SDK_INT >= 21) {
                    mBinding.inputAccount.setTranslationZ(60);
                    mBinding.inputPwd.setTranslationZ(0);
                }
                mBinding.inputAccount.setBackgroundResource(R.drawable.bg_input_selected);
                mBinding.inputPwd.setBackgroundResource(R.drawable.bg_input_normal);
            }
        });
        mBinding.inputPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utility.showSoftKeyboard(LoginActivity.this, mBinding.etPwd);
                if (Build.VERSION.SDK_INT >= 21) {
                    mBinding.inputPwd.setTranslationZ(60);
                    mBinding.inputAccount.setTranslationZ(0);
                }
                mBinding.inputPwd.setBackgroundResource(R.drawable.bg_input_selected);
                mBinding.inputAccount.setBackgroundResource(R.drawable.bg_input_normal);
                // After logout, this tap is what starts fingerprint login when rapid login is
                // enabled.
                if (isFromLogout && spUtil.getRapidLogin()) {
                    authFingerprint();
                }
            }
        });
        mBinding.tvForgetPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginActivity.this, PwdActivity.class);
                if (mBinding.etAccount.getText().length() > 0) {
                    // The account is passed only when the field is non-empty, and a masked field
                    // sends the stored id instead of the dots.
                    intent.putExtra("ACCOUNT", mBinding.etAccount.getText().toString().trim().contains("\u2022") ? spUtil.getSecureUsrId() : mBinding.etAccount.getText().toString().trim());
                }
                intent.putExtra("SECRET_MODE", "SECRET_FORGET");
                startActivity(intent);
            }
        });
        mBinding.etAccount.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;

                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    handled = true;

                    // Reuses the password row's click handler, so the keyboard, elevation and
                    // fingerprint behaviour match a real tap.
                    mBinding.inputPwd.callOnClick();
                }
                return handled;
            }
        });
        mBinding.etPwd.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;

                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    handled = true;

                    // The account is taken from storage when the field shows the mask, the same
                    // rule the next-page button uses.
                    String userAcnt = mBinding.etAccount.getText().toString().trim().contains("\u2022") ? spUtil.getSecureUsrId() : mBinding.etAccount.getText().toString().trim();
                    String pwd = mBinding.etPwd.getText().toString().trim();

                    login(userAcnt, pwd);
                }
                return handled;
            }
        });

        mBinding.ivNextPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // IsAuthState decides between running login and submitting the certification code.
                if (!IsAuthState) {
                    String userAcnt = mBinding.etAccount.getText().toString().trim().contains("\u2022") ? spUtil.getSecureUsrId() : mBinding.etAccount.getText().toString().trim();
                    String pwd = mBinding.etPwd.getText().toString().trim();

                    login(userAcnt, pwd);
                } else {
                    certifyUser(mBinding.etAuth.getText().toString().trim());
                }
            }
        });
    }

    // 登入/認證模式切換
    private void UI_LoginMode() {
        // Gives both input rows an oval outline sized to each view, which shapes the shadow cast
        // by the translationZ values set elsewhere. It is only available from API 21.
        if (Build.VERSION.SDK_INT >= 21) {
            ViewOutlineProvider provider = new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setOval(0, 0, view.getWidth(), view.getHeight());
                }
            };
            mBinding.inputAccount.setOutlineProvider(provider);
            mBinding.inputPwd.setOutlineProvider(provider);
        }

        // The listeners are re-added here because UI_AuthMode removes the account and password row
        // click handlers.
        initListeners();
        IsAuthState = false;
        mBinding.layoutAuth.setVisibility(View.GONE);
        mBinding.layoutLogin.setVisibility(View.VISIBLE);
        // Removes the certification-only handlers on the code row and resend link so they cannot
        // fire in login mode.
        mBinding.inputAuth.setOnClickListener(null);
        mBinding.tvResendAuth.setOnClickListener(null);
    }

    /**
     * Switches to certification mode. It removes the login rows' click handlers and resets their
     * look, raises the code row, opens the keyboard, and installs handlers for the code row, the
     * resend link and IME done.
     */
    private void UI_AuthMode() {
        IsAuthState = true;
        mBinding.layoutAuth.setVisibility(View.VISIBLE);
        // INVISIBLE, not GONE, so the login layout keeps its space while the certification layout
        // is shown.
        mBinding.layoutLogin.setVisibility(View.INVISIBLE);
        mBinding.inputAccount.setOnClickListener(null);
        mBinding.inputPwd.setOnClickListener(null);
        mBinding.inputAccount.setBackgroundResource(R.drawable.bg_input_normal);
        mBinding.inputPwd.setBackgroundResource(R.drawable.bg_input_normal);
        if (Build.VERSION.SDK_INT >= 21) {
            mBinding.inputPwd.setTranslationZ(0);
            mBinding.inputAccount.setTranslationZ(0);
            mBinding.inputAuth.setTranslationZ(60);
        }
        mBinding.inputAuth.setBackgroundResource(R.drawable.bg_input_selected);
        Utility.showSoftKeyboard(this, mBinding.etAuth);
        mBinding.inputAuth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utility.showSoftKeyboard(LoginActivity.this, mBinding.etAuth);
                // Moves the cursor to the end of any code already typed.
                mBinding.etAuth.setSelection(mBinding.etAuth.getText().length());
            }
        });
        mBinding.tvResendAuth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resend runs its own key exchange and then ApiGetVerifyCodeAction with the stored
                // credentials. The same stale guard applies.
                ep = new E2EEProvider();
                final E2EEProvider attemptEp = ep;
                try {
                    ep.genKeyPair();
                    new ApiE2EEInit(LoginActivity.this, ep.getPublicKey()).asyncExecute(new RestGetJson.Listener() {
                        @Override
                        public void success(ResponseBean responseBean) {
                            Gson gson = new Gson();
                            if (attemptEp != ep) {
                                return;
                            }
                            if (responseBean.getDataJsnObj() != null && responseBean.getResult_code().equals("000")) {
                                try {
                                    String responsethis = responseBean.getDataJsnObj().toString();
                                    JSONObject obj = responseBean.getDataJsnObj();
                                    ecc_sessionId = obj.getString("ecc_sessionId");
                                    ecc_publicKey = obj.getString("ecc_publicKey");
                                    ep.makeSharedSecret(ecc_publicKey);
                                    ep.makeSharedSecretTypeD(ecc_publicKey);
                                    ApiGetVerifyCodeAction();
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
        });
        mBinding.etAuth.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;

                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    handled = true;
                    // IME done submits the code the same way the next-page button does in this
                    // mode.
                    certifyUser(mBinding.etAuth.getText().toString().trim());
                }
                return handled;
            }
        });
    }

    /**
     * 取得一次性密碼
     */
    private void ApiGetVerifyCodeAction() {
        // Builds the same encrypted credential fields as loginAction. Whatever the result code,
        // the server message is shown and the current mode stays as it is.
        String client_id = ep.encryptMessageTypeD(userAcnt);
        String client_id_mac = ep.signMessageTypeD(client_id);
        String client_secret = ep.encryptMessageTypeD(encryptPwd);
        String client_secret_mac = ep.signMessageTypeD(client_secret);
        String e2e_secret = ep.encryptMessage(encryptPwd);
        String e2e_secret_mac = ep.signMessage(e2e_secret);
        new ApiGetVerifyCode(this, client_id, client_id_mac, client_secret, client_secret_mac, e2e_secret, e2e_secret_mac, ecc_sessionId).asyncExecute(new RestGetJson.Listener() {
            @Override
            public void success(ResponseBean responseBean) {
                Utility.showDialog(LoginActivity.this, getString(R.string.msg), responseBean.getResult_msg());
            }

            @Override
            public void failure() {

            }
        });
    }

    /**
     * keystore產生RSA公鑰
     */
    private void initPublicKey() {
        // The && short-circuits: the key is loaded only if the keystore entry exists, and a null
        // load falls through to generation. Because of the assignment inside the condition,
        // publicKey is set on the loading path too.
        if (AndroidKeyStoreRSAUtils.isHaveKeyStore() && (publicKey = (RSAPublicKey) AndroidKeyStoreRSAUtils.getLocalPublicKey()) != null) {
            LogUtil.d(TAG, "Public Key is already generated.");
        } else {
            try {
                // On failure the exception is logged, and publicKey keeps its earlier value, which
                // may be null.
                KeyPair kp = AndroidKeyStoreRSAUtils.generateRSAKeyPair(this);
                publicKey = (RSAPublicKey) kp.getPublic();
            } catch (Exception e) {
                Log.e(TAG, e.getMessage(), e);
            }
        }
    }


    /**
     * 前往主頁
     */
    private void goMainPage() {
        // Marks both helpers as logged in before leaving, so later cross checks and ExPOS see the
        // login.
        crossUtils.isLogin = true;
        exPOSUtils.setLogin(true);
        // Dismissed and cleared in onPause once MainActivity covers this screen.
        loadingDialog = new LoadingDialog(this, getString(R.string.data_proceed));
        loadingDialog.show();
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP removes any activities above an existing MainActivity in the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // This screen is kept open when the request came from another app, and finished otherwise.
        if (!crossUtils.isFromCross) {
            finish();
        }
    }

    /**
     * 第一次登入提醒使用防毒軟體
     */
    private void remindAntiVirus() {
        // The notice appears until the user taps its button once. Both paths then continue in
        // checkUpdatePwd.
        if (!spUtil.getRemindAntiVirus()) {
            Utility.showDialog(LoginActivity.this, getString(R.string.msg), getString(R.string.remind_anti_virus), new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    spUtil.setRemindAntiVirus();                // 紀錄使用者已閱讀通知之狀態
                    checkUpdatePwd();
                }
            });
        } else {
            checkUpdatePwd();
        }
    }

    /**
     * 若有變更密碼提示則先顯示提示再前往主頁
     */
    private void checkUpdatePwd() {
        // A non-empty change-password message is shown first, and its button goes straight to
        // goMainPage with no cross-app check. Without a message, isLogin is set before crossUtils
        // is re-initialised, and a cross-app request goes through doCross instead of the main
        // page.
        String promptMsg = MainActivity.loginData.getChangepwd_msg();
        if (promptMsg != null && promptMsg.length() > 0) {
            Utility.showDialog(LoginActivity.this, getString(R.string.msg), promptMsg, new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    goMainPage();
                }
            });
        } else {
            LogUtil.i("dana", "第1次登入");
            crossUtils.isLogin = true;
            crossUtils.init(LoginActivity.this);
            if (crossUtils.isFromCross) {
                doCross();
            } else {
                goMainPage();
            }
        }
    }

    /**
     * Asks CrossUtils for its HMAC check and handles three outcomes. Success continues to
     * doCrossPay only after a login. Failure is reported back through notifyFail. Auto-login
     * success continues only when READ_PHONE_STATE is held.
     */
    private void doCross() {
        LogUtil.i("dana", "doCross");
        crossUtils.callCrossAppHmacCheck(new IOnCrossCheckResult() {
            @Override
            public void onSuccess() {
                LogUtil.i("dana", "onSuccess");
                // On resume, before any login, a passing check stops here. The same check runs
                // again from checkUpdatePwd after login.
                if (!crossUtils.isLogin) {
                    return;
                }
                doCrossPay();
            }

            @Override
            public void onFail() {
                LogUtil.i("dana", "onFail");
                crossUtils.notifyFail(LoginActivity.this);
            }

            @Override
            public void onSuccessAutoLogin() {
                if (!Utility.checkPermission(LoginActivity.this, Manifest.permission.READ_PHONE_STATE)) {
                    return;
                }
                doCrossAutoLoginPay();
            }
        });
    }

    /**
     * Set once and never reset in this class, so doCrossAutoLoginPay runs doCrossPay at most once
     * per instance, even though both the auto-login callback and the permission grant call it.
     */
    boolean isDoCrossAutoLoginPayFlag = false;
    private void doCrossAutoLoginPay() {
        // Only a request that CrossUtils marks as auto-login may proceed without a login on this
        // screen.
        if (!crossUtils.isCrossAutoLogin) {
            return;
        }
        if (isDoCrossAutoLoginPayFlag) {
            return;
        }
        isDoCrossAutoLoginPayFlag = true;
        LogUtil.i("dana", "doCrossAutoLoginPay");
        doCrossPay();
    }

    /**
     * When the wallet check passes, it branches on the trans type. Type 01 queries the pay order:
     * an existing order sets response 0001 and shows the duplicate-order dialog, while a failed
     * query goes to the main page. Type 02 queries a refund order, and any other type reports
     * failure. A failed wallet check sets code 0001 and the unsupported-wallet message before
     * reporting failure.
     */
    private void doCrossPay() {
        String type = crossUtils.request.getTrans_Type();
        LogUtil.i("dana", "type="+type);
        if (crossUtils.checkWallet()) {
            LogUtil.i("dana", "crossUtils.checkWallet():true");
            if (type.equals("01")) {
                crossUtils.callQueryPayOrder(new IOnCrossQueryResult() {
                    @Override
                    public void onQuerySuccess() {
                        crossUtils.setTransResp("0001", getString(R.string.cross_duplicate_order_id));
                        Utility.showDialog(LoginActivity.this, getString(R.string.msg), getString(R.string.cross_duplicate_order_id));
                    }

                    @Override
                    public void onQueryFail() {
                        goMainPage();
                    }
                });
            } else if (type.equals("02")) {
                crossUtils.callQueryRefundOrder();
            } else {
                crossUtils.notifyFail(LoginActivity.this);
            }
        } else {
            crossUtils.request.setTrans_Resp_Code("0001");
            crossUtils.request.setTrans_Resp_Msg(getString(R.string.wallet_not_support));
            crossUtils.notifyFail(LoginActivity.this);
        }
    }

    /**
     * Closes any open prompt, then checks the status after a one-second delay posted through a
     * Handler on the calling thread. Nothing happens below API 23, or when a cross-app request is
     * already logged in. With status Pass and a saved password, a successful scan calls login with
     * that stored password. The other listed statuses show their message.
     */
    private void authFingerprint() {
        if (fingerprintDialog != null) {
            fingerprintDialog.dismiss();
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT >= 23) {
                    if (crossUtils.isFromCross && crossUtils.isLogin) {
                        return;
                    }

                    final ConstantValue.FingerPrintStatus fingerPrintStatus = Utility.detectFingerPrintStatus(LoginActivity.this);
                    switch (fingerPrintStatus) {
                        case Pass:
                            // The account is read when the delay ends, not when the prompt was
                            // requested, and a masked field gives the stored id.
                            final String userAcnt = mBinding.etAccount.getText().toString().trim().contains("\u2022") ? spUtil.getSecureUsrId() : mBinding.etAccount.getText().toString().trim();
                            final String enPwd = spUtil.getSecureUsrPwd();
                            // Null or empty saved password: no prompt is shown and no message
                            // either.
                            if (!(enPwd == null || enPwd.length() <= 0)) {
                                fingerprintDialog = FingerprintDialog.initialize(LoginActivity.this).title(getString(R.string.login_app, getString(R.string.app_name))).message(getString(R.string.put_on_your_fingerprint)).callback(new FingerprintDialogCallback() {
                                    @Override
                                    public void onAuthenticationSucceeded() {
                                        login(userAcnt, enPwd);
                                    }

                                    @Override
                                    public void onAuthenticationCancel() {
                                    }
                                });
                                fingerprintDialog.show();
                            }
                            break;
                        case NoDevice:
                        case NoRegisterFingerprint:
                        case NotEnableLockScreen:
                            Utility.showDialog(LoginActivity.this, getString(R.string.err), fingerPrintStatus.getMsg());
                            break;
                    }
                }
            }
        }, 1000);
    }


    /**
     * Asynchronous. The token is saved only on success, a failure is only logged, and nothing on
     * this screen waits for the result.
     */
    private void getFCMToken(){
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(Task<InstanceIdResult> task) {
                        if (!task.isSuccessful()) {
                            Log.e(TAG, "getInstanceId failed", task.getException());
                            return;
                        }

                        // Get new FCM registration token
                        String token = task.getResult().getToken();
                        LogUtil.d(TAG, "FCM Token in LoginActivity: " + token);
                        // Save FCM Token
                        SPUtil.getInstance().putFcmToken(token);
                    }
                });
    }

    /**
     * 檢查是否在模擬器上執行
     */
    public  boolean isRunOnEmulator() {
        // Checks the build fields in order and stops at the first match. For example, a
        // FINGERPRINT starting with generic returns true without looking further. The BRAND test
        // also needs DEVICE to start with generic.
        boolean result = false;

        if (Build.FINGERPRINT.startsWith("generic")) {
            LogUtil.d(TAG, "Root Detected: FINGERPRINT: generic");
            result = true;
        } else if (Build.FINGERPRINT.startsWith("unknown")) {
            LogUtil.d(TAG, "Root Detected: FINGERPRINT: unknown");
            result = true;
        } else if (Build.MODEL.contains("google_sdk")) {
            LogUtil.d(TAG, "Root Detected: Build.MODEL: google_sdk");
            result = true;
        } else if (Build.MODEL.contains("Emulator")) {
            LogUtil.d(TAG, "Root Detected: Build.MODEL: Emulator");
            result = true;
        } else if (Build.MODEL.contains("Android SDK built for x86")) {
            LogUtil.d(TAG, "Root Detected: Android SDK built for x86");
            result = true;
        } else if (Build.MANUFACTURER.contains("Genymotion")) {
            LogUtil.d(TAG, "Root Detected: MANUFACTURER: Genymotion");
            result = true;
        } else if (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")) {
            LogUtil.d(TAG, "Root Detected: BRAND: generic");
            result = true;
        } else if ("google_sdk".equals(Build.PRODUCT)) {
            LogUtil.d(TAG, "Root Detected: Build.PRODUCT: google_sdk");
            result = true;
        }

        return result;
    }

    public  boolean isRooted() {                                //使用Rootbeer偵測
        // Uses RootBeer's check that leaves out the BusyBox test, so BusyBox alone does not mark
        // the device as rooted.
        RootBeer rootBeer = new RootBeer(this);
        return rootBeer.isRootedWithoutBusyBoxCheck();
    }


    /**
     * 請求危險權限
     */
    private void requestDangerPermission() {
        // Only READ_PHONE_STATE is requested. A grant restores the remembered account and, for a
        // cross-app request, tries the auto-login payment. A denial explains why the permission is
        // needed: OK asks again, and Cancel continues with setRememberMe without the permission,
        // in which case later login attempts will ask again.
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(LoginActivity.this, new String[]{Manifest.permission.READ_PHONE_STATE}, new PermissionsResultAction() {

            @Override
            public void onGranted() {
                LogUtil.d(TAG, "onGranted: true");
                setRememberMe();
                if (crossUtils.isFromCross) {
                    doCrossAutoLoginPay();
                }
            }

            @Override
            public void onDenied(String permission) {
                LogUtil.d(TAG, "onDenied: " + permission);
                Utility.showDialogWithOKandCancel(LoginActivity.this, getString(R.string.msg), getString(R.string.need_permission_for_bind_device), new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        switch (which) {
                            case POSITIVE:
                                requestDangerPermission();
                                break;
                            case NEGATIVE:
                                setRememberMe();
                                break;
                        }
                    }
                });
            }
        });
    }

}
