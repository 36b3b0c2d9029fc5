// Stand-in for the channel SDK's (com.miguuc) User: login answers at once with the user from miguuc.properties; no real sign-in.
package com.miguuc;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.miguuc.entity.GameRoleInfo;
import com.miguuc.entity.UserInfo;
import com.miguuc.plugin.PluginManager;
import com.miguuc.plugin.PluginNode;
import com.miguuc.utility.AppConfig;

public class User {
    private static final User instance = new User();

    private UserInfo userInfo;

    public static User getInstance() {
        return instance;
    }

    public void login(Activity activity) {
        AppConfig config = AppConfig.getInstance();
        UserInfo info = new UserInfo();
        info.setUID(config.getConfigValue("uid"));
        info.setUserName(config.getConfigValue("user_name"));
        info.setStopCreateRole(Boolean.parseBoolean(config.getConfigValue("stop_create_role")));
        info.setStopCreateTime(config.getConfigValue("stop_create_time"));
        userInfo = info;
        new Handler(Looper.getMainLooper()).post(() -> Platform.getInstance().getLoginNotifier().onSuccess(info));
    }

    /** Clears the user; the LogoutNotifier is not called (the game's one calls logout itself). */
    public void logout(Activity activity) {
        userInfo = null;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean isCreate) {
        if (isCreate) {
            PluginManager.getInstance().callPlugin(PluginNode.SET_GAME_ROLE, activity, roleInfo);
        }
    }
}
