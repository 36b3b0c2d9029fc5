/*
 * Reads and writes boolean flags in the private nd_plane_config preferences file. Writes use
 * apply, so they reach disk in the background while later reads see the new value at once.
 */
package com.nd.plane.util;

import android.content.Context;

public class SharedPreUtil {

    private static final String SP_NAME = "nd_plane_config";

    public static boolean getBooleanValue(Context context, String key, boolean defValue) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getBoolean(key, defValue);
    }

    public static void putBooleanValue(Context context, String key, boolean value) {
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
