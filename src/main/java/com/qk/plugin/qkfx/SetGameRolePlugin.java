/*
 * Decides, after a game role is reported, whether to show a blocking AlertDialog by comparing the
 * role's creation time against a stop-create time. The config value trueNameCheck selects the
 * path. If it contains "happilygame", both times come from a /v2/sys/checkInfo request made on a
 * new background thread. Otherwise they come from the GameRoleInfo argument and the cached
 * UserInfo. Both paths run only when the user is flagged stop-create-role and no dialog exists
 * yet, and both create the dialog on the activity's UI thread. The dialog, activity and role
 * fields persist across calls, so once a dialog exists every later call returns early.
 */
package com.qk.plugin.qkfx;

import static com.qk.plugin.qkfx.Manager.TAG;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.miguuc.User;
import com.miguuc.entity.GameRoleInfo;
import com.miguuc.entity.UserInfo;
import com.miguuc.net.ApiResult;
import com.miguuc.net.Connect;
import com.miguuc.plugin.IPlugin;
import com.miguuc.utility.AppConfig;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 创建角色的时候检测是否被禁止(防沉迷)
 *
 */
public class SetGameRolePlugin implements IPlugin {
    /**
     * Once this is set, every later callPlugin call returns before doing any work. It is read both
     * from the worker thread and from the UI-thread runnables.
     */
    private AlertDialog dialog = null;
    private GameRoleInfo roleInfo = null;
    private Activity activity = null;
    private UserInfo userInfo = null;
    private Connect connect = Connect.getInstance();
    Handler handler;

    /**
     * Expects objects[0] to be an Activity and objects[1] a GameRoleInfo. A wrong type, a short
     * array or a null config value throws inside the outer try and is only logged.
     */
    @Override
    public void callPlugin(Object... objects) {
        Log.d(TAG,"call SetGameRolePlugin");
        userInfo = User.getInstance().getUserInfo();
        try {
            //读取渠道配置
            String paramValue = AppConfig.getInstance().getConfigValue("trueNameCheck");
            if (paramValue.contains("happilygame")){
                //该渠道自己请求判断
                if (userInfo == null || !userInfo.isStopCreateRole() || dialog != null) {
                    if(userInfo==null){
                        Log.d(TAG, "userInfo = null ");
                    }else {
                        Log.d(TAG, "userInfo.isStopCreateRole()  "+userInfo.isStopCreateRole());
                    }

                    return;
                }
                activity = (Activity) objects[0];
                roleInfo = (GameRoleInfo) objects[1];
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            HashMap<String, Object> params = new HashMap<>();
                            params.put("uid", userInfo.getUID());
                            params.put("gameRoleID", roleInfo.getGameRoleID());
                            ApiResult<JSONObject> result = connect.extramsNetApi(activity, "/v2/sys/checkInfo", params);
                            Log.d(TAG,"checkInfo: "+result.getData().toString() + "  getStopCreateTime: " + userInfo.getStopCreateTime());
                            JSONObject  sysInfo = result.getData().getJSONObject("sysInfo");
                            JSONObject  sysRole = result.getData().getJSONObject("roleInfo");
                            if(sysInfo==null || sysRole==null){
                                return;
                            }
                            // Both times are parsed as int before widening to long. Non-numeric
                            // text or a value beyond 2147483647 throws into the catch and no
                            // dialog is shown. For example, a role time of "500" against a stop
                            // time of "400" gives 500 > 400, so the dialog appears.
                            long crtime = Integer.parseInt(sysRole.getString("createTime"));
                            long stopCreateTime = Integer.parseInt(sysInfo.getString("createTime"));
                            // The comparison is strict, so a role created exactly at the stop time
                            // shows nothing.
                            if (crtime > stopCreateTime) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The check is repeated on the UI thread because two
                                        // background requests can both pass the earlier dialog
                                        // check before either one creates a dialog.
                                        if (dialog != null) {
                                            return;
                                        }
                                        dialog = new AlertDialog(activity);
                                        dialog.show();
                                    }
                                });
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            Log.d(TAG, "request erro ");
                        }

                    }
                }).start();
                return;
            }

            // This is the same gate as the happilygame path, repeated because that branch returns
            // before reaching here.
            if (userInfo == null || !userInfo.isStopCreateRole() || dialog != null) {
                Log.e(TAG, "erro ");
                return;
            }
            activity = (Activity) objects[0];
            roleInfo = (GameRoleInfo) objects[1];
            // The role creation time must be present and non-empty because it is parsed below. The
            // stop time from userInfo is not checked here, so a null or empty value throws into
            // the catch.
            if (activity == null || roleInfo == null ||
                    roleInfo.getGameRoleID() == null || roleInfo.getRoleCreateTime() == null || roleInfo.getRoleCreateTime().equals("")) {
                Log.d(TAG, "无法获取到roleInfo中的数据");
                return;
            }
            long crtime = Integer.parseInt(roleInfo.getRoleCreateTime());
            long stopCreateTime = Integer.parseInt(userInfo.getStopCreateTime());
            Log.d(TAG, "禁止时间   stopCreateTime： " + stopCreateTime + "  创角时间： " + crtime);

            if (crtime > stopCreateTime) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog != null) {
                            return;
                        }
                        dialog = new AlertDialog(activity);
                        dialog.show();
                    }
                });
            }
        } catch (Exception e) {
            // Besides parse failures, this is also reached by cast, index or null-config errors
            // from the top of the method; all of them end with no dialog.
            Log.d(TAG, "解析createTime失败");
            e.printStackTrace();
        }
    }
}
