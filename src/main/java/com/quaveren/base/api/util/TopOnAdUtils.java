/*
 * Reads ad-network configuration strings (an app id, an app key and several placement ids) from
 * the `<meta-data>` entries of the running app's own manifest. Every getter runs the same
 * three-step lookup on the application-info metadata Bundle: first as a String, then as an int
 * rendered to text, then as a String with an empty default. Each then deletes every "topOn"
 * substring and logs the result. No state is shared between calls, and each call queries the
 * PackageManager up to three times. The `isAdEnable` flag is the only mutable field and is never
 * read or written here.
 */
package com.quaveren.base.api.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

public class TopOnAdUtils {
    /**
     * Log tag used by every getter; values are written at error level, so they show up even with
     * verbose logging filtered out.
     */
    private static final String TAG = "TopOnAdUtils";

    /**
     * Resolves the "nd_top_appid" entry. Trace: manifest value "topOn12345" stays a String in the
     * Bundle, so step one returns it and the result is "12345". A bare 12345 is stored as an int,
     * so getString yields null, step two produces "12345", and step three is skipped.
     */
    public static String getTopOnAppid(Context context) {
        // Starts as "" so that the later isEmpty check and the final replace still have a non-null
        // value if the lookup throws NameNotFoundException.
        String appid = "";
        try {
            // Bundle.getString returns null both when the key is absent and when the stored value
            // is not a String, which is the case for purely numeric manifest values.
            appid = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("nd_top_appid");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Reached on null or "", so numeric entries get a second, int-typed read.
        if (TextUtils.isEmpty(appid)) {
            try {
                // getInt returns 0 when the key is missing or holds a non-int type, so this step
                // always yields a digit string, never null.
                appid = "" + context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getInt("nd_top_appid");
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        // A "0" here cannot tell a real int 0 from a missing or non-int key. It also matches a
        // String value "0" from step one. The String re-read with "" default turns the missing or
        // non-int cases into "" and keeps a real String "0" as "0".
        if ("0".equals(appid)) {
            try {
                appid = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("nd_top_appid", "");
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        // String.replace removes every occurrence, not only a prefix. For example, "topOn1topOn2"
        // becomes "12".
        appid = appid.replace("topOn", "");

        // Logs the final value after stripping, so an empty log value means every step came up
        // empty.
        Log.e(TAG, "nd_top_appid:" + appid);
        return appid;
    }

    /**
     * Same three-step lookup for "nd_top_appkey". A key written as "topOnabc" is returned as
     * "abc", and an absent key is returned as "".
     */
    public static String getTopOnAppKey(Context context) {
        String value = "";
        try {
            value = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("nd_top_appkey");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(value)) {
            try {
                value = "" + context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getInt("nd_top_appkey");
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        if ("0".equals(value)) {
            try {
                value = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("nd_top_appkey", "");
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }


        // Stripping happens after all fallbacks, so an int-derived value such as "678" passes
        // through unchanged.
        value = value.replace("topOn", "");

        Log.e(TAG, "nd_top_appkey:" + value);
        return value;
    }

    /**
     * Resolves the "nd_top_reward_postid" placement id with the same String, then int, then
     * String-with-default order.
     */
    public static String getTopOnRewardPostId(Context context) {
        String value = "";
        try {
            value = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("nd_top_reward_postid");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(value)) {
            try {
                value = "" + context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getInt("nd_top_reward_postid");
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        if ("0".equals(value)) {
            try {
                value = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("nd_top_reward_postid", "");
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        value = value.replace("topOn", "");

        Log.e(TAG, "nd_top_reward_postid:" + value);
        return value;
    }

    /**
     * Resolves "nd_top_splash_postid". An int value of 0 in the manifest comes back as "" rather
     * than "0", because step three replaces the int-derived "0".
     */
    public static String getTopOnSplashPostId(Context context) {
        String value = "";
        try {
            value = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("nd_top_splash_postid");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(value)) {
            try {
                value = "" + context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getInt("nd_top_splash_postid");
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        if ("0".equals(value)) {
            try {
                value = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("nd_top_splash_postid", "");
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        value = value.replace("topOn", "");

        Log.e(TAG, "nd_top_splash_postid:" + value);
        return value;
    }

    /**
     * Reads a second, separately keyed splash id "nd_top_splash_postid2". It has no link to
     * getTopOnSplashPostId and does not fall back to it.
     */
    public static String getTopOnSplashPostId2(Context context) {
        String value = "";
        try {
            value = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("nd_top_splash_postid2");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(value)) {
            try {
                value = "" + context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getInt("nd_top_splash_postid2");
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        if ("0".equals(value)) {
            try {
                value = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("nd_top_splash_postid2", "");
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        value = value.replace("topOn", "");

        Log.e(TAG, "nd_top_splash_postid2:" + value);
        return value;
    }

    /**
     * Resolves "nd_top_banner_postid". Bundle keys are case-sensitive, so the manifest name must
     * match exactly.
     */
    public static String getTopOnBannerPostId(Context context) {
        String value = "";
        try {
            value = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("nd_top_banner_postid");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(value)) {
            try {
                value = "" + context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getInt("nd_top_banner_postid");
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        if ("0".equals(value)) {
            try {
                value = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("nd_top_banner_postid", "");
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        value = value.replace("topOn", "");

        Log.e(TAG, "nd_top_banner_postid:" + value);
        return value;
    }

    /**
     * The key "nd_top_NativeExpress_postid" uses mixed case. A manifest entry spelled in lower
     * case would miss and return "".
     */
    public static String getTopOnNativeExpressPostId(Context context) {
        String value = "";
        try {
            value = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("nd_top_NativeExpress_postid");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(value)) {
            try {
                value = "" + context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getInt("nd_top_NativeExpress_postid");
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        if ("0".equals(value)) {
            try {
                value = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("nd_top_NativeExpress_postid", "");
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        value = value.replace("topOn", "");

        Log.e(TAG, "nd_top_NativeExpress_postid:" + value);
        return value;
    }

    /**
     * Resolves "nd_top_Interstitial_postid", again mixed-case and matched exactly.
     */
    public static String getTopOnInterstitialPostId(Context context) {
        String value = "";
        try {
            value = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("nd_top_Interstitial_postid");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(value)) {
            try {
                value = "" + context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getInt("nd_top_Interstitial_postid");
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        if ("0".equals(value)) {
            try {
                value = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("nd_top_Interstitial_postid", "");
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        value = value.replace("topOn", "");

        Log.e(TAG, "nd_top_Interstitial_postid:" + value);
        return value;
    }

    /**
     * This key, "top_Inter_postid_gdt", lacks the "nd_" prefix the other getters use. The "topOn"
     * stripping still applies to it.
     */
    public static String getTopOnInterstitialPostIdGdt(Context context) {
        String value = "";
        try {
            value = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("top_Inter_postid_gdt");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(value)) {
            try {
                value = "" + context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getInt("top_Inter_postid_gdt");
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        if ("0".equals(value)) {
            try {
                value = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("top_Inter_postid_gdt", "");
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        value = value.replace("topOn", "");

        Log.e(TAG, "top_Inter_postid_gdt:" + value);
        return value;
    }

    /**
     * Resolves "nd_top_UnifiedInterstitialSmall_postid" through the same three steps.
     */
    public static String getTopOnUnifiedInterstitialSmallPostId(Context context) {
        String value = "";
        try {
            value = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("nd_top_UnifiedInterstitialSmall_postid");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(value)) {
            try {
                value = "" + context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getInt("nd_top_UnifiedInterstitialSmall_postid");
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        if ("0".equals(value)) {
            try {
                value = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("nd_top_UnifiedInterstitialSmall_postid", "");
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        value = value.replace("topOn", "");

        Log.e(TAG, "nd_top_UnifiedInterstitialSmall_postid:" + value);
        return value;
    }

    /**
     * Generic form of the getters above, with the Bundle key supplied by the caller. Calling it
     * with "nd_top_appkey" follows the same steps as getTopOnAppKey, differing only in the log
     * text.
     */
    public static String getTopOnMetaData(Context context, String key) {
        String value = "";
        try {
            value = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(value)) {
            try {
                value = "" + context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getInt(key);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        if ("0".equals(value)) {
            try {
                value = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString(key, "");
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        value = value.replace("topOn", "");

        // Logs the key alongside its value, since callers can pass arbitrary keys and the tag
        // alone would not identify the entry.
        Log.e(TAG, "key:" + key + " value == " + value);
        return value;
    }

    /**
     * Public, static and mutable, with a default of false. Any code in the process can change it,
     * and all callers see the same value.
     */
    public static boolean isAdEnable = false;

}
