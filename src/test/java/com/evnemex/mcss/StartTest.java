/*
 * Starts the app as the launcher would and records its first screen. setUp prepares the
 * plain-phone environment and then starts Backend. The test resolves the package's launch intent,
 * checks that it names LoginActivity and builds that activity from it. It then draws the whole
 * window into target/login-screen.png and prints each visible text, or the hint of an empty field,
 * by walking the view tree.
 */
package com.evnemex.mcss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evnemex.mcss.activity.LoginActivity;
import com.evnemex.mcss.backend.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start (README): starts the backend replacement and the app the way the launcher does, from the
 * manifest's MAIN/LAUNCHER entry, writes target/login-screen.png and prints the texts the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class StartTest {

    @Before
    public void setUp() throws Exception {
        // Installs the key store and creates the manifest's content providers before any activity
        // is built.
        PlainPhone.setUp();
        Backend.start();
    }

    @Test
    public void launcherOpensLoginScreenWithItsFields() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The test fails if the manifest's application entry is not the App class.
        assertTrue(app instanceof App);
        // This returns null when no activity declares MAIN/LAUNCHER, and the next line would then
        // throw NullPointerException.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LoginActivity.class.getName(), launcher.getComponent().getClassName());

        try (ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class, launcher).setup()) {
            // Runs the main looper's posted work, so the dialog check and isShown see the state
            // after startup tasks.
            shadowOf(Looper.getMainLooper()).idle();
            LoginActivity activity = controller.get();
            // Null means no dialog was created during this test.
            assertNull("no refusal dialog on a plain phone", ShadowDialog.getLatestDialog());
            assertTrue(activity.mBinding.etAccount.isShown());
            assertTrue(activity.mBinding.etPwd.isShown());

            View root = activity.getWindow().getDecorView().getRootView();
            // The qualifiers fix the screen at 360 by 760 dp at xhdpi, which is twice the pixels:
            // 720 by 1520. NATIVE graphics mode makes draw fill the bitmap with real pixels.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The relative path resolves against the test JVM's working directory.
            // FileOutputStream throws if the target directory is missing.
            File png = new File("target/login-screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality value 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Login screen (" + png.getAbsolutePath() + "):");
            printTexts(root);
        }
    }

    private static void printTexts(View view) {
        // isShown is false when the view or any ancestor is hidden, so a hidden subtree is skipped
        // as a whole.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            // EditText and Button are TextViews, so they are caught here. Text wins over the hint,
            // the hint is printed in brackets only for an empty EditText, and an empty plain
            // TextView prints nothing.
            if (tv.getText().length() > 0) {
                System.out.println("  " + tv.getText());
            } else if (tv instanceof EditText && tv.getHint() != null) {
                System.out.println("  [" + tv.getHint() + "]");
            }
        } else if (view instanceof ViewGroup) {
            // A TextView is never a ViewGroup, so only groups recurse.
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
