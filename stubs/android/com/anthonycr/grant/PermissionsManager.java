package com.anthonycr.grant;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for the Grant library's PermissionsManager (com.anthonycr.grant), which no registry
 * serves. Asks the platform for the permissions that are not granted yet and hands the answer,
 * which the activity forwards through notifyPermissionsChange, to the waiting actions.
 */
public class PermissionsManager {
    private static PermissionsManager instance;
    private final List<PermissionsResultAction> pendingActions = new ArrayList<>();

    public static synchronized PermissionsManager getInstance() {
        if (instance == null) {
            instance = new PermissionsManager();
        }
        return instance;
    }

    /**
     * Hands onGranted to the main thread's queue when every permission is held; otherwise asks for
     * the missing ones and waits for notifyPermissionsChange.
     */
    public synchronized void requestPermissionsIfNecessaryForResult(Activity activity, String[] permissions,
                                                                    PermissionsResultAction action) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            action.postGranted();
            return;
        }
        action.waitFor(missing);
        pendingActions.add(action);
        activity.requestPermissions(missing.toArray(new String[0]), 1);
    }

    /** The platform's answer, as the activity's onRequestPermissionsResult receives it. */
    public synchronized void notifyPermissionsChange(String[] permissions, int[] results) {
        Iterator<PermissionsResultAction> it = pendingActions.iterator();
        while (it.hasNext()) {
            PermissionsResultAction action = it.next();
            for (int i = 0; i < permissions.length && i < results.length; i++) {
                if (action.onResult(permissions[i], results[i])) {
                    it.remove();
                    break;
                }
            }
        }
    }
}
