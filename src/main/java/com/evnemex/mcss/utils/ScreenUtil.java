package com.evnemex.mcss.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Screen sizes. App.onCreate calls init, which keeps the display metrics that applyDimension
 * converts with.
 */
public class ScreenUtil {

    private static ScreenUtil instance;
    private final DisplayMetrics metrics;

    private ScreenUtil(Context context) {
        metrics = context.getResources().getDisplayMetrics();
    }

    public static void init(Context context) {
        instance = new ScreenUtil(context.getApplicationContext());
    }

    public static ScreenUtil getInstance() {
        return instance;
    }

    /** The width of the screen in pixels. */
    public int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** A size in the given unit (TypedValue.COMPLEX_UNIT_*) converted to whole pixels. */
    public static int applyDimension(int unit, float value) {
        return (int) TypedValue.applyDimension(unit, value, instance.metrics);
    }
}
