/*
 * Builds the parameter maps for the account, update and identity-card requests, signing most of
 * them with an MD5 appkey over a ten-digit timestamp and the KEY2 constant. Callers get the
 * singleton through getParams, which also installs a fresh shared params map, and then call one
 * builder, which fills that map and returns it. BaseUrls maps some endpoint paths to their host
 * and is filled once, when the singleton is made.
 */
package com.nd.plane.http;

import com.nd.plane.base.BaseApp;
import com.nd.plane.util.LogUtils;
import com.nd.plane.util.RC4Util;
import com.quaveren.base.api.util.MathUtil;
import com.quaveren.base.api.util.NDMD5Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiManager {
    private static String KEY2 = "KEY2_PLACEHOLDER";

    private static volatile ApiManager ourInstance;
    /**
     * Shared by every builder and replaced on each getParams call; it stays null until the first
     * such call, so calling a builder before that would throw NullPointerException.
     */
    private static Map<String, String> params;

    public static Map<String, String> BaseUrls;

    /**
     * Double-checked locking on the volatile field creates the one instance, while the params
     * reset runs on every call, outside the lock, so each request starts from an empty map.
     */
    public static ApiManager getParams() {
        if (ourInstance == null) {
            synchronized (ApiManager.class) {
                if (ourInstance == null) {
                    ourInstance = new ApiManager();
                }
            }
        }
        params = new HashMap();
        return ourInstance;
    }

    private ApiManager() {
        // The constructor is private and only reached from getParams, so this runs once; keys are
        // endpoint paths and values are the host each path is sent to.
        if (BaseUrls == null) {
            BaseUrls = new HashMap();
            BaseUrls.put("user/getUserLogin.php", "http://user.example:88/");
            BaseUrls.put("user/addUserIdCardV2.php", "http://user.example:88/");
            BaseUrls.put("user/getUserRegister.php", "http://user.example:88/");
            BaseUrls.put("api/config.php", "http://user.example:88/");
        }
    }

    public Map<String, String> getDefault(String method) {
        // Only method is set here; any other entries must be added by the caller to the returned
        // map.
        params.put("method", method);
        return params;
    }

    public Map<String, String> upApp() {
        params.put("method", "user.upapp");
        params.put("type", "1");
        return params;
    }

    public Map<String, String> getUpdate() {
        params.put("packagename", "com.esportshooting.fps.thekillbox.ie");
        params.put("versioncode", "1");
        params.put("channelid", "3001");
        params.put("platform", "android");
        params.put("product", "1");
        return params;
    }

    /**
     * 登录
     */
    public Map<String, String> getLogin(String gameid, String username, String password) {
        // Keeps the first ten digits of the millisecond clock, which is the time in seconds while
        // that value has thirteen digits: 1234567890123 becomes 1234567890.
        String time = String.valueOf(System.currentTimeMillis()).substring(0, 10);
        // The appkey is the MD5 of username, timestamp and KEY2 joined with no separator, so the
        // exact timestamp string used here is also sent as its own field.
        String key = NDMD5Utils.MD5(username + time + KEY2);
        params.put("gameid", gameid);
        params.put("username", username);
        params.put("password", password);
        params.put("appkey", key);
        params.put("timestamp", time);
        return params;
    }

    /**
     * 注册
     */
    public Map<String, String> getRegister(String gameid, String username, String password) {
        String time = String.valueOf(System.currentTimeMillis()).substring(0, 10);
        String key = NDMD5Utils.MD5(username + time + KEY2);
        params.put("gameid", gameid);
        params.put("username", username);
        params.put("password", password);
        // No email is asked for; it is built from the username plus a fixed domain.
        params.put("email", username + "@qq.com");
        params.put("appkey", key);
        params.put("timestamp", time);
        return params;
    }

    /**
     * 游客登录
     */
    public Map<String, String> guestLoginByMachineCode(String gameId, String mcode) {
        String timestamp = String.valueOf(System.currentTimeMillis()).substring(0, 10);
        // Signed over the game id rather than a username, since a guest has none.
        String key = NDMD5Utils.MD5(gameId + timestamp + KEY2);
        params.put("appkey", key);
        params.put("timestamp", timestamp);
        params.put("gameid", gameId);
        params.put("mcode", mcode);

        return params;
    }


    public Map<String, String> getRealNameVerification(String gameId, String nandUid, String realName, String realIdCard) {
        try {
            JSONObject pad = new JSONObject();
            pad.put("gameid", gameId);
            pad.put("uid", nandUid);
            pad.put("name", MathUtil.stringToUnicode(realName));
            pad.put("idcard", realIdCard);
            // uid_type is added only when the app's package name ends with this suffix.
            if(BaseApp.getContext().getPackageName().endsWith(".migu")){
                pad.put("uid_type","100");
            }

            String timestamp = String.valueOf(System.currentTimeMillis()).substring(0, 10);
            // This key covers only the timestamp and KEY2; it is sent as appkey and also, prefixed
            // with "@@", used as the RC4 key below.
            String key = NDMD5Utils.MD5(timestamp + KEY2);
            LogUtils.d("dev getRealName appkey generated");

            //pad加密
            String padString = pad.toString();
            LogUtils.d("dev getRealName padString length = " + padString.length());
            // The whole JSON object is RC4-encrypted and sent as the single pad field, so name, id
            // card and uid do not appear as separate entries in params.
            String padEncriptRC4 = RC4Util.RC4("@@" + key, padString);
            LogUtils.d("dev getRealName padEncriptRC4 = " + padEncriptRC4);
            LogUtils.d("dev getRealName pad = " + padEncriptRC4);

            params.put("pad", padEncriptRC4);
            params.put("appkey", key);
            params.put("timestamp", timestamp);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return params;
    }

    public Map<String, String> queryUserIdCard(String nandUid) {
        String time = String.valueOf(System.currentTimeMillis()).substring(0, 10);
        String key = NDMD5Utils.MD5(time + KEY2);
        params.put("uid", nandUid);
        // uid_type is always 100 here, unlike the real-name request, where it depends on the
        // package name.
        params.put("uid_type", "100");
        params.put("timestamp", time);
        params.put("appkey", key);
        return params;
    }

    public interface Api {
        /**
         * ORDER_URL and UP_DATA are relative paths to be joined to this base.
         */
        String BASE_URL = "http://admin.example/";

        String ORDER_URL = "api/pay/order";
        String UP_DATA = "api/auth/get_update";
    }

    public interface UploadImage {
        String FILE_KEY = "file";//上传文件参数名
        String FILE_TYPE = "image/jpeg";//上传文件类型
    }

}
