/*
 * Base class for every screen: it inflates the subclass layout into a data binding and signs out
 * after 30 idle minutes. It also warns when a screenshot is saved and hides window content while
 * focus is lost. Subclasses supply getTAG, getLayoutId and init, and onCreate calls them in that
 * order after the binding exists. Idle time is one static timestamp shared by all activities.
 * Every touch, every resume and a repeating 30-minute Handler callback compare against it. A
 * timeout clears stored data unless "remember" is set and restarts LoginActivity.
 */
package com.evnemex.mcss.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.afollestad.materialdialogs.MaterialDialog;
import com.evnemex.mcss.R;
import com.evnemex.mcss.api.ApiUpdateFCMToken;
import com.evnemex.mcss.cross.CrossUtils;
import com.evnemex.mcss.expos.ExPOSUtils;
import com.evnemex.mcss.gsonobjects.response.ResponseBean;
import com.evnemex.mcss.http.RestGetJson;
import com.evnemex.mcss.screenshot.ScreenShotHandler;
import com.evnemex.mcss.screenshot.ScreenShotObserver;
import com.evnemex.mcss.utils.LogUtil;
import com.evnemex.mcss.utils.SPUtil;
import com.evnemex.mcss.utils.Utility;

/**
 * Note: All activities inherit BaseActivity
 */
public abstract class BaseActivity<VB extends ViewDataBinding> extends AppCompatActivity {

    public String TAG = "";
    protected abstract String getTAG();
    protected abstract int getLayoutId();
    protected abstract void init();

    /**
     * 30 * 60 * 1000 = 1,800,000 ms, used both as the idle limit and as the postDelayed delay.
     */
    private final long CHECK_INTERVAL = 30 * 60 * 1000;    //30分鐘
    /**
     * Static, so leaving one activity and opening another keeps the same last-activity time.
     */
    static long lastTouchTime;
    private Boolean IsBackPressedOn = true;
    public VB mBinding;
    /**
     * Static switch: while true, onBackPressed does nothing at all in every activity.
     */
    public static boolean CallApiLockBackPressed = false;

    private Handler handler = new Handler();

    public CrossUtils crossUtils = CrossUtils.getInstance();

