/*
 * Contract for app-level setup: lifecycle hooks, creating an analytics manager from an application
 * and app ID, and reading device identifiers from an activity.
 */
package com.quaveren.base.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/**
 * @Description: 应用的Application相关处理
 */
public interface IApplication {
    //初始化字节
    IByteDanceManager initRangerAppLog(Application application, String appID);
    void attachBaseContext(Context context);
    void onCreate(Context context);
    String getImei(Activity activity);
    String getAndroidId(Activity activity);
    String getOaid();
}
