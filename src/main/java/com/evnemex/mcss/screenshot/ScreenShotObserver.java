/*
 * On each media-store change, queries the images newest first and looks only at the top row. It
 * posts that row's path to the ScreenShotHandler as MSG_SCREENSHOT when the image is recent and
 * its text contains "screenshot". lastPath holds the last match, so repeated change notices for
 * the same image post only once.
 */
package com.evnemex.mcss.screenshot;

import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.evnemex.mcss.activity.BaseActivity;
import com.evnemex.mcss.utils.LogUtil;

import java.util.Locale;

/**
 * Watches the media store's images. When the newest image was added in the last few seconds and
 * its path or name says "screenshot", its path goes to the handler as MSG_SCREENSHOT, once per
 * image.
 */
public class ScreenShotObserver extends ContentObserver {
    private static final String TAG = "ScreenShotObserver";
    /**
     * Seconds, because DATE_ADDED is compared against the current time divided down to seconds.
     */
    private static final long MAX_AGE_SEC = 10;

    private final BaseActivity<?> activity;
    private final ScreenShotHandler handler;
    private String lastPath;

    public ScreenShotObserver(BaseActivity<?> activity, ScreenShotHandler handler) {
        // Giving the handler to ContentObserver makes onChange run on that handler's thread, here
        // the main looper.
        super(handler);
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATE_ADDED};
        try (Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            String path = cursor.getString(0);
            String name = cursor.getString(1);
            long added = cursor.getLong(2);
            // The lower-cased path and name serve both as the match text and as the key for
            // skipping repeats. For example, a path ending in "/Screenshots/a.png" matches through
            // "screenshots".
            String text = (path + " " + name).toLowerCase(Locale.ROOT);
            boolean recent = System.currentTimeMillis() / 1000 - added <= MAX_AGE_SEC;
            if (recent && text.contains("screenshot") && !text.equals(lastPath)) {
                lastPath = text;
                handler.obtainMessage(BaseActivity.MSG_SCREENSHOT, path).sendToTarget();
            }
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage(), e);
        }
    }
}
