package com.evnemex.mcss.utils;

import android.content.Context;

/**
 * Resource access for code that holds no Context. App.onCreate calls init before anything reads.
 */
public class ResourceUtil {

    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    /** The id of the resource of the given type ("drawable", "string", ...) and name, or 0. */
    public static int getResourcesIdByName(String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static String getString(int resId) {
        return context.getString(resId);
    }
}
