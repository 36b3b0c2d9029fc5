/*
 * Connects a Unity game to a platform SDK for login, real-name checks, payment, account deletion
 * and exit, and also feeds analytics. onCreate initializes the SDK and then reads the channels,
 * after which initSDK registers notifiers that drive the rest. The login path runs
 * PlatformInit(String), then permissions(), then User.login; the login notifier sets uid, then
 * verifyRealName fills id_age, then loginSuccesss sends Unity a JSON with uid, age and channel.
 * The payment path runs PlatformPayHC, which stores payInfo, then getOrder, which fetches orderId
 * from the server, then Payment.pay; the pay notifier re-checks orderId before reporting payInfo.
 * Fields such as uid, id_age, orderId, payInfo, roleInfo, reLogin and isCreate carry state between
 * these calls, and results reach Unity through Notify helpers that route through SendToUnity.
 */
package com.nd.plane;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.miguuc.BaseCallBack;
import com.miguuc.Extend;
import com.miguuc.Payment;
import com.miguuc.Platform;
import com.miguuc.Sdk;
import com.miguuc.User;
import com.miguuc.entity.GameRoleInfo;
import com.miguuc.entity.OrderInfo;
import com.miguuc.entity.UserInfo;
import com.miguuc.notifier.ExitNotifier;
import com.miguuc.notifier.InitNotifier;
import com.miguuc.notifier.LoginNotifier;
import com.miguuc.notifier.LogoutNotifier;
import com.miguuc.notifier.PayNotifier;
import com.miguuc.notifier.SwitchAccountNotifier;
import com.miguuc.utility.AppConfig;
import com.nd.plane.base.AppManager;
import com.nd.plane.base.BaseModel;
import com.nd.plane.base.BasePresenter;
import com.nd.plane.base.BaseUnityActivity;
import com.nd.plane.base.BaseView;
import com.nd.plane.util.DeviceIdUtil;
import com.nd.plane.util.ForceUpdate;
import com.nd.plane.util.LogUtils;
import com.nd.plane.util.NotchUtils;
import com.nd.plane.util.OkHttpEngine;
import com.nd.plane.util.ToastUtil;
import com.nd.plane.view.LOGODialog;
import com.quaveren.base.api.Notify;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Notify.InterfaceSend so the Notify helpers can deliver their messages through
 * SendToUnity. The public methods that take a String argument are the entry points, and most of
 * them parse that argument as JSON.
 */
public class MainActivity extends BaseUnityActivity implements Notify.InterfaceSend, BaseView {
    private boolean useMiguSDK;
    private boolean useAppLog;
    final int REQUEST_LOGIN = 123456;

    final int REQUEST_MIGU = 1234567;
    /**
     * Filled by getMetaData, which answers this key from the SDK extras config
     * "quick_channel_value" rather than from manifest meta-data. It is sent as nSId in
     * loginSuccesss, passed to ForceUpdate, and sent as channel_id in getOrder.
     */
    private String ND_CHANNEL;

    @Override
    protected BasePresenter createPresenter() {
        // Binds a new BasePresenter to this activity as its view.
        return new BasePresenter(this);
    }

