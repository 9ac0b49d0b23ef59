package com.evnemex.mcss.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.evnemex.mcss.PlainPhone;
import com.evnemex.mcss.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

/**
 * A device that the log-in screen's checks catch sees the refusal, and its OK closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityDeviceCheckTest {

    @Before
    public void setUp() throws Exception {
        PlainPhone.setUp();
    }

    private void assertRefused(int msgId) {
        try (ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup()) {
            shadowOf(Looper.getMainLooper()).idle();
            LoginActivity activity = controller.get();
            MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
            assertEquals(activity.getString(msgId, activity.getString(R.string.app_name)),
                    dialog.getContentView().getText().toString());
            dialog.getActionButton(DialogAction.POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void emulatorIsRefused() {
        ShadowBuild.setFingerprint("generic/sdk_gphone64_x86_64/emu64x:14/UE1A.230829.036/11228894:userdebug/dev-keys");
        assertRefused(R.string.cellphone_emulator);
    }

    @Test
    public void usbDebuggingIsRefused() {
        // The check reads this Global key through Settings.Secure, which Android forwards to Global;
        // Robolectric keeps the two tables apart, so the value goes where the check reads it.
        Settings.Secure.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.ADB_ENABLED, 1);
        assertRefused(R.string.cellphone_usb);
    }
}
