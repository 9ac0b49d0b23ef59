package com.anthonycr.grant;

import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the Grant library's PermissionsResultAction (com.anthonycr.grant), which no
 * registry serves. onGranted runs once every asked permission is granted; onDenied runs for the
 * first one refused, and ends the request. As in the library, both are posted to the main thread's
 * queue, never called at once.
 */
public abstract class PermissionsResultAction {
    private final Set<String> waiting = new HashSet<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public abstract void onGranted();

    public abstract void onDenied(String permission);

    void postGranted() {
        handler.post(this::onGranted);
    }

    void waitFor(List<String> permissions) {
        waiting.addAll(permissions);
    }

    /** True when this answer ends the request. */
    boolean onResult(String permission, int result) {
        if (!waiting.contains(permission)) {
            return false;
        }
        if (result != PackageManager.PERMISSION_GRANTED) {
            handler.post(() -> onDenied(permission));
            return true;
        }
        waiting.remove(permission);
        if (waiting.isEmpty()) {
            postGranted();
            return true;
        }
        return false;
    }
}
