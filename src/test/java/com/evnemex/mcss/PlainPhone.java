package com.evnemex.mcss;

import android.content.ContentProvider;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.provider.Settings;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

/**
 * Robolectric stands in for the phone: these are the values a plain retail phone shows the app
 * (a release build, USB debugging off, its key store). The phone's PATH, without su, is set for the test JVM in
 * the pom's surefire settings.
 */
public final class PlainPhone {
    private PlainPhone() {
    }

    @SuppressWarnings("unchecked")
    public static void setUp() throws Exception {
        // Android creates the manifest's content providers (Firebase's init among them) when the
        // app starts; Robolectric leaves them out, so they are created here.
        PhoneKeyStore.install();
        Context app = RuntimeEnvironment.getApplication();
        ProviderInfo[] providers = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        for (ProviderInfo info : providers == null ? new ProviderInfo[0] : providers) {
            Robolectric.buildContentProvider((Class<ContentProvider>) Class.forName(info.name)).create(info);
        }

        ShadowBuild.setFingerprint("samsung/a55xnsxx/a55x:14/UP1A.231005.007/A556BXXS3AXG3:user/release-keys");
        ShadowBuild.setBrand("samsung");
        ShadowBuild.setManufacturer("samsung");
        ShadowBuild.setModel("SM-A556B");
        ShadowBuild.setDevice("a55x");
        ShadowBuild.setProduct("a55xnsxx");
        ShadowBuild.setHardware("s5e8845");
        ShadowBuild.setTags("release-keys");
        ShadowBuild.setType("user");
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.ADB_ENABLED, 0);
    }
}