    protected BaseModel mModel;
    private String appChannel;
    /**
     * Name of the SharedPreferences file that PlatformActive and PlatformPay read.
     */
    private final String EVENT = "sp_plane";
    /**
     * Privacy dialog, built lazily by startQX and reused on later calls.
     */
    private Dialog dialog;
    LOGODialog logoDialog;
    View logoView;
    String pid;
    String sid;
    /**
     * Starts as an empty role so that getOrder can always pass a non-null role to Payment.pay.
     * PlatformRoleInfo replaces it with real data.
     */
    private GameRoleInfo roleInfo = new GameRoleInfo();
    private boolean isSDKInit = false;
    /**
     * Makes startQX show the privacy dialog only once per activity instance; every later call goes
     * straight to login.
     */
    private boolean isShowQX;
    /**
     * Request code for the phone-state and storage permission request. onRequestPermissionsResult
     * matches on it to start login.
     */
    int REQUESTCODE = 1202;
    String FEEDBACK = "客服";
    /**
     * Used as the title of the local exit confirmation in PlatformExit.
     */
    String EXIT = "退出";
    boolean is_init_already = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any exception in this sequence is only printed, so every step after the failing one is
        // skipped and the activity stays up without it.
        try {
            super.onCreate(savedInstanceState);
            // The SDK is initialized before the channel lookups below, because ND_CHANNEL and the
            // parent channel type are both read from its extras.
            Sdk.getInstance().init(this, "PRODUCT_CODE_PLACEHOLDER", "PRODUCT_KEY_PLACEHOLDER");
            Sdk.getInstance().onCreate(this);
            //取外包渠道id
            appChannel = getMetaData(this, "UMENG_CHANNEL");
            ND_CHANNEL =  getMetaData(this, "ND_CHANNEL");
            int channelType = Extend.getInstance().getParentChannelType();
            LogUtils.d("appChannel=" + appChannel + "   : " + ND_CHANNEL  + "  :  channelType:   parentChannelType: " + channelType);
            NotchUtils.fitScreen(this);
            mUnityPlayer.setBackgroundColor(Color.BLACK);
            // Both initializers read appChannel, so they must run after the UMENG_CHANNEL lookup.
            initUmeng();
            initBugly();
            mModel = new BaseModel();
            LogUtils.d("jwh main onCreate");
            removeBanner();
            // Registers the notifiers that carry login, logout, account switch, pay and exit
            // results back into this activity.
            initSDK();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Built on the first call to startAccountDeletion and cached, so later calls only show it
     * again.
     */
    private Dialog accountDeletionDialog;

    /**
     * Shows the deletion statement from R.string.statement_of_zx, with each marker in the text
     * replaced by an HTML line break before Html.fromHtml renders it. button1 only closes the
     * dialog. button2 asks for a second confirmation, and only a confirm there sends "1" to Unity
     * through PlatformSDKAccountDelCallback; a cancel closes the statement without telling Unity
     * anything.
     */
    private void startAccountDeletion() {
        if (accountDeletionDialog == null) {
            View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_pay, null);
            TextView textView = inflate.findViewById(R.id.tv);
            textView.setText(Html.fromHtml(getString(R.string.statement_of_zx).replace("#jwh#", "<br/>")));
            inflate.findViewById(R.id.button1).setOnClickListener((v) -> {
                accountDeletionDialog.cancel();
            });
            inflate.findViewById(R.id.button2).setOnClickListener((v) -> {
                new AlertDialog.Builder(this).setTitle("提示").setMessage("同意注销?").setPositiveButton("确定", (d, id) -> {
                    runOnUiThread(() -> {
                        Notify.send2unitySimple("PlatformSDKAccountDelCallback", "1", this);
                    });
                    accountDeletionDialog.cancel();
                }).setNegativeButton("取消", (d, id) -> {
                    accountDeletionDialog.cancel();
                }).show();
            });
            accountDeletionDialog = new Dialog(context, R.style.CustomDialogStyle);
            accountDeletionDialog.setCancelable(true);
            accountDeletionDialog.setCanceledOnTouchOutside(true);
            accountDeletionDialog.setContentView(inflate);
        }
        accountDeletionDialog.show();
    }

