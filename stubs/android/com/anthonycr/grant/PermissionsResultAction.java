package com.anthonycr.grant;

import android.content.pm.PackageManager;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the Grant library's PermissionsResultAction (com.anthonycr.grant), which no
 * registry serves. onGranted runs once every asked permission is granted; onDenied runs for the
 * first one refused, and ends the request.
 */
public abstract class PermissionsResultAction {
    private final Set<String> waiting = new HashSet<>();

    public abstract void onGranted();

    public abstract void onDenied(String permission);

    void waitFor(List<String> permissions) {
        waiting.addAll(permissions);
    }

    /** True when this answer ends the request. */
    boolean onResult(String permission, int result) {
        if (!waiting.contains(permission)) {
            return false;
        }
        if (result != PackageManager.PERMISSION_GRANTED) {
            onDenied(permission);
            return true;
        }
        waiting.remove(permission);
        if (waiting.isEmpty()) {
            onGranted();
            return true;
        }
        return false;
    }
}
