/*
 * Abstract activity built on UnityPlayerActivity that turns string-argument entry points into
 * calls on hooks that subclasses implement: login, logout, role info, order creation, event
 * tracking and closing. Most entry points move their work to the UI thread with runOnUiThread.
 * PlatformInit runs permissions(), which on first launch may request permissions and otherwise
 * removes the login-button overlay and calls login; that overlay's button reruns the same flow.
 * PlatformPayHC parses a JSON string into public fields and builds the parameter object for
 * getOrder. PlatformRoleInfo parses JSON into the long setGameRoleInfo argument list and consumes
 * the isCreate flag set by PlatformRegister.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseA extends com.unity3d.player.UnityPlayerActivity {

    /**
     * This is the name of the SharedPreferences file that PlatformActive and PlatformPay use for
     * their flags.
     */
    public final String EVENT = "sp_plane";
    public boolean checkUpdate;
    public int id_age;
    public boolean reLogin;
    public String uid;
    public String appChannel;
    public String ND_CHANNEL;
    public int REQUESTCODE = 1202;
    /**
     * payInfo, price, productId, coinNum and playerId hold the values from the last PlatformPayHC
     * call. A parse failure part way leaves the earlier fields updated and the later ones
     * unchanged from before.
     */
    public String payInfo = "";
    public String price = "0";
    public String productId = "";
    public String coinNum = "";
    public String playerId = "";
    /**
     * PlatformRegister sets this, and the next successful PlatformRoleInfo passes it as
     * isCreateRole and then clears it.
     */
    public boolean isCreate = false;
    /**
     * This is the extra key under which OpenAgreement passes the chosen URL to the activity
     * returned by getAgreement.
     */
    public static final String INTENT_TARGET_URL = "INTENT_TARGET_URL";

    /**
     * 启动创建
     */
    public abstract void onCreate();

    /**
     * 登录
     */
    public abstract void login();

    /**
     * 注销
     */
    public abstract void logout();

    /**
     * 设置角色信息
     */
    public abstract void setGameRoleInfo(String gameAreaId, String gameAreaName,
                                         String gameRoleID, String gameRoleName, String gameGold,
                                         String gameRolelife, String gameRoleLevel, String gameRoleCTime,
                                         String gameRoleUpTime, String gameRoleFaction, String slot1,
                                         String slot2, String slot3, String slot4, String slot5, String slot6,
                                         String slot7, String slot8, boolean isCreateRole);


    /**
     * The method is empty by default, so every log(...) call in this class does nothing unless a
     * subclass overrides it.
     */
    public void log(String message) {
    }
    public abstract void initUmeng();

    public abstract void onEventObjects(String name, String labels, Map<String, Object> value);


    /**
     * --------------------------------SDK配置-------------------------
     */
    // 初始化SDK
    public abstract void initSDK();

    // 检查权限
    public abstract boolean checkPermissions();

    // 获取权限
    public abstract void getPermissions();

    // 设置 key
    public abstract void initKey();

    // 返回当前activity
    protected abstract Activity thisActivity();

    // 关闭当前activity
    public abstract void closeThis(boolean checkDialog);

    // 获取 meta 中的 key
    public abstract String getStringMetaData(String key);

    // 开启登出流程
    public abstract void startLogout();

    public abstract void initBugly();

    public abstract void getOrder(JSONObject params);

    /**
     * Returning null makes OpenAgreement open the URL in an external browser instead of an in-app
     * activity.
     */
    public Class getAgreement() {
        return null;
    }

    public abstract int getBackgroundResources();

    /**
     * The back key calls closeThis(true) and then still passes the event on to the superclass, so
     * both handlers run.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // 返回键退出
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeThis(true);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Unlike the back-key path, this closes with checkDialog false; par is ignored.
     */
    public void PlatformExit(String par) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                closeThis(false);
            }
        });
    }

    /**
     * 打开协议
     */
    public void OpenAgreement(final String par) {
        runOnUiThread(() -> {
            String url;
            // par "1" selects the policy page, while "0" and any other value fall to the user
            // agreement page. A null par makes the String switch throw a NullPointerException.
            switch (par) {
                case "0":
                    url = "https://www.game-policy.example/user_v2_dyh.html";
                    break;
                case "1":
                    url = "https://www.game-policy.example/policy_v2_dyh.html";

                    break;
                default:
                    url = "https://www.game-policy.example/user_v2_dyh.html";
                    break;
            }
            if (getAgreement() == null) {
                Toast.makeText(thisActivity(), "跳转至外部浏览器", Toast.LENGTH_SHORT).show();
                PlatOpenUrl(url);
            } else {
                Intent intent = new Intent(thisActivity(), getAgreement());
                intent.putExtra(INTENT_TARGET_URL, url);
                startActivity(intent);
            }
        });
    }

    public void PlatformSendToSDKDot(String json) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // event and label start as null so the catch can still report whatever was read
                // before the failure. Invalid JSON reports (null, null) with count "1". A missing
                // s2 reports the parsed event with a null label and no "param" entry.
                String event = null;
                String label = null;
                Map<String, Object> value = new HashMap<>();
                value.put("count", "1");
                try {
                    // 友盟事件
                    JSONObject jsonObject = new JSONObject(json);
                    event = jsonObject.getString("s1");
                    label = jsonObject.getString("s2");
                    Log.d("plane_log", "PlatformSendToSDKDot->" + json);
                    // On the normal path, an empty s1 skips reporting entirely.
                    if (!TextUtils.isEmpty(event)) {
                        value.put("param", label + "");
                        onEventObjects(event, label, value);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onEventObjects(event, label, value);
                }
            }
        });
    }


    public void showBanner() {
        // Removal runs before the add because each step is either run immediately or posted to the
        // UI thread in call order.
        removeBanner();
        runOnUiThread(() -> {
            ViewGroup rootView = (ViewGroup) getWindow().getDecorView();
            // The layout params are computed once and reused for every later banner.
            if (mBannerViewLayout == null) {
                mBannerViewLayout = getBannerLayoutParams();
            }
            addBannerAd(rootView,mBannerViewLayout);
        });
    }


    boolean is_init_already;

    /**
     * 初始化
     */
    public void PlatformInit(String par) {
        is_init_already = true;
        runOnUiThread(() -> {
            permissions();
        });
    }

    /**
     * The first-launch flag is written false after every call, so only the first call can take the
     * checkPermissions branch; later calls go straight to removeBanner and login. When
     * checkPermissions returns true, login is not called here.
     */
    public void permissions() {
        SharedPreferences sp = getSharedPreferences("nd_laucher_data", Context.MODE_PRIVATE);
//添加的是否第一次启动的显示权限简单介绍的值
        boolean isFirst = sp.getBoolean("first_Permission", true);
        if (isFirst) {
            // Any exception from checking or requesting permissions falls back to removing the
            // banner and logging in.
            try {
                // 获取权限
                if (checkPermissions()) {
                    getPermissions();
                } else {
                    removeBanner();
                    login();
                }
            } catch (Exception e) {
                removeBanner();
                login();
            }
        } else {
            removeBanner();
            login();
        }
        SharedPreferences.Editor editor = sp.edit();
        //使用提交edit存入数据
        editor.putBoolean("first_Permission", false).commit();
    }

    FrameLayout mBannerView;
    ViewGroup.LayoutParams mBannerViewLayout;
    Button mTv;

    public void addBannerAd(ViewGroup rootView, ViewGroup.LayoutParams layoutParams) {
        runOnUiThread(() -> {
            // Each call builds a fresh button and overwrites mBannerView, so an earlier overlay
            // stays attached unless removeBanner ran first, as it does in showBanner.
            mBannerView = new FrameLayout(thisActivity());
            mTv = new Button(thisActivity());
            mTv.setGravity(Gravity.CENTER);
            mTv.setBackgroundResource(getBackgroundResources());
            mTv.setText("登录");
            mTv.setTextColor(Color.WHITE);
            // Tapping the button reruns permissions(), which removes this overlay before login on
            // its non-request paths.
            mTv.setOnClickListener(v -> {
                permissions();
            });
            mBannerView.addView(mTv);
            rootView.addView(mBannerView, layoutParams);
        });
    }

    public void removeBanner() {
        runOnUiThread(() -> {
            if (mBannerView != null) {
                ViewGroup rootView = (ViewGroup) getWindow().getDecorView();
                rootView.removeView(mBannerView);
                mBannerView = null;
            }
        });
    }

    private FrameLayout.LayoutParams getBannerLayoutParams() {
        Point displaySize = new Point();
        getWindowManager().getDefaultDisplay().getSize(displaySize);

        // The size is a fixed 160 by 50 dp, centered, with a top margin of 100 raw pixels that are
        // not converted from dp.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(dip2px(160), dip2px(50));
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.topMargin = 100;
        return layoutParams;
    }

    public int dip2px(float dpValue) {
        float scale = getResources().getDisplayMetrics().density;
        // This rounds to the nearest pixel. At density 2.75, 50 dp gives 137.5 + 0.5 = 138 px.
        return (int) (dpValue * scale + 0.5f);
    }

    public void PlatOpenUrl(String url) {
        runOnUiThread(() -> {
            Uri uri = Uri.parse(url);
            Intent taskBrowser = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(taskBrowser);
        });
    }

    /**
     * 平台初始化
     */
    public void PlatformInit() {
        runOnUiThread(() -> {
            log("PlatformInit");
        });
    }

    /**
     * 平台注销
     */
    public void PlatFormAccountDel() {
        log("PlatFormAccountDel");
        runOnUiThread(() -> {
            startLogout();
        });
    }

    /**
     * 平台支付
     */
    public void PlatformPayHC(String var) {
        // This is not posted to the UI thread, so getOrder runs on the calling thread. price,
        // productId, coinNum and playerId must all be present, or a JSONException stops the method
        // before getOrder.
        log("PlatformPayHC = " + var);
        payInfo = var;
        try {
            JSONObject jsonObject = new JSONObject(payInfo);
            price = jsonObject.getString("price");
            productId = jsonObject.getString("productId");
            coinNum = jsonObject.getString("coinNum");
            playerId = jsonObject.getString("playerId");

            JSONObject param = new JSONObject();
            // Keeping the first ten digits of the millisecond count gives seconds as text, for
            // example 9876543210123 ms becomes "9876543210".
            param.put("timestamp", String.valueOf(System.currentTimeMillis()).substring(0, 10));
            param.put("version", "1");
            param.put("package_name", getPackageName());
            param.put("channel_id", ND_CHANNEL);
            param.put("player_id", playerId);
            param.put("goods_id", productId);
            getOrder(param);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 平台激活
     */
    public void PlatformActive(String var) {
        runOnUiThread(() -> {
            log("PlatformActive");
            SharedPreferences preferences = getSharedPreferences(EVENT, Context.MODE_PRIVATE);
            // The flag defaults to true, so the first call flips it to false and later calls write
            // nothing.
            boolean isActive = preferences.getBoolean("isActive", true);
            if (isActive) {
                preferences.edit().putBoolean("isActive", false).apply();
            }
        });
    }

    /**
     * 平台支付
     */
    public void PlatformPay(String var) {
        runOnUiThread(() -> {
            log("PlatformPay");
            SharedPreferences preferences = getSharedPreferences(EVENT, Context.MODE_PRIVATE);
            boolean isPayRecord = preferences.getBoolean("isPayRecord", true);
            if (isPayRecord) {
            }
        });
    }

    /**
     * 注册
     */
    public void PlatformRegister(String var) {
        runOnUiThread(() -> {
            log(" -------PlatformRegister----------5--------");
            isCreate = true;
        });
    }


    public void WatchAd(String var) {
        runOnUiThread(() -> {
            log(" -------WatchAd-----------------: " + var);
            // Only packages whose name ends with ".plane2" report the ad-click event, with var as
            // its type.
            if (getPackageName().endsWith(".plane2")) {
                try {
                    Map<String, Object> value = new HashMap<>();
                    value.put("type", var);
                    onEventObjects("event_ad_click", "", value);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 重登
     */
    public void PlatformReLogin(String par) {
        runOnUiThread(() -> {
            log("PlatformReLogin");
            // logout() runs first, and then reLogin and an empty uid are set in the same UI-thread
            // pass.
            logout();
            reLogin = true;
            uid = "";
        });
    }

    /**
     * 角色信息
     */
    public void PlatformRoleInfo(String var) {
        runOnUiThread(() -> {
            log("PlatformRoleInfo=" + var);
            try {
                JSONObject jsonObject = new JSONObject(var);
                // The JSON must contain Serverid, Servername, Roleid, Rolename, VipLevel and
                // RoleLevel. Any missing key throws before setGameRoleInfo and leaves isCreate set
                // for the next call. VipLevel fills the gameRolelife slot, and the current epoch
                // seconds fill gameRoleUpTime.
                setGameRoleInfo(jsonObject.getString("Serverid"),
                        jsonObject.getString("Servername"),
                        jsonObject.getString("Roleid"),
                        jsonObject.getString("Rolename"),
                        "无",
                        jsonObject.getString("VipLevel"),
                        jsonObject.getString("RoleLevel"),
                        "无",
                        String.valueOf(System.currentTimeMillis() / 1000),
                        "无", "无", "无",
                        "无", "无", "无",
                        "无", "无", "无", isCreate);
                // isCreate is cleared only after a successful report, so one registration marks
                // exactly one role report as a creation.
                isCreate = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    public void LoadRewardVideo(String var) {
        runOnUiThread(() -> {
            ADS(var);
        });
    }

    /**
     * LoadRewardVideo only forwards var here on the UI thread, so nothing happens unless a
     * subclass overrides this method.
     */
    public void ADS(String var) {
    }

}