    private void initSDK() {
        initKey();
        // On init failure the message is toasted and the activity finishes, so the game cannot go
        // on without a working SDK.
        Platform.getInstance().setInitNotifier(new InitNotifier() {
            @Override
            public void onSuccess() {
                isSDKInit = true;
                LogUtils.e("setInitNotifier suc");
            }

            @Override
            public void onFailed(String message, String trace) {
                LogUtils.e("setInitNotifier onFailed=" + message);
                T(message);
                finish();
            }
        });
        // On a successful login, uid is built from the platform channel type followed by the
        // user's UID, and the flow continues to verifyRealName without the switch flag.
        Platform.getInstance().setLoginNotifier(new LoginNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                removeBanner();
                android.util.Log.d(" ------ 0219 ----- ", " setLoginNotifier - onSuccess");
                LogUtils.e("setLoginNotifier suc");
                //设置UID
                uid = AppConfig.getInstance().getChannelType() + userInfo.getUID();
                verifyRealName(false);
            }

            @Override
            public void onCancel() {
                android.util.Log.d(" ------ 0219 ----- ", " setLoginNotifier - onCancel");
                //登陆关闭回调
                showBanner();
            }

            @Override
            public void onFailed(String message, String trace) {
                android.util.Log.d(" ------ 0219 ----- ", " setLoginNotifier - onFailed : message :  " + message + " trace: " + trace);
                showBanner();
            }
        });

        // After a logout, uid is cleared and the player is sent back to Splash9you. This activity
        // then finishes, so the next login happens in a fresh instance.
        Platform.getInstance().setLogoutNotifier(new LogoutNotifier() {
            @Override
            public void onSuccess() {
                android.util.Log.d(" ------ 0219 ----- ", " setLogoutNotifier - onSuccess");
                LogUtils.e("setLogoutNotifier suc");
                uid = "";
                User.getInstance().logout(MainActivity.this);
                startActivity(new Intent(MainActivity.this, Splash9you.class));
                finish();
            }

            @Override
            public void onFailed(String message, String trace) {
                //登出失败回调
            }
        });

        // Works like login success but passes true, so that loginSuccesss also sends
        // switchLoginSuccess. A cancel or failure leaves the current session and uid untouched.
        Platform.getInstance().setSwitchAccountNotifier(new SwitchAccountNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                removeBanner();
                android.util.Log.d(" ------ 0219 ----- ", " setSwitchAccountNotifier - onSuccess");
                LogUtils.e("setSwitchAccountNotifier suc");
                //设置UID
                uid = AppConfig.getInstance().getChannelType() + userInfo.getUID();
                verifyRealName(true);
            }

            @Override
            public void onCancel() {
                android.util.Log.d(" ------ 0219 ----- ", " setSwitchAccountNotifier - onCancel");
                //切换账号取消回调
            }

            @Override
            public void onFailed(String message, String trace) {
                android.util.Log.d(" ------ 0219 ----- ", " setSwitchAccountNotifier - onFailed");
                //切换账号失败回调
            }
        });

        // The SDK's success callback is not reported straight to Unity. The saved orderId is
        // posted to the order endpoint, and only a response whose data.status equals "1" makes
        // payInfo go back to Unity. Any other status, a parse error or onFail reports nothing to
        // the game.
        Platform.getInstance().setPayNotifier(new PayNotifier() {
            @Override
            public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {
                JSONObject jsonObject = new JSONObject();
                // The first 10 digits of the millisecond clock give Unix seconds; for example,
                // 1234567890123 becomes "1234567890". This holds only while the millisecond value
                // has 13 digits.
                String timestamp = String.valueOf(System.currentTimeMillis()).substring(0, 10);
                try {
                    jsonObject.put("timestamp", timestamp);
                    jsonObject.put("version", "1");
                    // orderId is the value getOrder saved from the place response, not one of this
                    // callback's arguments.
                    jsonObject.put("order_id", orderId);
                } catch (Exception ignored) {
                }
                new OkHttpEngine().post("http://api.example/api/pay/order", jsonObject.toString(), new OkHttpEngine.OnListener() {
                    @Override
                    public void onSuccess(String result) {
                        LogUtils.d("order=" + result);
                        try {
                            JSONObject resultJson = new JSONObject(result);
                            String status = resultJson.getJSONObject("data").getString("status");
                            if (status.equals("1")) {
                                //支付成功回调
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        android.util.Log.d(" ------ 0219 ----- ", " setPayNotifier - onSuccess");
                                        LogUtils.e("setPayNotifier suc \n payInfo : " + payInfo + "\n sdkOrderID : " + sdkOrderID + " \n cpOrderID: " + cpOrderID + " \n extrasParams : " + extrasParams);
                                        // Sends the raw JSON that PlatformPayHC received, on the
                                        // UI thread.
                                        Notify.PAY.PlatformPaySuccessCallback(payInfo, MainActivity.this);
                                    }
                                });
                            }
                        } catch (Exception e) {
                            MainActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    LogUtils.d(e.getMessage());
                                }
                            });
                        }

                    }

                    @Override
                    public void onFail() {

                    }
                });

                LogUtils.e("setPayNotifier suc");
            }

            @Override
            public void onCancel(String reason) {
                //取消支付回调
                android.util.Log.d(" ------ 0219 ----- ", " setPayNotifier - onCancel:" + reason);
            }

            @Override
            public void onFailed(String detail, String message, String trace) {
                android.util.Log.d(" ------ 0219 ----- ", " setPayNotifier - onFailed: message :" + message + "  trace : " + trace);
                //支付失败回调
            }
        });

        // When the SDK's exit succeeds, the analytics agent is told the process is ending before
        // AppManager exits the app.
        Platform.getInstance().setExitNotifier(new ExitNotifier() {
            @Override
            public void onSuccess() {
                MobclickAgent.onKillProcess(MainActivity.this);
                AppManager.getAppManager().AppExit();
            }

            @Override
            public void onFailed(String message, String trace) {
            }

        });
    }

    /**
     * Set by PlatformRegister. The next PlatformRoleInfo passes it to setGameRoleInfo and then
     * resets it, so only the first role report after a registration is flagged as a creation.
     */
    private boolean isCreate = false;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Login starts whatever the grant results are, so a denied permission never blocks login.
        if (requestCode == REQUESTCODE) {
            User.getInstance().login(this);
        }
    }

    /**
     * Asks for phone-state and storage permissions only while the "first_Permission" flag in
     * nd_laucher_data is still true. If either permission is missing, the request is made and
     * login waits for onRequestPermissionsResult. In every other case (both granted, a later run,
     * or the check throwing), the overlay is removed and login starts at once.
     */
    private void permissions() {
        SharedPreferences laucher_data = getSharedPreferences("nd_laucher_data", MODE_PRIVATE);
        Boolean first_p = laucher_data.getBoolean("first_Permission", true);
        if (first_p == true) {
            try {
                if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(MainActivity.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            REQUESTCODE);
                } else {
                    removeBanner();
                    User.getInstance().login(this);
                }
            } catch (Exception e) {
                removeBanner();
                User.getInstance().login(this);
            }
        } else {
            removeBanner();
            User.getInstance().login(this);
        }
        // The flag is cleared after every call, even when the request was denied, so the prompt is
        // never shown a second time. commit writes it synchronously.
        laucher_data.edit().putBoolean("first_Permission", false).commit();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Sdk.getInstance().onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Sdk.getInstance().onRestart(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Sdk.getInstance().onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Sdk.getInstance().onResume(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Sdk.getInstance().onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The overlay removal is posted through runOnUiThread, so it may run after the SDK's
        // onDestroy.
        removeBanner();
        Sdk.getInstance().onDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Sdk.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Sdk.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * Can be called from any thread, because the toast itself is posted through runOnUiThread.
     */
    public void T(String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.setToast(message);
            }
        });
    }

    private void initBugly() {
        // Tags the crash-report strategy with appChannel, so appChannel must be read before this
        // method runs.
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(MainActivity.this);
        strategy.setAppChannel(appChannel);
    }

    public void initUmeng() {
        //全局开启友盟日志，建议在正式版请注释掉
        UMConfigure.setLogEnabled(true);
       /*参数二：应用申请的Appkey*/
        /*参数三：渠道名称*/
        /*参数四：设备类型，必须参数，传参数为UMConfigure.DEVICE_TYPE_PHONE则表示手机；传参数为UMConfigure.DEVICE_TYPE_BOX则表示盒子；默认为手机*/
        /*参数五：Push推送业务的secret*/
        UMConfigure.init(this, getMetaData(this, "UMENG_APPKEY"), appChannel, UMConfigure.DEVICE_TYPE_PHONE, null);
        /**
         * 设置页面采集模式，
         * 集成MobclickAgent.PageMode.AUTO模式，不再需要调用统计Activity的方法。
         * 选择MobclickAgent.PageMode.MANUAL模式,需要调用Activity的onResume and onPause方法.
         */
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    /**
     * ND_CHANNEL is answered from the SDK extras and never from the manifest. For any other key a
     * string value is tried first; if it is absent or empty, the key is read again as an int, so a
     * numeric value like 1001 (which the manifest stores as an integer) comes back as "1001". A
     * key that is missing entirely yields "0", because Bundle.getInt defaults to 0.
     */
    public static String getMetaData(Context context, String metaKey) {
        if (metaKey.equals("ND_CHANNEL")) {
            return Extend.getInstance().getExtrasConfig("quick_channel_value");
        }
        String metaData = "";
        try {
            metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString(metaKey);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(metaData)) {
            try {
                metaData = "" + context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getInt(metaKey);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return metaData;
    }

    /**
     * Becomes true once ForceUpdate reports that no update is needed; until then every
     * loginSuccesss runs the check again. errorUpdate leaves it false.
     */
    private boolean checkUpdate;
    String uid;
    /**
     * Written by getOrder from the server's place response and read by the pay notifier's status
     * query.
     */
    private String orderId;
    /**
     * Set only by PlatformReLogin and never cleared, so every later login in this activity is
     * reported as a re-login.
     */
    private boolean reLogin;

    /**
     * Final step of every login path. If uid is empty, the device id is used instead. The JSON is
     * then built and sent on the UI thread; for example, uid "u1", age 19 and channel "7" give
     * {"uid":"u1","age":19,"nSId":"7"}. When reLogin is set, only reLoginSuccess is sent and
     * isSwitch is ignored; otherwise loginSuccess is sent, followed by switchLoginSuccess "1" when
     * the login came from an account switch.
     */
    public void loginSuccesss(boolean isSwitch) {
        if (!checkUpdate) {
            ForceUpdate.getUpdate(this, ND_CHANNEL, new ForceUpdate.Listener() {
                @Override
                public void noUpdate() {
                    checkUpdate = true;
                }

                @Override
                public void errorUpdate() {

                }
            });
        }
        if (TextUtils.isEmpty(uid)) uid = DeviceIdUtil.getDeviceId(this);
        runOnUiThread(() -> {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("uid", uid);
                jsonObject.put("age", id_age);
                jsonObject.put("nSId", ND_CHANNEL);
                if (reLogin) {
                    LogUtils.d("reLoginSuccess->" + jsonObject.toString());
                    Notify.Login.reLoginSuccess(jsonObject.toString(), MainActivity.this);
                } else {
                    LogUtils.d("loginSuccess->" + jsonObject.toString());
                    Notify.Login.loginSuccess(jsonObject.toString(), MainActivity.this);
                    if (isSwitch)
                        Notify.Login.switchLoginSuccess("1", this);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Only logs; the String overload is the one that starts login.
     */
    public void PlatformInit() {
        LogUtils.d("PlatformInit()");
    }

    /**
     * Uri.parse does no validation. If no app handles the ACTION_VIEW intent, startActivity throws
     * ActivityNotFoundException, which is not caught here.
     */
    public void PlatOpenUrl(String url) {
        LogUtils.d("url : " + url);
        Uri uri = Uri.parse(url);
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    /**
     * The argument is ignored. The method marks init as done and starts the permission-then-login
     * flow.
     */
    public void PlatformInit(String str) {
        LogUtils.d("PlatformInit(s)");
        is_init_already = true;
        permissions();
    }

    /**
     * Age passed to loginSuccesss. It is 19 when feature 105 is unsupported, the reported age when
     * the check succeeds, and unchanged (0 at first) when the check fails or its JSON breaks
     * before "age" is read.
     */
    int id_age;

    /**
     * Every outcome continues to loginSuccesss: feature unsupported, a success with bad JSON, or
     * onFailed. Only a success callback that carries null or no objects ends the flow without
     * login being reported.
     */
    private void verifyRealName(boolean isSwitch) {
        runOnUiThread(() -> {
            //实名认证
            if (Extend.getInstance().isFunctionSupported(105)) {
                Extend.getInstance().callFunctionWithParamsCallBack(MainActivity.this, 105, new BaseCallBack() {
                    @Override
                    public void onSuccess(Object... objects) {
                        if (objects != null && objects.length > 0) {
                            JSONObject json = (JSONObject) objects[0];
                            LogUtils.e("verifyRealName==========" + json.toString());
                            try {
                                //实名认证回调
                                String uid = json.getString("uid");
                                id_age = json.getInt("age");
                                boolean realName = json.getBoolean("realName");
                                boolean resumeGame = json.getBoolean("resumeGame");
                                String other = json.getString("other");
                                //登录成功账号基础信息
                                loginSuccesss(isSwitch);
                            } catch (JSONException e) {
                                loginSuccesss(isSwitch);
                            }
                        }
                    }

                    @Override
                    public void onFailed(Object... objects) {
                        loginSuccesss(isSwitch);
                    }
                });
            } else {
                // Without the check, the age is fixed at 19.
                id_age = 19;
                loginSuccesss(isSwitch);
            }
        });
    }

    /**
     * If the SDK shows its own exit dialog, exit is handed to it; otherwise a local yes/no dialog
     * is shown first. In both cases the app only closes from the exit notifier's onSuccess.
     */
    public void PlatformExit(String str) {
        LogUtils.d("PlatformExit() 123");
        if (Platform.getInstance().isShowExitDialog()) {
            Sdk.getInstance().exit(context);
        } else {
            new AlertDialog.Builder(MainActivity.this)
                    .setTitle(EXIT)
                    .setMessage("是否退出游戏?")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Sdk.getInstance().exit(MainActivity.this);
                        }
                    })
                    .setNegativeButton("取消", null)
                    .show();
        }
    }

    @Override
    public void SendToUnity(String gameObj, String methodName, String str) {
        try {
            UnityPlayer.UnitySendMessage(gameObj, methodName, str);
            LogUtils.d("SendToUnity:" + gameObj + "-" + methodName + "-" + str);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Unity", "与Unity通信失败");
        }
    }

    /**
     * Expects {"s1":event,"s2":param}; for example, {"s1":"stage","s2":"3"} records event "stage"
     * with {count:"1", param:"3"} in analytics and also passes the pair to uploadNode. If parsing
     * fails, the catch still sends the event with whatever s1 and s2 were read before the error,
     * which may be null.
     */
    public void PlatformSendToSDKDot(String s) {
        Map<String, Object> map = new HashMap<>();
        String s1 = null,s2 = null;
        map.put("count", "1");
        try {
            JSONObject jsonObject = new JSONObject(s);
            s1 = jsonObject.getString("s1");
            s2 = jsonObject.getString("s2");
            Log.d("plane_log", "PlatformSendToSDKDot->" + s);
            if (s1 != null) {
                map.put("param", "" + s2);
                MobclickAgent.onEventObject(this, s1, map);
                Extend.getInstance().uploadNode(MainActivity.this, s1, s2);
            }
        } catch (Exception e) {
            e.printStackTrace();
            MobclickAgent.onEventObject(this, s1, map);
            Extend.getInstance().uploadNode(MainActivity.this, s1, s2);
        }
    }

    /**
     * Turns the "isActive" flag in the sp_plane file to false on the first call; later calls leave
     * it false.
     */
    public void PlatformActive(String s) {
        LogUtils.d("PlatformActive");
        SharedPreferences sp = this.getSharedPreferences(EVENT, Context.MODE_PRIVATE);
        boolean isActive = sp.getBoolean("isActive", true);
        if (isActive) {
            sp.edit().putBoolean("isActive", false).apply();
        }
    }

    /**
     * Raw JSON from the last PlatformPayHC call. It is echoed back to Unity after a confirmed
     * payment and by doPay.
     */
    private String payInfo = "";
    private String price = "0", productId = "", coinNum = "", playerId = "";

    /**
     * Expects string or numeric values for price, productId, coinNum and playerId, since getString
     * coerces numbers. A missing key throws, which skips getOrder, but payInfo and any fields read
     * before the missing key have already been overwritten.
     */
    public void PlatformPayHC(String str) {
        LogUtils.d("PlatformPayHC = " + str);
        payInfo = str;
        try {
            JSONObject jsonObject = new JSONObject(str);
            price = jsonObject.getString("price");
            productId = jsonObject.getString("productId");
            coinNum = jsonObject.getString("coinNum");
            playerId = jsonObject.getString("playerId");
            getOrder();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server to place an order for the stored product. Only a response with code 1 starts
     * the platform payment, using the order_id and amount it returns. A code other than 1, or
     * onFail, shows a retry toast. A parse error, such as a non-numeric amount or coinNum, is only
     * logged, so no payment starts.
     */
    private void getOrder() {
        JSONObject obj = new JSONObject();
        String timestamp = String.valueOf(System.currentTimeMillis()).substring(0, 10);
        try {
            obj.put("timestamp", timestamp);
            obj.put("version", "1");
            obj.put("package_name", getPackageName());
            obj.put("channel_id", ND_CHANNEL);
            obj.put("player_id", playerId);
            obj.put("goods_id", productId);
        } catch (Exception ignored) {
        }
        new OkHttpEngine().post("http://api.example/api/pay/place", obj.toString(), new OkHttpEngine.OnListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.d("order=" + result);
                try {
                    JSONObject resultJson = new JSONObject(result);
                    int code = resultJson.getInt("code");
                    if (code == 1) {
                        orderId = resultJson.getJSONObject("data").getString("order_id");
                        Integer amount = Integer.parseInt(resultJson.getJSONObject("data").getString("amount"));//单位分
                        OrderInfo orderInfo = new OrderInfo();
                        orderInfo.setCpOrderID(orderId);//cp订单编号
                        String goodsName = "钻石";
                        String desc = "Diamond_" + coinNum;
                        // coinNum is parsed before the card checks, so a non-numeric coinNum stops
                        // card purchases too. A coinNum of "0" makes the unit price infinite,
                        // since the division is in doubles.
                        int count = Integer.parseInt(coinNum);
                        // Prices "2800"/"28" and "5800"/"58" mark card products, for which the
                        // count is forced to 1 so that the unit price equals the total.
                        if (price.equals("2800") || price.equals("28")) {
                            goodsName = desc = "月卡";
                            count = 1;
                        }
                        if (price.equals("5800") || price.equals("58")) {
                            goodsName = desc = "超级月卡";
                            count = 1;
                        }
                        orderInfo.setGoodsName(goodsName);
                        orderInfo.setCount(count);//商品个数
                        orderInfo.setGoodsID(productId);//游戏定义的商品id
                        orderInfo.setGoodsDesc(desc);
                        // The server amount is in fen, so amount "600" with coinNum "60" gives a
                        // total of 6.0 yuan and a unit price of 0.1.
                        orderInfo.setAmount(amount / 100.0);//商品总价格（元）
                        orderInfo.setPrice(amount / 100.0 / count);//商品单价，对于流水类商品,金额=商品个数*商品单价
                        orderInfo.setExtrasParams("额外参数");
                        LogUtils.d("pay->amount=" + orderInfo.getAmount() + " price=" + orderInfo.getPrice());
                        Payment.getInstance().pay(MainActivity.this, orderInfo, roleInfo);
                    } else {
                        runOnUiThread(() -> {
                            ToastUtil.setToast("获取订单号失败，请重试");
                        });
                    }
                } catch (Exception e) {
                    LogUtils.d(e.getMessage());
                }
            }

            @Override
            public void onFail() {
                runOnUiThread(() -> ToastUtil.setToast("获取订单号失败，请重试"));
            }
        });
    }

    /**
     * The parse acts only as a gate: empty or malformed payInfo, or payInfo without a "price" key,
     * throws, and then no success is sent.
     */
    public void doPay() {
        try {
            JSONObject jsonObject = new JSONObject(payInfo);
            String price = jsonObject.getString("price");
            Notify.PAY.PlatformPaySuccessCallback(payInfo, MainActivity.this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void PlatformPay(String str) {
        LogUtils.d("PlatformPay");
        SharedPreferences sp = this.getSharedPreferences(EVENT, Context.MODE_PRIVATE);
        boolean isPayRecord = sp.getBoolean("isPayRecord", true);
    }

    /**
     * Flags the next PlatformRoleInfo report as a role creation.
     */
    public void PlatformRegister(String str) {
        LogUtils.d("PlatformRegister");
        isCreate = true;
    }

    public void WatchAd(String str) {
        LogUtils.d("WatchAd->" + str);
        // Ad clicks are recorded only in builds whose package name ends with ".plane2"; the
        // argument is sent as the "type" value.
        if (getPackageName().endsWith(".plane2")) {
            try {
                Map<String, String> map = new HashMap<>();
                map.put("type", str);
                MobclickAgent.onEvent(this, "event_ad_click", map);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Logs out of the platform, clears uid and sets reLogin, so the next loginSuccesss sends
     * reLoginSuccess.
     */
    public void PlatformReLogin(String str) {
        LogUtils.d("PlatformReLogin");
        User.getInstance().logout(MainActivity.this);
        reLogin = true;
        uid = "";
    }

    /**
     * Reads Serverid, Servername, Roleid, Rolename, VipLevel and RoleLevel. The other fields the
     * SDK requires are filled with the literal "无", and the creation time is the current time in
     * seconds. roleInfo is replaced before the keys are read, so a missing key leaves a partly
     * filled role for later payments and keeps isCreate set.
     */
    public void PlatformRoleInfo(String str) {
        LogUtils.d("PlatformRoleInfo=" + str);
        try {
            JSONObject obj = new JSONObject(str);
            roleInfo = new GameRoleInfo();
            roleInfo.setServerID(obj.getString("Serverid"));
            roleInfo.setServerName(obj.getString("Servername"));
            roleInfo.setGameRoleID(obj.getString("Roleid"));
            roleInfo.setGameRoleName(obj.getString("Rolename"));
            roleInfo.setGameBalance("无");//当前角色的游戏币余额（必传）
            roleInfo.setVipLevel(obj.getString("VipLevel"));//当前角色的VIP等级（必传）
            roleInfo.setGameUserLevel(obj.getString("RoleLevel"));//当前用户的游戏等级(游戏角色升级时调用)(必传）
            roleInfo.setPartyName("无");//当前角色工会名称（必传）
            roleInfo.setRoleCreateTime(String.valueOf(System.currentTimeMillis() / 1000));//创建角色的时间(10位，单位s）（必传）
            roleInfo.setPartyId("无");//当前角色工会id（必传）
            roleInfo.setGameRoleGender("无");//性别，没有空着，（必传）
            roleInfo.setGameRolePower("无");//角色战力（必传）
            roleInfo.setPartyRoleId("无");//工会中的角色id(没有工会，等级)，（必传）
            roleInfo.setPartyRoleName("无");//工会角色名(没有工会，为空)，（必传）
            roleInfo.setProfessionId("无");//角色职业id（必传）
            roleInfo.setProfession("无");//角色职业名称（必传）
            roleInfo.setFriendlist("无");//当前角色的好友信息（必传）

            User.getInstance().setGameRoleInfo(context, roleInfo, isCreate);
            isCreate = false;
        } catch (Exception e) {

        }
    }

    public void PlatFormAccountDel() {
        //注销回调
        startAccountDeletion();
    }

    /**
     * Holds the login button overlay. It is non-null exactly while the overlay is attached:
     * addBannerAd sets it and removeBanner clears it.
     */
    FrameLayout mBannerView;
    Button mTv;//登录按钮
    ViewGroup.LayoutParams mBannerViewLayout;


    /**
     * The removal and the add are both posted through runOnUiThread in that order, so the old
     * overlay is always gone before the new one is added and at most one is attached. The layout
     * params are built once and then reused.
     */
    public void showBanner() {
        removeBanner();
        runOnUiThread(() -> {
            ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
            if (mBannerViewLayout == null)
                mBannerViewLayout = getBannerLayoutParams();
            addBannerAd(decorView, mBannerViewLayout);
        });
    }

    /**
     * Each call builds a new container and button. A click re-runs permissions(), which after the
     * first run just removes the overlay and starts login.
     */
    public void addBannerAd(ViewGroup decorView, ViewGroup.LayoutParams mLayoutParams) {
        runOnUiThread(() -> {
            mBannerView = new FrameLayout(this);
            mTv = new Button(this);
            mTv.setGravity(Gravity.CENTER);
            mTv.setBackgroundResource(R.drawable.btn_lananniu_03);
            mTv.setText("登录");
            mTv.setTextColor(Color.WHITE);
            mTv.setOnClickListener((v) -> {
                permissions();
            });
            mBannerView.addView(mTv);
            decorView.addView(mBannerView, mLayoutParams);
        });
    }


    public void removeBanner() {
        runOnUiThread(() -> {
            if (mBannerView != null) {
                ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
                decorView.removeView(mBannerView);
                mBannerView = null;
            }
        });
    }

    /**
     * The button is 160×50 dp, centered, and pushed down by a topMargin of 100 raw pixels that is
     * not converted from dp. At density 3 the button is 480×150 px.
     */
    private FrameLayout.LayoutParams getBannerLayoutParams() {
        final Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        int bannerWidth = 160;
        int bannerHeight = 50;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(dip2px(bannerWidth), dip2px(bannerHeight));
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.topMargin = 100;
        return layoutParams;
    }


    /**
     * Adding 0.5 before truncating rounds to the nearest pixel; for example, 50 dp at density
     * 2.625 is 131.25, which becomes 131.75 and then 131.
     */
    public int dip2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * Agree logs in only when the checkbox is ticked. Disagree only closes the dialog, and because
     * the dialog cannot be cancelled, those two buttons are the only way out. The two underlined
     * texts open the user agreement and the privacy policy in BroswerActivity.
     */
    private void startQX() {
        if (isShowQX) {
            User.getInstance().login(this);
            return;
        }
        isShowQX = true;
        if (dialog == null) {
            dialog = new Dialog(context, R.style.Loading_);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_privacy_new, null);
            dialog.setContentView(view);
            CheckBox cb = view.findViewById(R.id.cb);
            TextView tv1 = view.findViewById(R.id.tv1);
            TextView tv2 = view.findViewById(R.id.tv2);
            view.findViewById(R.id.tv_disagree).setBackgroundResource(R.drawable.btn_cancel);
            tv1.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            tv1.getPaint().setAntiAlias(true);
            tv2.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            tv2.getPaint().setAntiAlias(true);
            view.findViewById(R.id.tv_agree).setOnClickListener((v) -> {
                if (cb.isChecked()) {
                    dialog.dismiss();
                    User.getInstance().login(this);
                } else {
                    Toast.makeText(context, "请勾选，以代表您同意隐私政策及协议！", Toast.LENGTH_SHORT).show();
                }
            });
            view.findViewById(R.id.tv_disagree).setOnClickListener((v) -> {
                dialog.dismiss();
            });
            tv1.setOnClickListener((v) -> {
                Intent intent = new Intent(context, BroswerActivity.class);
                intent.putExtra("INTENT_TARGET_URL", "https://site.example/user_v2.html");
                startActivity(intent);
            });
            tv2.setOnClickListener((v) -> {
                Intent intent = new Intent(context, BroswerActivity.class);
                intent.putExtra("INTENT_TARGET_URL", "https://site.example/policy_v2.html");
                startActivity(intent);
            });
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
        dialog.show();
    }

    public void OpenAgreement(String s) {
        //协议回调
        android.util.Log.d(" ----------- 0219 ----- ", s);
        runOnUiThread(() -> {
            Intent i = new Intent(context, BroswerActivity.class);
            // "0" opens the user agreement and "1" opens the privacy policy. Any other value still
            // starts BroswerActivity, but with no target URL extra.
            switch (s) {
                case "0":
                    i.putExtra("INTENT_TARGET_URL", "https://site.example/user_v2.html");
                    break;
                case "1":
                    i.putExtra("INTENT_TARGET_URL", "https://site.example/policy_v2.html");
                    break;
            }
            startActivity(i);
        });
    }

    private void initKey() {
    }
}
