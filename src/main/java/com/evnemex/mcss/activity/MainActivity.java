/*
 * Hosts the main merchant screen shown after login. When the static loginData is present, onCreate
 * fills in the store subtitle, banner carousel, navigation drawer and feature buttons, then asks
 * for the runtime permissions that transactions need and checks for a newer app version. Requests
 * handed over by other apps arrive through CrossUtils or ExPOSUtils and are replayed in onResume
 * by programmatically clicking the matching transaction button, so they follow the same path as a
 * user tap. loginData and mainActivity are static and shared with other classes, and switching
 * store or logging out rewrites loginData in place.
 */
package com.evnemex.mcss.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evnemex.mcss.App;
import com.evnemex.mcss.R;
import com.evnemex.mcss.adapter.NavPageListAdapter;
import com.evnemex.mcss.adapter.NavStoreListAdapter;
import com.evnemex.mcss.api.ApiGetBannerInfo;
import com.evnemex.mcss.api.ApiLogout;
import com.evnemex.mcss.api.ApiStoreSelect;
import com.evnemex.mcss.banner.GlideImageLoader;
import com.evnemex.mcss.constant.ConstantValue;
import com.evnemex.mcss.creditcard.TapToPhoneServiceCheck;
import com.evnemex.mcss.cross.CrossUtils;
import com.evnemex.mcss.expos.ExPOSUtils;
import com.evnemex.mcss.gsonobjects.response.BannerInfoBean;
import com.evnemex.mcss.gsonobjects.response.LoginData;
import com.evnemex.mcss.gsonobjects.response.ResponseBean;
import com.evnemex.mcss.gsonobjects.response.StoreBean;
import com.evnemex.mcss.http.RestGetJson;
import com.evnemex.mcss.utils.LogUtil;
import com.evnemex.mcss.utils.OSInfo;
import com.evnemex.mcss.utils.SPUtil;
import com.evnemex.mcss.utils.StringUtil;
import com.evnemex.mcss.utils.TxnUtil;
import com.evnemex.mcss.utils.Utility;
import com.yyydjk.library.BannerLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import my.com.elnefen.ssfasstapsdk.SSFasstapSDK;

public class MainActivity extends BaseActivity {

    /**
     * Fixed to this class's simple name for the log calls below, whereas getTAG reports the
     * runtime class name, which differs only for a subclass.
     */
    private static final String TAG = MainActivity.class.getSimpleName();

    @Override
    protected String getTAG() {
        return this.getClass().getSimpleName();
    }

