/*
 * Singleton activity lifecycle listener that adds each created activity to AppManager and removes
 * each destroyed one, once init has registered it with the Application. When the app package has a
 * certain suffix, a login activity is skipped in both callbacks, so additions and removals stay
 * paired. The remaining callbacks do nothing.
 */
package com.nd.plane.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.nd.plane.util.LogUtils;

public class BaseLifecycleCallback implements Application.ActivityLifecycleCallbacks {

    public static  BaseLifecycleCallback getInstance() {
        return HolderClass.INSTANCE;
    }

    /**
     * Holder class: INSTANCE is built on the first getInstance call, and JVM class initialisation
     * creates it only once, even across threads.
     */
    private static final class HolderClass{
        private static final BaseLifecycleCallback INSTANCE = new BaseLifecycleCallback();
    }

    private BaseLifecycleCallback() {
    }

    /**
     * Called from Application.onCreate; activities created before registration are never tracked.
     */
    public void init(Application app) {
        app.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        LogUtils.d(activity.getClass().getSimpleName() + " --> onActivityCreated");
        if(activity.getPackageName().endsWith("migu")) {
            if(activity.getClass().getSimpleName().equals("LoginActivity"))
            return;
        }
        AppManager.getAppManager().addActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        LogUtils.d(activity.getClass().getSimpleName() + " --> onActivityDestroyed");
        if(activity.getPackageName().endsWith("migu")) {
            if(activity.getClass().getSimpleName().equals("LoginActivity"))
                return;
        }
        AppManager.getAppManager().removeActivity(activity);
    }
}