    /************截圖通知**********************************/
    public static final int MSG_SCREENSHOT = 0x01;
    private ScreenShotHandler screenShotHandler = new ScreenShotHandler(this);//接收截圖訊息
    private ScreenShotObserver screenShotObserver = new ScreenShotObserver(this, screenShotHandler);

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true on timeout consumes the touch, so the finishing screen never reacts to
        // it.
        if (checkIdle()) {
            return true;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    public void setBackPressed(boolean isCanBack) {
        IsBackPressedOn = isCanBack;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        LogUtil.e(TAG, "onWindowFocusChanged hasFocus = [" + hasFocus + "]");
        if (hasFocus) {
            // FLAG_SECURE is set only while the window lacks focus, blocking captures and the
            // recent-apps preview in that state.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TAG = getTAG();
        LogUtil.d("LifeCycle:" + TAG, "onCreate()");

        // A layout id of 0 skips inflation, leaving mBinding null for init.
        if (getLayoutId() != 0) {
            View view = getLayoutInflater().inflate(getLayoutId(), null, false);
            mBinding = DataBindingUtil.bind(view);

            super.setContentView(view);
        }

        if (crossUtils.isFromCross) {
            crossUtils.addActivity(this);
        }

        // Runs last so subclasses can use mBinding and TAG.
        init();

    }

    /************截圖通知**********************************/
    //當截圖時，
    public void onScreenShot(String path) {

        MaterialDialog.SingleButtonCallback onPositive = (dialog, which) -> {
            dialog.dismiss();
        };
        Utility.showDialog(BaseActivity.this, getString(R.string.msg), getString(R.string.screen_shot), onPositive);

    }
    private void registerScreenShotContentObserver() {
        //注冊內容觀察者
        getContentResolver().registerContentObserver(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                true,
                screenShotObserver);
    }
    private void unRegisterScreenShotContentObserver() {
        //注銷內容觀察者
        getContentResolver().unregisterContentObserver(screenShotObserver);
    }
    /*******************************************************/

    @Override
    protected void onStart() {
        super.onStart();

        LogUtil.d("LifeCycle:" + TAG, "onStart()");
    }

    @Override
    protected void onResume() {
        super.onResume();

        LogUtil.d("LifeCycle:" + TAG, "onResume()");

        checkIdle();
        restartTimer();
        // Registered on resume and unregistered on pause, so only the foreground activity gets
        // screenshot notices.
        registerScreenShotContentObserver();
    }

    @Override
    protected void onPause() {
        super.onPause();

        LogUtil.d("LifeCycle:" + TAG, "onPause()");
        unRegisterScreenShotContentObserver();
    }

    @Override
    protected void onStop() {
        super.onStop();

        LogUtil.d("LifeCycle:" + TAG, "onStop()");

        // Stops the idle poll while hidden; onResume checks elapsed time and reposts it.
        handler.removeCallbacks(updateTimer);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        LogUtil.d("LifeCycle:" + TAG, "onDestroy()");
    }

    @Override
    public void onBackPressed() {
        LogUtil.d("LifeCycle:" + TAG, "onBackPressed()");

        if (!CallApiLockBackPressed) {
            // Navigation happens first, then the cross and ExPOS flows are told the screen was
            // left.
            super.onBackPressed();
            LogUtil.d("dev", "onBackPressed()");
            CrossUtils crossUtils = CrossUtils.getInstance();
            if (crossUtils.isFromCross) {
                crossUtils.notifyFail(this);
            }

            ExPOSUtils exPOSUtils = ExPOSUtils.getInstance();
            if (exPOSUtils.isExPOS()) {
                exPOSUtils.notifyReset();
            }
        }
    }

    // 無動作時間不可超過 30分鐘(當登入成功以後, 每個page呼叫)
    private final Runnable updateTimer = new Runnable() {
        public void run() {
            // checkIdle reposts this Runnable via restartTimer, so it repeats every interval until
            // onStop.
            checkIdle();
        }
    };

    // 無動作時間不可超過 30分鐘(當登入成功以後, 開始監測)
    protected boolean checkIdle() {

        long curTime = Utility.getCurrTimestamp();
        long timediff;

        // Every check, even from a touch, pushes the next timed check a full interval away.
        restartTimer();

        // LoginActivity never times out and always refreshes the stamp, giving later screens a
        // fresh start.
        if (!TAG.equals("LoginActivity")) {
            timediff = curTime - lastTouchTime;
            // Example: last activity at 0, a touch at 29 min gives 1,740,000 < 1,800,000 and
            // refreshes the stamp; a touch at 31 min times out.
            if (timediff >= CHECK_INTERVAL) { //超過無動作時間
                LogUtil.d(TAG, "Touch Time Diff = " + timediff / 1000L);
                LogUtil.d(TAG, "Idle Over 30 seconds! GO TO LoginActivity!");
                if(!SPUtil.getInstance().getRememberFlag()){
                    SPUtil.getInstance().clearData();
                }
                Intent intent = new Intent(BaseActivity.this, LoginActivity.class);
                // CLEAR_TOP removes activities above an existing LoginActivity in the task instead
                // of stacking a new one.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                return true;
            } else {
                lastTouchTime = curTime;
            }
        } else {
            lastTouchTime = Utility.getCurrTimestamp();
        }

        return false;
    }

    private void restartTimer() {
        handler.removeCallbacks(updateTimer);
        // removeCallbacks before posting keeps at most one pending check.
        handler.postDelayed(updateTimer, CHECK_INTERVAL);
    }

    public static void updateFCMTokenId(String fcmTokenId) {
        ApiUpdateFCMToken apiUpdateFCMToken = new ApiUpdateFCMToken(fcmTokenId);
        apiUpdateFCMToken.asyncExecute(new RestGetJson.Listener() {
            @Override
            public void success(ResponseBean resp) {
            }

            @Override
            public void failure() {
            }
        });

    }



    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        //修改字體為不隨系統變化而變化
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        // Resets the configuration to defaults on every call, e.g. font scale 1, so text size
        // ignores the system setting.
        res.updateConfiguration(configuration, res.getDisplayMetrics());
        return res;
    }

}
