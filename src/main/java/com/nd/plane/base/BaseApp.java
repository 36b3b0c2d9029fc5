/*
 * Application entry point that keeps itself in a static field, registers the activity-tracking
 * lifecycle callback, and pre-initialises an analytics SDK with values read from manifest
 * meta-data. getMetaData reads an application meta-data entry as text and falls back to reading it
 * as an integer.
 */
package com.nd.plane.base;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.multidex.MultiDex;

import com.miguuc.GameApplication;
import com.nd.plane.util.LogUtils;
import com.umeng.commonsdk.UMConfigure;

public class BaseApp extends GameApplication {

    private static BaseApp mContext;
    public static String contentCode = "006213117000";

    public static BaseApp getContext() {
        return mContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned only here, so getContext returns null until onCreate has run.
        mContext = this;
        LogUtils.d(" -------- BaseApp");
        //在Application进行初始化 保证在任何页面都可以获取到Activity
        BaseLifecycleCallback.getInstance().init(this);

        // Both values come from getMetaData, so a missing key passes "0" rather than null.
        UMConfigure.preInit(this, getMetaData(this,"UMENG_APPKEY"), getMetaData(this,"UMENG_CHANNEL"));
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        LogUtils.d(" -------- attachBaseContext");
        // Runs in attachBaseContext, which comes before onCreate, so classes outside the primary
        // dex can be loaded by the time onCreate executes.
        MultiDex.install(this);
    }

    /**
     * 获取Application标签下的meta-data
     * 字符串为空时按int读取
     */
    public static String getMetaData(Context context, String name) {
        String msg;
        try {
            msg = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString(name);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            msg = "";
        }
        // Bundle.getString returns null for an integer entry, so an integer 12345 reaches this
        // branch and getInt turns it into "12345"; a missing key gets getInt's default and becomes
        // "0".
        if (TextUtils.isEmpty(msg)){
            try {
                msg = "" + context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData
                        .getInt(name);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        LogUtils.e(name + "->" + msg);
        return msg;
    }
}
