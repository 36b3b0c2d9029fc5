// Stand-in for the channel SDK's (com.miguuc) Sdk: init loads the configured plugin and reports success; lifecycle calls do nothing.
package com.miguuc;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.miguuc.plugin.IPluginInit;
import com.miguuc.plugin.PluginManager;
import com.miguuc.utility.AppConfig;

public class Sdk {
    private static final Sdk instance = new Sdk();

    public static Sdk getInstance() {
        return instance;
    }

    public void init(Activity activity, String productCode, String productKey) {
        try {
            String pluginClass = AppConfig.getInstance().getConfigValue("plugin");
            IPluginInit plugin = (IPluginInit) Class.forName(pluginClass).getDeclaredConstructor().newInstance();
            plugin.registerPlugins(PluginManager.getInstance());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        // 游戏在 init 之后才设置 InitNotifier，所以成功回调放到主线程稍后发出
        new Handler(Looper.getMainLooper()).post(() -> {
            if (Platform.getInstance().getInitNotifier() != null) {
                Platform.getInstance().getInitNotifier().onSuccess();
            }
        });
    }

    public void onCreate(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void exit(Activity activity) {
        Platform.getInstance().getExitNotifier().onSuccess();
    }
}
