/*
 * Sets up process-wide state when the app starts and holds objects shared across screens. onCreate
 * runs the payment SDK's remote-process check, stores the singleton, initializes the resource,
 * preference and screen helpers, then asks Play services to update the security provider in the
 * background. It also keeps one transaction log reused between transactions, the signature as a
 * bitmap and as bytes, and a lazily built pool of 10 threads.
 */
package com.evnemex.mcss;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.evnemex.mcss.creditcard.TapToPhoneTxLog;
import com.evnemex.mcss.utils.LogUtil;
import com.evnemex.mcss.utils.ResourceUtil;
import com.evnemex.mcss.utils.SPUtil;
import com.evnemex.mcss.utils.ScreenUtil;
import com.evnemex.mcss.utils.ThreadPoolUtils;

import my.com.elnefen.ssfasstapsdk.SSFasstapSDK;

public class App extends MultiDexApplication {
    private final String TAG = getClass().getSimpleName();

    private static App instance;
    private static ThreadPoolUtils threadPool;

    private static TapToPhoneTxLog mTx;
    private Bitmap mSign;
    private byte[] mJbig;

    @Override
    public void onCreate() {

        super.onCreate();

        //App中的onCreate中添加以下代码进行初始化
        SSFasstapSDK.isRunningOnRemoteProcess(this);
        LogUtil.d(TAG, "onCreate()");
        // getInstance returns null until this line has run.
        instance = this;
        init();
        upgradeSecurityProvider();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so extra dex files load before any of their classes are needed.
        MultiDex.install(this);
    }

    public static App getInstance() {
        return instance;
    }

    private void init() {
        LogUtil.d(TAG, "init()");
        ResourceUtil.init(this);
        SPUtil.init(this);
        ScreenUtil.init(this);
    }

    private void upgradeSecurityProvider() {
        // Asynchronous; a failure is only logged and startup continues.
        com.google.android.gms.security.ProviderInstaller.installIfNeededAsync(this, new com.google.android.gms.security.ProviderInstaller.ProviderInstallListener() {
            @Override
            public void onProviderInstalled() {
                LogUtil.d(TAG, "onProviderInstalled");
            }

            @Override
            public void onProviderInstallFailed(int i, Intent intent) {
                LogUtil.d(TAG, "onProviderInstallFailed - Error code: " + i);
            }
        });
    }

    public TapToPhoneTxLog createTxLog() {
        // Later calls reuse the same object and call init() on it, so every caller shares one log.
        if (mTx == null)
            mTx = new TapToPhoneTxLog();
        else
            mTx.init();
        return mTx;
    }

    public TapToPhoneTxLog getTxLog() {
        // Unlike createTxLog, an existing log comes back without init().
        if (mTx == null)
            mTx = new TapToPhoneTxLog();
        return mTx;
    }

    public Bitmap getSignBitmap() {
        return mSign;
    }
    public void setSignBitmap(Bitmap b){
        mSign = b;
    }
    public byte[] getSignJbig() {
        return mJbig;
    }
    public void setSignJbig(byte[] b) {
        mJbig = b;
    }

    /**
     * Synchronized so that two threads calling at once cannot each create a pool.
     */
    public synchronized ThreadPoolUtils getThread(){
        if(threadPool == null)
            threadPool = new ThreadPoolUtils(ThreadPoolUtils.Type.FixedThread,10);
        return threadPool;
    }
}
