/*
 * Base class for data-binding fragments. onCreateView inflates the layout a subclass names through
 * getLayoutId into mBinding and fails fast if no binding results. It then calls the subclass's
 * init() once mBinding is set. Every lifecycle callback logs under a "LifeCycle:" tag. Subclasses
 * must supply getLayoutId, init and getTAG.
 */
package com.evnemex.mcss.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evnemex.mcss.activity.MainActivity;
import com.evnemex.mcss.cross.CrossUtils;
import com.evnemex.mcss.expos.ExPOSUtils;
import com.evnemex.mcss.utils.LogUtil;

/**
 * 定製化Fragment相關屬性與方法。
 */
public abstract class BaseFragment<VB extends ViewDataBinding> extends Fragment {
    public String TAG;
    public String FullTAG;
    protected VB mBinding;
    protected CrossUtils crossUtils = CrossUtils.getInstance();
    protected ExPOSUtils exPOSUtils = ExPOSUtils.getInstance();

    public MainActivity mainActivity;

    /**
     * Sets FullTAG to the full name and TAG to its last dotted segment. onCreate later overwrites
     * TAG with getTAG(), so only FullTAG survives from this call.
     */
    public void setTag(String currentFrg) {
        FullTAG = currentFrg;
        TAG = getSimpleName(currentFrg);
    }

    /**
     * 透過定義布局ID 供Fragment onCreateView中填充布局。
     */
    protected abstract int getLayoutId();

    /**
     * 供子類使用的生命週期方法，執行介面初始化、資料綁定等操作方法。
     */
    protected abstract void init();

    /**
     * @return String TAG
     */
    protected abstract String getTAG();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FullTAG is still null at this point unless setTag ran before onCreate.
        TAG = getTAG();
        LogUtil.d("LifeCycle:" + TAG, "onCreate()");
        LogUtil.d(TAG, "currentFrg = " + FullTAG);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        LogUtil.d("LifeCycle:" + TAG, "onCreateView()");
        // attachToRoot is false because the fragment manager adds the returned root view to the
        // container itself.
        mBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);

        // 無法取得VB，拋出錯誤
        if (mBinding == null) {
            // 布局沒填充拋出非法例外
            if (getLayoutId() == 0) {
                throw new InflateException(TAG + " : \u5e03\u5c40\u6ca1\u586b\u5145");
            } else {
                // 布局有填充無找到VB，檢查子類是否繼承非本類VB
                throw new NullPointerException(TAG + " : mBinding \u4e0d\u80fd\u4e3a\u7a7a");
            }
        }
        // init() runs only after the null check, so subclasses can use mBinding inside it.
        init();
        return mBinding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtil.d("LifeCycle:" + TAG, "onStart()");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d("LifeCycle:" + TAG, "onResume()");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.d("LifeCycle:" + TAG, "onPause()");
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtil.d("LifeCycle:" + TAG, "onStop()");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.d("LifeCycle:" + TAG, "onDestroy()");
    }

    /**
     * Example: "com.app.fragment.HomeFragment" is split on literal dots and yields "HomeFragment".
     * A name without dots is returned whole, and a null argument throws.
     */
    public String getSimpleName(String currentFrg) {
        String[] strings = currentFrg.split("\\.");
        return strings[strings.length - 1];
    }
}
