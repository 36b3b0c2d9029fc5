/*
 * Process-wide singleton list of live activities that lifecycle callbacks add to and remove from.
 * AppExit finishes every recorded activity, empties the list and then kills the current process.
 */
package com.nd.plane.base;

import android.app.Activity;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录已创建的 Activity（由 BaseLifecycleCallback 增删），退出时统一关闭。
 */
public class AppManager {

    private static final AppManager INSTANCE = new AppManager();

    private final List<Activity> activities = new ArrayList<>();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 关闭所有 Activity 并结束进程
     */
    public void AppExit() {
        // Copy first: a finished activity may remove itself from the list while we iterate.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
        // Killing the process is the last step, after every finish call has been made; nothing
        // after this call runs.
        Process.killProcess(Process.myPid());
    }
}
