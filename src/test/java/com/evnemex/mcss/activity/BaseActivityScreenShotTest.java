/*
 * Checks that an image named like a screenshot, added to the media store while LoginActivity is in
 * front, brings up a MaterialDialog whose text is the screen_shot string. The test inserts the
 * image row with the current time, raises the change notification itself and then runs the main
 * looper so the activity can react.
 */
package com.evnemex.mcss.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.afollestad.materialdialogs.MaterialDialog;
import com.evnemex.mcss.PlainPhone;
import com.evnemex.mcss.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * A screenshot taken while a screen is in front shows the screenshot warning.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityScreenShotTest {

    @Before
    public void setUp() throws Exception {
        PlainPhone.setUp();
    }

    @Test
    public void screenshotShowsWarning() {
        try (ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup()) {
            LoginActivity activity = controller.get();
            ContentValues shot = new ContentValues();
            shot.put(MediaStore.Images.Media.DISPLAY_NAME, "Screenshot_20261217-101500.png");
            // DATE_ADDED is stored in seconds, hence the division of the millisecond clock by
            // 1000.
            shot.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
            Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, shot);
            // the phone's media store announces the new image; Robolectric's leaves that out
            activity.getContentResolver().notifyChange(uri, null);
            // Runs whatever the change notification posted to the main looper before the dialog is
            // looked up.
            shadowOf(Looper.getMainLooper()).idle();

            // The cast throws if the latest dialog is not a MaterialDialog, and the next line
            // throws NullPointerException if no dialog was shown.
            MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
            assertEquals(activity.getString(R.string.screen_shot), dialog.getContentView().getText().toString());
        }
    }
}
