/*
 * Places fragments into a container view of a BaseActivity through the platform FragmentManager,
 * tagging each with its simple class name. setFragment replaces the current fragment without
 * recording a back-stack entry. addFragment also replaces, but pushes the transaction onto the
 * back stack so Back restores the previous fragment. Arguments are set only when a bundle is
 * given.
 */
package com.evnemex.mcss.utils;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;

import com.evnemex.mcss.activity.BaseActivity;
import com.evnemex.mcss.fragment.BaseFragment;

public class FragmentUtil {

    private static final String TAG = FragmentUtil.class.getSimpleName();

    public static void setFragment(BaseActivity activity, int holderViewId,
            BaseFragment fragment) {
        setFragment(activity, holderViewId, fragment, null);
    }

    public static void setFragment(BaseActivity activity, int holderViewId,
            BaseFragment fragment, Bundle bundle) {

        if (bundle != null) {
            fragment.setArguments(bundle);
        }

        FragmentManager fm = activity.getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        
        ft.replace(holderViewId, fragment, fragment.getClass().getSimpleName());
        // commitAllowingStateLoss may run after the activity has saved its state; the change is
        // then lost if that state is restored.
        ft.commitAllowingStateLoss();
        LogUtil.d(TAG, "SetFragment: " + fragment.getClass().getSimpleName());
    }

    public static void addFragment(BaseActivity activity, int holderViewId,
            BaseFragment fragment) {
        addFragment(activity, holderViewId, fragment, null);
    }

    public static void addFragment(BaseActivity activity, int holderViewId,
            BaseFragment fragment, Bundle bundle) {

        if (bundle != null) {
            fragment.setArguments(bundle);
        }

        FragmentManager fm = activity.getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(holderViewId, fragment, fragment.getClass().getSimpleName());
        ft.addToBackStack(null);
        // A plain commit throws IllegalStateException if it is called after the activity has saved
        // its state.
        ft.commit();
        LogUtil.d(TAG, "AddFragment: " + fragment.getClass().getSimpleName());
    }
}
