package com.evnemex.mcss.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.evnemex.mcss.App;

import java.util.UUID;

/**
 * The device id used where the hardware serial cannot be read: a random UUID made on first use
 * and kept in the app's own preferences, so it stays the same until the app's data is removed.
 */
public class UtilInfo {
    private static final String SP_NAME = "MCSS_DEVICE";
    private static final String KEY_UUID = "UUID";

    public static synchronized String getUUID() {
        SharedPreferences sp = App.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        String uuid = sp.getString(KEY_UUID, null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            sp.edit().putString(KEY_UUID, uuid).commit();
        }
        return uuid;
    }
}
