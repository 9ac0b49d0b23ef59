package com.evnemex.mcss;

import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

/**
 * Robolectric stands in for the phone: these are the values a plain retail phone shows the app
 * (a release build, USB debugging off). The phone's PATH, without su, is set for the test JVM in
 * the pom's surefire settings.
 */
public final class PlainPhone {
    private PlainPhone() {
    }

    public static void setUp() {
        ShadowBuild.setFingerprint("samsung/a55xnsxx/a55x:14/UP1A.231005.007/A556BXXS3AXG3:user/release-keys");
        ShadowBuild.setBrand("samsung");
        ShadowBuild.setManufacturer("samsung");
        ShadowBuild.setModel("SM-A556B");
        ShadowBuild.setDevice("a55x");
        ShadowBuild.setProduct("a55xnsxx");
        ShadowBuild.setHardware("s5e8845");
        ShadowBuild.setTags("release-keys");
        ShadowBuild.setType("user");
        Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.ADB_ENABLED, 0);
    }
}
