// Stand-in for the channel SDK's (com.miguuc) Connect: the SDK's own server cannot be had, so checkInfo is answered from the config.
package com.miguuc.net;

import android.app.Activity;

import com.miguuc.utility.AppConfig;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Connect {
    private static final Connect instance = new Connect();

    public static Connect getInstance() {
        return instance;
    }

    /** sysInfo.createTime = the config's stop time; roleInfo.createTime = now (seconds). */
    public ApiResult<JSONObject> extramsNetApi(Activity activity, String path, HashMap<String, Object> params) throws JSONException {
        JSONObject sysInfo = new JSONObject().put("createTime", AppConfig.getInstance().getConfigValue("stop_create_time"));
        JSONObject roleInfo = new JSONObject().put("createTime", String.valueOf(System.currentTimeMillis() / 1000));
        return new ApiResult<>(new JSONObject().put("sysInfo", sysInfo).put("roleInfo", roleInfo));
    }
}
