package com.evnemex.mcss.screenshot;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evnemex.mcss.activity.BaseActivity;

/**
 * Hands a screenshot found by ScreenShotObserver (message MSG_SCREENSHOT, obj = the image's path)
 * to the activity on the main thread.
 */
public class ScreenShotHandler extends Handler {
    private final BaseActivity<?> activity;

    public ScreenShotHandler(BaseActivity<?> activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == BaseActivity.MSG_SCREENSHOT) {
            activity.onScreenShot((String) msg.obj);
        }
    }
}
