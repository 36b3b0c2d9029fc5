/*
 * Returns ANDROID_ID when the system gives a non-empty one. Otherwise it returns a random UUID,
 * stored in private preferences on first use and read back afterwards.
 */
package com.nd.plane.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * A stable id for this device: ANDROID_ID, or else a UUID made once and kept.
 */
public class DeviceIdUtil {

    private static final String SP_NAME = "nd_device_id";
    private static final String KEY_UUID = "uuid";

    public static String getDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        String uuid = sp.getString(KEY_UUID, null);
        // isEmpty also covers a missing key, because the default passed above is null.
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            // apply writes to disk in the background; the new value is returned at once, and later
            // reads in this process already see it.
            sp.edit().putString(KEY_UUID, uuid).apply();
        }
        return uuid;
    }
}
