/*
 * Stand-in for the secure PIN-on-glass SDK's logger (not served by any registry): writes to
 * android.util.Log under the given tag.
 */
package sspog;

import android.util.Log;

import java.util.Arrays;

public class SimpleLogger {

    public static void d(String tag, String message, Object... args) {
        Log.d(tag, args.length == 0 ? message : message + " " + Arrays.toString(args));
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }

    public static void e(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }

    public static void e(String tag, Throwable throwable, String message) {
        Log.e(tag, message, throwable);
    }
}
