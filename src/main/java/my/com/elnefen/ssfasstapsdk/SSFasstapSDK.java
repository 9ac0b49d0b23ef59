package my.com.elnefen.ssfasstapsdk;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

/**
 * Entry point of the tap-to-phone SDK.
 */
public class SSFasstapSDK {

    private static SSFasstapSDK instance;
    private final AttestationPog attestationPog = new AttestationPog();

    public static synchronized SSFasstapSDK getInstance() {
        if (instance == null) {
            instance = new SSFasstapSDK();
        }
        return instance;
    }

    /**
     * True when this code runs in one of the SDK's own processes rather than in the app's main
     * process (whose name is the package name).
     */
    public static boolean isRunningOnRemoteProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null || am.getRunningAppProcesses() == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == Process.myPid()) {
                return !context.getPackageName().equals(info.processName);
            }
        }
        return false;
    }

    public AttestationPog getAttestationPog() {
        return attestationPog;
    }

    /**
     * The device attestation session.
     */
    public static class AttestationPog {
        /** Ends the attestation session of the merchant who logs out. */
        public void logout(Context context) {
        }
    }
}
