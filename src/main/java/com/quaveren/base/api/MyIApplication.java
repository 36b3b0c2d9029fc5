/*
 * Implements IApplication with no real behaviour: the lifecycle hooks do nothing and every
 * identifier getter returns an empty string.
 */
package com.quaveren.base.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

public class MyIApplication implements IApplication {

    @Override
    public IByteDanceManager initRangerAppLog(Application application, String appID) {
        // Both arguments are ignored, and each call builds a new MyIByteDanceManager.
        return new MyIByteDanceManager();
    }

    @Override
    public void attachBaseContext(Context context) {

    }

    @Override
    public void onCreate(Context context) {

    }

    @Override
    public String getImei(Activity activity) {
        // Callers get an empty string, not null, when no identifier is available.
        return "";
    }

    @Override
    public String getAndroidId(Activity activity) {
        return "";
    }

    @Override
    public String getOaid() {
        return "";
    }
}