    // =============================================================================================
    // ============================================ View ===========================================
    // 共用
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.tv_toolbar_right) ImageButton btnNotificationPage;

    @BindView(R.id.main_page) View mainPage;

    // Banner
    @BindView(R.id.banner) BannerLayout banner;
    /**
     * Replaced wholesale on each successful banner response; banner click positions index into
     * this list, so it must stay in the same order as the URLs handed to the banner view.
     */
    public List<BannerInfoBean> bannerInfoList = new ArrayList<>();

    // Buttons
    @BindView(R.id.btn_go_gen_qrcode) ImageButton btnGoGenCode;
    @BindView(R.id.btn_go_scan_qrcode) ImageButton btnGoScanCode;
    @BindView(R.id.btn_go_txn_query) ImageButton btnGoQueryRefund;
    @BindView(R.id.btn_go_tap_to_phone) ImageButton btnGoTapToPhone;

    // 側邊欄
    @BindView(R.id.drawer_layout) DrawerLayout drawer;
    @BindView(R.id.tv_login_id) TextView tvLoginId;
    @BindView(R.id.btn_select_store) ImageView btnSelectStore;
    @BindView(R.id.drawer_store_list) RecyclerView rvStoreList;
    @BindView(R.id.drawer_menu_list) RecyclerView drawerMenuList;
    @BindView(R.id.tv_store_name) TextView tvStoreName;
    @BindView(R.id.tv_subtitle) TextView tvSubtitle;
    @BindView(R.id.tv_version) TextView tvVersion;
    /**
     * Tracks which half of the drawer is showing: false means the feature menu and version text,
     * true means the store list; flipped only by the store-select button's listener.
     */
    private boolean isStoreListOpen = false;

    // ============================================ View ===========================================
    // =============================================================================================

    // =============================================================================================
    // ===================================== SharePreference =======================================
    private SPUtil mSPUtil;
    // ===================================== SharePreference =======================================
    // =============================================================================================

    // =============================================================================================
    // ======================================= Login Data ==========================================
    public static final String IS_FROM_LOGOUT = "IS_FROM_LOGOUT";
    /**
     * Shared login session; onCreate sets up the screen only when it is non-null, changeBranch
     * swaps its store and logout replaces it with an empty LoginData.
     */
    public static LoginData loginData;
    /**
     * Set by the constructor, so it always points at the most recently constructed instance, even
     * if an older instance is still alive.
     */
    public static MainActivity mainActivity;
    public static MainActivity getInstance(){
        return mainActivity;
    }
    /**
     * Runs before onCreate, so the static instance and the preferences helper exist before any
     * view is bound.
     */
    public MainActivity(){
        mainActivity = this;
        mSPUtil = SPUtil.getInstance();
        LogUtil.d(TAG, "HashCode = " + mainActivity.hashCode());
    }
    // ======================================= Login Data ==========================================
    // =============================================================================================

    // =============================================================================================
    // ======================================= Cross  ==========================================
    private CrossUtils crossUtils = CrossUtils.getInstance();
    /**
     * Singleton holder for requests arriving from an external POS; onResume checks it only when no
     * cross-app request is pending.
     */
    private ExPOSUtils exPOSUtils = ExPOSUtils.getInstance();
    // =============================================================================================
    // ======================================= Cross  ==========================================

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void init() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // With no login session the layout is still bound, but no listeners, drawer, banner or
        // permission request are set up, so every button keeps its default state.
        if (loginData != null) {
            // Set SubTitle Title
            tvSubtitle.setVisibility(View.VISIBLE);
            // The subtitle and the drawer's store name both show the current store, and
            // changeBranch must update both.
            tvSubtitle.setText(loginData.getStore().getStore_name());
            loadBanner();
            initNavDrawer();
            initListener();
            // Permission results feed back into doCrossPay or the rapid-login prompt, so this call
            // is the start of that chain, not only a permission check.
            requestDangerPermissionForTxn();
            checkNewVersion();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so while crossUtils.isFromCross stays set, coming back to this
        // screen replays the cross-app request; only a Trans_Type of "01" is dispatched, and the
        // ExPOS check is skipped entirely whenever a cross request is pending.
        if (crossUtils.isFromCross) {
            if (crossUtils.request.getTrans_Type().equals("01")) {
                doCrossPay();
            }
        } else if (exPOSUtils.isExPOSInputField(this)) {
            // Reached only when no cross request is pending and exPOSUtils reports ExPOS input for
            // this activity.
            doExPOS();
        }
    }

    /**
     * Check Permission
     */
    private boolean checkPermission() {
        String[] requestPermissionOptions = getRequestPermission();
        // Stops at the first permission that is not granted; the list always contains CAMERA, so
        // it is never empty and the result is never true by default.
        for (int i= 0; i < requestPermissionOptions.length; i++) {
            if (!Utility.checkPermission(this, requestPermissionOptions[i])) {
                return false;
            }
        }
        return true;
    }
    /**
     * Do Cross Payment
     */
    private void doCrossPay() {
        if (checkPermission() == false) {
            return;
        }
        // Dispatches by clicking the same buttons a user would, so the AP03 rights check and the
        // tap-to-phone checks in initListener still apply; if those buttons were disabled, their
        // listeners were never set.
        String wallet_code = crossUtils.request.getTrans_Wallet_Code();
        String wallet_type = crossUtils.request.getTrans_Wallet_Type();
        // A wallet code of "NFC" takes precedence over the wallet type; a type matching neither
        // crossUtils.showQrCode nor crossUtils.scanCode does nothing.
        if (wallet_code.equals("NFC")) {
            btnGoTapToPhone.performClick();
        } else if (wallet_type.equals(crossUtils.showQrCode)) {
            btnGoGenCode.performClick();
        } else if (wallet_type.equals(crossUtils.scanCode)) {
            btnGoScanCode.performClick();
        }
    }

    /**
     * Do ExPOS action
     */
    private void doExPOS() {
        if (checkPermission() == false) {
            return;
        }

        LogUtil.d(TAG, "================================================");
        LogUtil.d(TAG, "MainActivity nfc_type    = [" + exPOSUtils.getRequest().getNfc_type() + "]");
        LogUtil.d(TAG, "MainActivity order_type  = [" + exPOSUtils.getRequest().getOrder_type() + "]");
        LogUtil.d(TAG, "MainActivity order_id    = [" + exPOSUtils.getRequest().getOrder_id() + "]");
        LogUtil.d(TAG, "MainActivity original_id = [" + exPOSUtils.getRequest().getOriginal_id() + "]");
        LogUtil.d(TAG, "MainActivity scan_type   = [" + exPOSUtils.getRequest().getScan_type() + "]");
        LogUtil.d(TAG, "MainActivity wallet_code = [" + exPOSUtils.getRequest().getWallet_code() + "]");
        LogUtil.d(TAG, "MainActivity nfc_period  = [" + exPOSUtils.getRequest().getNfc_period() + "]");
        LogUtil.d(TAG, "MainActivity amount      = [" + exPOSUtils.getRequest().getAmount() + "]");
        LogUtil.d(TAG, "MainActivity store_id    = [" + exPOSUtils.getRequest().getStore_id() + "]");
        LogUtil.d(TAG, "================================================");

        // The request fields are read again after the debug dump; a null order_type, wallet_code
        // or scan_type would throw on the equals calls below.
        String wallet_code = exPOSUtils.getRequest().getWallet_code();
        String scan_type   = exPOSUtils.getRequest().getScan_type();
        String order_type  = exPOSUtils.getRequest().getOrder_type();
        // For order type "P", wallet code "NFC" wins, then scan type "01" opens the generate-code
        // flow and "02" the scan flow; any other combination is ignored.
        if (order_type.equals("P")) {
            if (wallet_code.equals("NFC")) {
                btnGoTapToPhone.performClick();
            } else if (scan_type.equals("01")) {
                btnGoGenCode.performClick();
            } else if (scan_type.equals("02")) {
                btnGoScanCode.performClick();
            }
        } else if (order_type.equals("R")) {
            // Order type "R" skips the buttons and goes to ExPOSUtils' order query with "R"; any
            // order type other than "P" or "R" does nothing.
            exPOSUtils.doExPOSQueryOrder(this, "R");
        }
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
    public void onBackPressed() {
        // Back first closes an open drawer; only with the drawer closed does it ask whether to
        // quit the app.
        DrawerLayout drawer = (DrawerLayout) this.findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            // Only the positive button acts, so cancel or dismiss leaves the app running.
            Utility.showDialogWithOKandCancel(MainActivity.this,
                    getString(R.string.msg),
                    getString(R.string.confirm_to_quit_app, getString(R.string.app_name)),
                    new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            switch (which) {
                                case POSITIVE:
                                    // Reset NotificationManager
                                    exPOSUtils.notifyReset();
                                    // The ExPOS notification and login flag are reset before the
                                    // process is killed, because nothing after killProcess can be
                                    // relied on to run.
                                    exPOSUtils.setLogin(false);
                                    Process.killProcess(Process.myPid());
                                    MainActivity.super.onBackPressed();
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
        }
    }

    private void loadBanner() {
        // Requests arriving from another app never load the banner, so the carousel stays empty in
        // that flow.
        if (crossUtils.isFromCross) {
            return;
        }
        // The callback runs when the request finishes, so the banner may be filled after the rest
        // of onCreate has completed.
        ApiGetBannerInfo apiGetBannerInfo = new ApiGetBannerInfo(this);
        apiGetBannerInfo.asyncExecute(new RestGetJson.Listener() {
            @Override
            public void success(ResponseBean responseBean) {
                Gson gson = new Gson();
                ArrayList<String> imageurls;
                // 取得 Banner 資訊
                if (responseBean.getDataJsnAry() != null) {
                    // Gson needs a TypeToken to keep the generic List<BannerInfoBean> type; a
                    // missing data array becomes an empty list instead of null, so later code can
                    // iterate safely.
                    Type type = new TypeToken<List<BannerInfoBean>>() {}.getType();
                    bannerInfoList = gson.fromJson(responseBean.getDataJsnAry().toString(), type);
                } else {
                    bannerInfoList = new ArrayList<>();
                }

                // bannerInfoList is replaced even when the result code is not "000", but the
                // banner view is only configured when it is.
                if (responseBean.getResult_code().equals("000")) {
                    String carouseUrl;
                    imageurls = new ArrayList<>();
                    for (BannerInfoBean bannerInfoEntity : bannerInfoList) {
                        // Banner 圖圖片URL 組字串
                        carouseUrl = "https://api.bank.example/MCSSAPI/Top/Carousel/" + bannerInfoEntity.getMiddle();
                        // Each URL is the fixed carousel base path followed by the item's
                        // getMiddle() value, added in list order so banner position i matches
                        // bannerInfoList.get(i).
                        LogUtil.d(TAG, "Activate Key- " + bannerInfoEntity.getACTIVE_KEY() + " : Url-" + carouseUrl);
                        imageurls.add(carouseUrl);
                    }
                    // With zero banners the image loader and click listener are never attached, so
                    // initBannerListener only runs when there is at least one image.
                    if (imageurls.size() > 0) {
                        banner.setImageLoader(new GlideImageLoader());
                        banner.setViewUrls(imageurls);
                        initBannerListener();
                    }
                }
            }

            @Override
            public void failure() {

            }
        });
    }

    /**
     * 初始化 Navigation Drawer
     */
    private void initNavDrawer() {
        // The toolbar must be the support action bar before the toggle is built against it.
        setSupportActionBar(toolbar);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // The default hamburger indicator is turned off, so the custom icon and click listener
        // below are what open the drawer.
        toggle.setDrawerIndicatorEnabled(false);
        toggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.openDrawer(GravityCompat.START);
            }
        });
        toggle.setHomeAsUpIndicator(R.drawable.icon_nav_burger);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        // 設定登入帳號 & 門市
        tvLoginId.setText(Utility.getMaskString(loginData.getClient_id(), 8, 8));
        // The drawer header shows the masked client id and the current store name; changeBranch
        // updates this same view later.
        tvStoreName.setText(loginData.getStore().getStore_name());

        // 設定版本號
        tvVersion.setText(this.getString(R.string.version_name, OSInfo.getVersionName(this)));

        // 初始化 開店門市 列表
        rvStoreList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter receives the store list from loginData once at setup, so the list shown
        // comes from login time and is not refreshed when the store changes.
        NavStoreListAdapter navStoreListAdapter = new NavStoreListAdapter(loginData.getStore_list(),
                new NavStoreListAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(String selectStoreId) {
                        // Clicking the toggle button collapses the store list and flips
                        // isStoreListOpen back before the store-change request is sent.
                        btnSelectStore.callOnClick();
                        changeBranch(selectStoreId);
                    }
                });
        rvStoreList.setAdapter(navStoreListAdapter);

        // 初始化 功能列表
        drawerMenuList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Every menu entry closes the drawer first; the activity-launching entries take their
        // target class name from navMenu.getAction(), with NEWS and NOTIFICATION told apart by the
        // MSG_MODE extra.
        NavPageListAdapter navPageListAdapter = new NavPageListAdapter(new NavPageListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ConstantValue.NavMenu navMenu) {
                Intent intent;
                LogUtil.d(TAG, "getPackageName() = " + App.getInstance().getPackageName());
                // Gravity.LEFT is used here while the rest of the file uses GravityCompat.START;
                // the two match only in left-to-right layouts.
                drawer.closeDrawer(Gravity.LEFT);
                switch (navMenu) {
                    case NEWS:
                        intent = new Intent();
                        intent.setClassName(MainActivity.this, navMenu.getAction());
                        intent.putExtra("MSG_MODE", "MSG_NEWS");
                        MainActivity.this.startActivity(intent);
                        break;
                    case NOTIFICATION:
                        intent = new Intent();
                        intent.setClassName(MainActivity.this, navMenu.getAction());
                        intent.putExtra("MSG_MODE", "MSG_NOTIFICATION");
                        MainActivity.this.startActivity(intent);
                        break;
                    case RAPID_LOGIN:
                        intent = new Intent();
                        intent.setClassName(MainActivity.this, navMenu.getAction());
                        MainActivity.this.startActivity(intent);
                        break;
                    case CHANGE_PWD:
                        intent = new Intent();
                        intent.setClassName(MainActivity.this, navMenu.getAction());
                        intent.putExtra("SECRET_MODE", "SECRET_CHANGE_SETTING");
                        MainActivity.this.startActivity(intent);
                        break;
                    case SERVICE:
                        sendEmail();
                        break;
                    case LOGOUT:
                        // LOGOUT only acts after the user confirms; any other button leaves the
                        // session untouched.
                        Utility.showDialogWithOKandCancel(MainActivity.this,
                                getString(R.string.msg),
                                getString(R.string.confirm_to_logout),
                                new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        switch (which) {
                                            case POSITIVE:
                                                // logout clears the local session and starts the
                                                // server call asynchronously, then ExPOS state is
                                                // reset and LoginActivity opens with IS_FROM_LOGOUT
                                                // set before this activity finishes.
                                                logout();
                                                exPOSUtils.notifyReset(); // RESET ExPOS
                                                exPOSUtils.setLogin(false); // RESET ExPOS
                                                Intent loginIntent = new Intent(MainActivity.this, LoginActivity.class);
                                                loginIntent.putExtra(IS_FROM_LOGOUT, true);
                                                MainActivity.this.startActivity(loginIntent);
                                                MainActivity.this.finish();
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                });
                        break;
                }
            }
        });
        drawerMenuList.setAdapter(navPageListAdapter);
    }
    // =============================================================================================
    // ============================================ API ============================================
    /**
     * 更換門市
     */
    private void changeBranch(String storeId) {
        // Sends the chosen store id to the server; the local session changes only after a
        // successful reply, so a failed request leaves the current store in place.
        ApiStoreSelect apiStoreSelect = new ApiStoreSelect(this, storeId);
        apiStoreSelect.asyncExecute(new RestGetJson.Listener() {
            @Override
            public void success(ResponseBean responseBean) {
                Gson gson = new Gson();
                // Any result code other than "000" shows the server's result message as an error
                // and makes no change; failure() does nothing, so network errors are silent.
                if (!responseBean.getResult_code().equals("000")) {
                    Utility.showDialog(MainActivity.this, getString(R.string.err), responseBean.getResult_msg());
                } else {
                    // 取得 門市資訊
                    Type type = new TypeToken<StoreBean>(){}.getType();
                    // The reply's data object is parsed into a StoreBean and written into the
                    // shared loginData, so other screens that read loginData see the new store.
                    StoreBean storeBean = gson.fromJson(responseBean.getDataJsnObj().toString(), type);
                    loginData.setStore(storeBean);
                    // TxnUtil.decodeAllTokenKey runs only after the new store is stored on
                    // loginData, and the store name views are updated last.
                    LogUtil.d(TAG, "Secured NEW Login ResponseGenLetspayQrData saved");
                    // 重新Decode All KEY
                    TxnUtil.decodeAllTokenKey();
                    // update StoreName
                    tvStoreName.setText(loginData.getStore().getStore_name());
                    tvSubtitle.setText(loginData.getStore().getStore_name());
                }
            }

            @Override
            public void failure() {

            }
        });
    }
    // =============================================================================================
    // ============================================ API ============================================

    /**
     * 初始化 Listener
     */
    private void initListener() {
        // AP03 交易功能
        if (loginData.getRights_group().isAP03()) {
            // With AP03 rights, all three transaction buttons are made fully opaque and enabled;
            // without them they are dimmed to 0.5 and disabled, and no click listener is attached.
            btnGoGenCode.setAlpha(1.0f);
            btnGoScanCode.setAlpha(1.0f);
            btnGoTapToPhone.setAlpha(1.0f);
            btnGoGenCode.setEnabled(true);
            btnGoScanCode.setEnabled(true);
            btnGoTapToPhone.setEnabled(true);
            btnGoGenCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClassName(MainActivity.this.getPackageName(), TransactionActivity.class.getName());
                    // TXN_MODE tells TransactionActivity which flow to open: "1" from this
                    // generate-code button, "2" from the scan button, "3" from tap-to-phone.
                    intent.putExtra("TXN_MODE", "1");
                    startActivity(intent);
                }
            });
            btnGoScanCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClassName(MainActivity.this.getPackageName(), TransactionActivity.class.getName());
                    intent.putExtra("TXN_MODE", "2");
                    startActivity(intent);
                }
            });
            // The merchant field check runs once, when listeners are set up, and the result is
            // captured in a final local, so a later change in merchant fields does not reach the
            // button until initListener runs again.
            final boolean isTapToPhoneEnable = TapToPhoneServiceCheck.checkMerchantFields();
            ColorMatrixColorFilter grayScaleMatrix = null;
            // A failing check leaves the button enabled but dims it to 0.7 and greys it with a
            // zero-saturation colour matrix, so taps still reach the error dialog below.
            if (isTapToPhoneEnable == false) {
                btnGoTapToPhone.setAlpha(0.7F);
                ColorMatrix matrix = new ColorMatrix();
                matrix.setSaturation(0);
                grayScaleMatrix = new ColorMatrixColorFilter(matrix);
            }
            // Passing null when the check passes removes any colour filter, so the icon keeps its
            // normal colours.
            btnGoTapToPhone.setColorFilter(grayScaleMatrix);
            btnGoTapToPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A failing merchant field check shows the merchant field error first; only
                    // when it passes is the OS version checked.
                    if (isTapToPhoneEnable == false) {
                        // 商店欄位檢查未通過，則顯示 Merchant Field Error
                        Utility.showDialog(MainActivity.this, getString(R.string.err), getString(R.string.merchant_field_error));
                    } else {
                        // Tap to phone needs API 26 or higher; older devices get the version error
                        // dialog instead of the transaction screen.
                        if (Build.VERSION.SDK_INT >= 26) {
                            // 如果 SDK >= 26， 則進入 NFC 交易
                            Intent intent = new Intent();
                            intent.setClassName(MainActivity.this.getPackageName(), TransactionActivity.class.getName());
                            intent.putExtra("TXN_MODE", "3");
                            startActivity(intent);
                        } else {
                            // 如果 SDK < 26， 則顯示 SDK Version Error
                            Utility.showDialog(MainActivity.this, getString(R.string.err), getString(R.string.sdk_version_too_low));
                        }
                    }
                }
            });
        } else {
            // Disabled buttons never get listeners, so the performClick calls in doCrossPay and
            // doExPOS do nothing for users without AP03 rights.
            btnGoGenCode.setAlpha(0.5f);
            btnGoScanCode.setAlpha(0.5f);
            btnGoTapToPhone.setAlpha(0.5f);
            btnGoGenCode.setEnabled(false);
            btnGoScanCode.setEnabled(false);
            btnGoTapToPhone.setEnabled(false);
        }

        // AP04 退貨查詢功能
        if (loginData.getRights_group().isAP04()) {
            // AP04 rights control the query and refund button in the same way AP03 controls the
            // transaction buttons.
            btnGoQueryRefund.setAlpha(1.0f);
            btnGoQueryRefund.setEnabled(true);
            btnGoQueryRefund.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClassName(MainActivity.this.getPackageName(), QueryAndRefundActivity.class.getName());
                    startActivity(intent);
                }
            });
        } else {
            btnGoQueryRefund.setAlpha(0.5f);
            btnGoQueryRefund.setEnabled(false);
        }

        // 選擇門市
        btnSelectStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the list is closed, the store list is shown and the feature menu and
                // version are hidden; when open, the reverse, with the arrow icon showing the
                // direction.
                if (!isStoreListOpen) {
                    btnSelectStore.setImageResource(R.drawable.icon_arrow_up);
                    drawerMenuList.setVisibility(View.GONE);
                    rvStoreList.setVisibility(View.VISIBLE);
                    tvVersion.setVisibility(View.GONE);
                    drawerMenuList.getAdapter().notifyDataSetChanged();
                } else {
                    btnSelectStore.setImageResource(R.drawable.icon_arrow_down);
                    drawerMenuList.setVisibility(View.VISIBLE);
                    rvStoreList.setVisibility(View.GONE);
                    tvVersion.setVisibility(View.VISIBLE);
                }
                // The flag is flipped after the views change, so the next click takes the other
                // branch; the store-item callback depends on this to collapse the list.
                isStoreListOpen = !isStoreListOpen;
            }
        });

        // Notification 事件訊息
        btnNotificationPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Opens the same message screen as the drawer's NOTIFICATION entry, with the same
                // MSG_MODE extra.
                intent.setClassName(MainActivity.this.getPackageName(), ConstantValue.NavMenu.NOTIFICATION.getAction());
                intent.putExtra("MSG_MODE", "MSG_NOTIFICATION");
                startActivity(intent);
            }
        });
    }

    /**
     * 初始化 Banner Listener
     */
    private void initBannerListener() {
        // Positions come from the banner view and index bannerInfoList directly, which holds
        // because the URLs were built in list order.
        banner.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent;
                LogUtil.d(TAG, "Banner Click, position: " + position);
                // Items with an empty LINK_URL ignore clicks; otherwise the link is opened with
                // ACTION_VIEW in whatever app handles it.
                String linkUrl = bannerInfoList.get(position).getLINK_URL();
                if (!StringUtil.isEmpty(linkUrl)) {
                    LogUtil.d(TAG, "Banner Click, open: " + linkUrl);
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(linkUrl));
                    startActivity(intent);
                }
            }
        });
    }

    private void guideToRapidLogin() {
        // The rapid-login prompt is skipped for cross-app requests and, through the preferences
        // flag, after it has been answered once.
        if (crossUtils.isFromCross) {
            return;
        }

        // A stored flag means the user has already been asked, so the prompt appears at most once
        // across launches.
        if (mSPUtil.getGoRapidLogin()) {
            return;
        }
        // The prompt appears only when the fingerprint status is none of no device, no registered
        // fingerprint or lock screen not enabled.
        ConstantValue.FingerPrintStatus fingerPrintStatus = Utility.detectFingerPrintStatus(this);
        switch (fingerPrintStatus) {
            case NoDevice:
            case NoRegisterFingerprint:
            case NotEnableLockScreen:
                break;
            default:
                Utility.showDialogWithOKandCancel(MainActivity.this,
                        getString(R.string.msg),
                        getString(R.string.use_rapid_login),
                        new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // The flag is stored before the button is checked, so either
                                // answer, or any other action, stops the prompt from appearing
                                // again.
                                mSPUtil.setGoRapidLogin();
                                switch (which) {
                                    case POSITIVE:
                                        Intent intent = new Intent(MainActivity.this, RapidLoginActivity.class);
                                        MainActivity.this.startActivity(intent);
                                        break;
                                    case NEGATIVE:
                                        // Declining asks for permissions again; if they are then
                                        // granted, onGranted calls guideToRapidLogin, which now
                                        // returns early because the flag is already set.
                                        requestDangerPermissionForTxn();
                                        dialog.dismiss();
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                break;
        }
    }

    /**
     * 檢查所需權限是否被允許
     */
    private void requestDangerPermissionForTxn() {
        // PermissionsManager requests only the permissions still missing, and its callbacks fire
        // after onRequestPermissionsResult passes the results back.
        String[] requestPermissionOptions = getRequestPermission();
        PermissionsManager.getInstance()
                .requestPermissionsIfNecessaryForResult(this, requestPermissionOptions, new PermissionsResultAction() {
                    @Override
                    public void onGranted() {
                        // Once all permissions are granted, a pending cross-app request is
                        // dispatched; otherwise the user is offered rapid login.
                        LogUtil.d(TAG, "onGranted: " + true);
                        if (crossUtils.isFromCross) {
                            doCrossPay();
                        } else {
                            guideToRapidLogin();
                        }
                    }

                    @Override
                    public void onDenied(String permission) {
                        // Called per denied permission; the rapid-login prompt is still offered,
                        // and the explanation dialog lets the user run the whole request again.
                        LogUtil.d(TAG, "onDenied: " + permission);
                        guideToRapidLogin();
                        Utility.showDialogWithOKandCancel(MainActivity.this,
                                getString(R.string.msg),
                                getString(R.string.need_permission_for_txn),
                                new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        switch (which) {
                                            case POSITIVE:
                                                // Retrying calls this method recursively, so each
                                                // denial can raise another explanation dialog for as
                                                // long as the user keeps confirming.
                                                requestDangerPermissionForTxn();
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                });

                    }
                });
    }

    private String[] getRequestPermission() {
        // For example, a merchant that passes the field check on API 33 gets CAMERA, both location
        // permissions and POST_NOTIFICATIONS (four entries); a failing merchant on API 30 gets
        // only CAMERA.
        List<String> option = new ArrayList<>();
        option.add(Manifest.permission.CAMERA);
        if (TapToPhoneServiceCheck.checkMerchantFields() == true) {
            option.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            option.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        // The notification permission exists only from Android 13 (TIRAMISU), so it is not
        // requested on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            option.add(Manifest.permission.POST_NOTIFICATIONS);
        }
        // checkPermission, doCrossPay, doExPOS and checkNewVersion all use this same list, so
        // adding a permission here also blocks those flows until it is granted.
        return option.toArray(new String[option.size()]);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Without passing results to PermissionsManager, the onGranted and onDenied callbacks in
        // requestDangerPermissionForTxn would never fire.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    /**
     * 登出帳號
     */
    private void logout() {
        // 如果 SDK >= 26， 則執行 Attestation logout
        if (Build.VERSION.SDK_INT >= 26) {
            // The attestation logout of the tap-to-phone SDK is only called on API 26 and above,
            // the same threshold that gates the tap-to-phone flow.
            SSFasstapSDK.getInstance().getAttestationPog().logout(this);
        }

        // API Server Logout
        ApiLogout apiLogout = new ApiLogout();
        // Clean LoginData
        loginData = new LoginData();
        // Saved preferences are wiped only when the remember flag is off, so remembered login
        // details survive a logout.
        if (mSPUtil.getRememberFlag() == false) {
            mSPUtil.clearData();
        }

        // The session is already cleared locally before the server replies; the result is only
        // logged and a failure is ignored, so logout finishes regardless of the network.
        apiLogout.asyncExecute(new RestGetJson.Listener() {
            @Override
            public void success(ResponseBean responseBean) {
                if (responseBean.getResult_code().equals("000")) {
                    LogUtil.d(TAG, "Server Logout Success!!");
                }
            }

            @Override
            public void failure() {

            }
        });
    }

    /**
     * 發送 Email 至客服窗口
     */
    private void sendEmail() {
        String subject = this.getString(R.string.email_subject, this.getString(R.string.app_name));
        // The client id is appended to the subject after a hyphen, giving "<formatted
        // subject>-<client id>", so the service desk can tell which account wrote.
        String userId = loginData.getClient_id().toString();
        Intent intent = new Intent(Intent.ACTION_SEND);
        // EXTRA_EMAIL takes an array of recipients; here the single service address comes from the
        // login response.
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{loginData.getService_mail()});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject + "-" + userId);
        // The message/rfc822 type limits the chooser to mail-handling apps.
        intent.setType("message/rfc822");
        startActivity(Intent.createChooser(intent, getString(R.string.choose_email_client)));
    }

    /**
     * 檢查新版 App
     */
    private void checkNewVersion() {
        // The version check is skipped for cross-app requests, and also when any required
        // permission is still missing.
        if (crossUtils.isFromCross) {
            return;
        }
        // Because permissions are usually still pending during the first onCreate, this check
        // often returns here on a first launch and runs only once the permissions are already
        // granted.
        if (checkPermission() == false) {
            return;
        }
        // The server-reported version from loginData is compared through
        // Utility.isNewVersionFound, and a dialog appears only when that returns true.
        boolean isNewVerFound = Utility.isNewVersionFound(this, loginData.getVer());
        if (isNewVerFound) {
            Utility.showDialog(MainActivity.this,
                    getString(R.string.msg),
                    getString(R.string.app_new_ver_found),
                    new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // The dialog's button opens the app's store listing with ACTION_VIEW,
                            // leaving the choice of browser or store app to the system.
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW , Uri.parse("https://play.google.com/store/apps/details?id=com.evnemex.mcss"));
                            startActivity(browserIntent);
                        }
                    });
        }
    }

}
