/*
 * Robolectric tests that drive the app as Unity and a player would, from consent through login,
 * updates, payment, role and account flows. They call MainActivity's Unity-facing methods and fire
 * the SDK notifiers directly. Results are read back from UnityPlayer.sentMessages, shown dialogs,
 * toasts and started intents. Local GameServers answer HTTP calls on OkHttp threads, so checks go
 * through waitFor, which keeps idling the main looper until a condition holds or about five
 * seconds pass. tearDown then holds each test until its calls have finished.
 */
package com.nd.plane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.miguuc.Extend;
import com.miguuc.Payment;
import com.miguuc.Platform;
import com.miguuc.User;
import com.miguuc.entity.OrderInfo;
import com.miguuc.entity.UserInfo;
import com.nd.plane.util.OkHttpEngine;
import com.unity3d.player.UnityPlayer;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import host.GameServers;

import okhttp3.OkHttpClient;

/** The app's jobs as Unity and a player drive them: BaseApp, Splash9you, then MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Purchase request as Unity sends it; the paid-purchase test expects this exact string back,
     * and other tests build variants by replacing the product id.
     */
    private static final String PAY = "{\"price\":\"600\",\"productId\":\"diamond_60\",\"coinNum\":\"60\",\"playerId\":\"p1\"}";
    /**
     * Set by startGame, or by the first test's own launch; null until then.
     */
    private MainActivity game;

    /**
     * Resets shared static state before each test: the local servers, the recorded Unity messages,
     * the uploaded analytics nodes and the private functions map of the Extend singleton, which is
     * reached by reflection because the singleton outlives a single test.
     */
    @Before
    public void setUp() throws Exception {
        GameServers.start();
        GameServers.reset();
        UnityPlayer.sentMessages.clear();
        Extend.uploadedNodes.clear();
        ReflectionHelpers.<java.util.Map<?, ?>>getField(Extend.getInstance(), "functions").clear();
    }

    /** No answer of this test's calls may reach the next one. */
    @After
    public void tearDown() {
        // The shared client is a private static field, so it is read by reflection; waitFor gives
        // callbacks still running about five seconds to finish.
        OkHttpClient client = ReflectionHelpers.getStaticField(OkHttpEngine.class, "client");
        assertTrue(waitFor(() -> client.dispatcher().runningCallsCount() == 0));
    }

    @Test
    public void startShowsConsentThenGameWithSdkReady() {
        // setup runs create, start and resume, which puts the consent dialog on screen.
        Splash9you splash = Robolectric.buildActivity(Splash9you.class).setup().get();
        Dialog consent = consent();
        // Tapping agree with the box unticked only shows a toast and starts nothing.
        consent.findViewById(R.id.tv_agree).performClick();
        assertEquals("请勾选，以代表您同意隐私政策及协议！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(splash).getNextStartedActivity());

        game = launch(agree(consent, splash), MainActivity.class);
        // The game screen's first content child must be the UnityPlayer, and SDK init must have
        // logged its success line.
        assertTrue(((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0) instanceof UnityPlayer);
        assertTrue(ShadowLog.getLogsForTag("plane_log").stream().anyMatch(l -> l.msg.equals("setInitNotifier suc")));

        // A second launch skips the consent and goes straight to MainActivity, so the earlier
        // agreement is remembered.
        Splash9you again = Robolectric.buildActivity(Splash9you.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void disagreeingClosesTheLauncher() {
        Splash9you splash = Robolectric.buildActivity(Splash9you.class).setup().get();
        // Disagreeing finishes the splash without starting the game.
        consent().findViewById(R.id.tv_disagree).performClick();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void loginAsksPermissionsThenAnswersUnity() throws Exception {
        startGame();
        // PlatformInit asks for READ_PHONE_STATE first; login goes on only after grant answers
        // that request.
        game.PlatformInit("");
        ShadowActivity.PermissionsRequest request = shadowOf(game).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_PHONE_STATE, request.requestedPermissions[0]);
        grant(request);
        JSONObject login = new JSONObject(unity("PlatformLoginSuccessCallback"));
        assertEquals("5210086", login.getString("uid"));
        assertEquals(19, login.getInt("age"));
        assertEquals("3001", login.getString("nSId"));

        // A cancelled login leaves a retry button on screen. Messages are cleared so the next
        // unity lookup cannot find the first login's answer.
        Platform.getInstance().getLoginNotifier().onCancel();
        idle();
        UnityPlayer.sentMessages.clear();
        View button = find(game.getWindow().getDecorView(), "登录");
        button.performClick();
        unity("PlatformLoginSuccessCallback");
        // The retry button is gone once the second login has answered.
        assertNull(find(game.getWindow().getDecorView(), "登录"));
    }

    @Test
    public void realNameAgeComesFromSdkFunction105() throws Exception {
        startGame();
        // Registering function 105 with age 15 makes the login answer report 15 instead of the
        // usual 19.
        Extend.getInstance().supportFunction(105, new JSONObject("{\"uid\":\"1\",\"age\":15,\"realName\":true,\"resumeGame\":true,\"other\":\"\"}"));
        login();
        assertEquals(15, new JSONObject(unity("PlatformLoginSuccessCallback")).getInt("age"));
    }

    @Test
    public void switchAccountAnswersLoginThenChange() throws Exception {
        startGame();
        UserInfo other = new UserInfo();
        other.setUID("777");
        Platform.getInstance().getSwitchAccountNotifier().onSuccess(other);
        // The uid Unity gets is the SDK UID with 52 in front, so 777 becomes 52777.
        assertEquals("52777", new JSONObject(unity("PlatformLoginSuccessCallback")).getString("uid"));
        assertEquals("1", unity("PlatformSDKChangeAccountCallback"));
    }

    @Test
    public void reLoginAnswersReLoginSuccess() throws Exception {
        startGame();
        login();
        unity("PlatformLoginSuccessCallback");
        // After PlatformReLogin clears the user, the next PlatformInit answers with the re-login
        // callback instead of the normal login one.
        game.PlatformReLogin("");
        assertNull(User.getInstance().getUserInfo());
        game.PlatformInit("");
        assertEquals("5210086", new JSONObject(unity("PlatformReLoginSuccessCallback")).getString("uid"));
    }

    @Test
    public void sdkLogoutRestartsThroughLauncher() {
        startGame();
        login();
        // An SDK logout clears the user, finishes the game and restarts from the launcher.
        Platform.getInstance().getLogoutNotifier().onSuccess();
        assertNull(User.getInstance().getUserInfo());
        assertTrue(game.isFinishing());
        assertEquals(Splash9you.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newerVersionShowsUpdateDialogWhoseButtonOpensApk() {
        startGame();
        login();
        // The version check answers on an OkHttp thread, so the dialog is waited for; text_info
        // tells the update dialog apart from others.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.text_info) != null));
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本，请更新后继续游戏。", ((TextView) update.findViewById(R.id.text_info)).getText().toString());
        // The OK button opens the package address in an ACTION_VIEW intent.
        update.findViewById(R.id.button_ok).performClick();
        Intent open = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("http://api.example/apk/plane.apk", open.getDataString());
    }

    @Test
    public void updateOnAndroid6ShowsAPopup() {
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is a static field seen by every test, so it is restored in finally even when an
        // assertion fails.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 23);
        try {
            startGame();
            login();
            // The notice is searched for by its text in every window root that WindowManagerGlobal
            // holds, not among shown dialogs, so it need not be a Dialog.
            assertTrue(waitFor(() -> ReflectionHelpers.<List<View>>getField(WindowManagerGlobal.getInstance(), "mViews").stream()
                    .anyMatch(root -> find(root, "发现新版本，请更新后继续游戏。") != null)));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void noNewerVersionSkipsLaterChecks() {
        // Newest version 1 makes the check find nothing newer.
        GameServers.setNewestVersion(1);
        startGame();
        login();
        // checkUpdate turns true once the first check has run; a second login notice must then
        // send no request, show no dialog and leave exactly two Unity messages.
        assertTrue(waitFor(() -> ReflectionHelpers.<Boolean>getField(game, "checkUpdate")));
        int requests = GameServers.requestCount();
        Platform.getInstance().getLoginNotifier().onSuccess(User.getInstance().getUserInfo());
        idle();
        assertEquals(2, UnityPlayer.sentMessages.size());
        assertEquals(requests, GameServers.requestCount());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void paidPurchaseAnswersUnityWithTheSameJson() {
        startGame();
        // Price 600 for 60 coins must become an order of amount 6.0 with unit price 6.0 / 60 =
        // 0.1.
        game.PlatformPayHC(PAY);
        OrderInfo order = placedOrder();
        assertEquals("钻石", order.getGoodsName());
        assertEquals(60, order.getCount());
        assertEquals(6.0, order.getAmount(), 0);
        assertEquals(0.1, order.getPrice(), 1e-9);

        // The server marks the order paid before the SDK reports success, and Unity then gets the
        // original purchase JSON back unchanged.
        GameServers.markOrderPaid(order.getCpOrderID());
        Platform.getInstance().getPayNotifier().onSuccess("sdk1", order.getCpOrderID(), "");
        assertEquals(PAY, unity("PlatformPaySuccessCallback"));
    }

    @Test
    public void unpaidUnknownAndMonthCardOrders() {
        startGame();
        // An unknown product id gets no order number: a toast appears and the server records no
        // order.
        game.PlatformPayHC(PAY.replace("diamond_60", "nothing"));
        assertTrue(waitFor(() -> "获取订单号失败，请重试".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(GameServers.lastOrderId());

        game.PlatformPayHC("{\"price\":\"2800\",\"productId\":\"month_card\",\"coinNum\":\"300\",\"playerId\":\"p1\"}");
        OrderInfo order = placedOrder();
        assertEquals("月卡", order.getGoodsName());
        assertEquals(1, order.getCount());
        // reset clears lastOrderId, so placedOrder waits for the super month card order and not
        // the month card one.
        GameServers.reset();
        game.PlatformPayHC("{\"price\":\"58\",\"productId\":\"super_month_card\",\"coinNum\":\"600\",\"playerId\":\"p1\"}");
        // Here price 58 is expected as amount 58.0, while in PAY 600 becomes 6.0.
        assertEquals(58.0, placedOrder().getAmount(), 0);

        int requests = GameServers.requestCount();
        // This order was never marked paid, so the SDK's success report causes a server request
        // but no Unity message.
        Platform.getInstance().getPayNotifier().onSuccess("sdk2", GameServers.lastOrderId(), "");
        assertTrue(waitFor(() -> GameServers.requestCount() > requests));
        idle();
        assertTrue(UnityPlayer.sentMessages.isEmpty());

        GameServers.failRequests(true);
        // The expected toast text matches an earlier one, so only a higher toast count shows that
        // a new toast appeared.
        int toasts = ShadowToast.shownToastCount();
        game.PlatformPayHC(PAY);
        assertTrue(waitFor(() -> ShadowToast.shownToastCount() > toasts));
        assertEquals("获取订单号失败，请重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void createdRoleAfterStopTimeGetsTheAntiAddictionNotice() {
        // Newest version 1 keeps an update dialog from becoming the latest dialog.
        GameServers.setNewestVersion(1);
        startGame();
        login();
        // Role info sent before PlatformRegister shows no anti-addiction notice; after
        // PlatformRegister, the same kind of call shows it.
        game.PlatformRoleInfo("{\"Serverid\":\"1\",\"Servername\":\"s1\",\"Roleid\":\"r1\",\"Rolename\":\"n\",\"VipLevel\":\"0\",\"RoleLevel\":\"1\"}");
        idle();
        assertFalse(ShadowDialog.getLatestDialog() instanceof com.qk.plugin.qkfx.AlertDialog);
        game.PlatformRegister("");
        game.PlatformRoleInfo("{\"Serverid\":\"1\",\"Servername\":\"s1\",\"Roleid\":\"r2\",\"Rolename\":\"n\",\"VipLevel\":\"0\",\"RoleLevel\":\"1\"}");
        idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof com.qk.plugin.qkfx.AlertDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void analyticsCalls() {
        startGame();
        game.PlatformSendToSDKDot("{\"s1\":\"level_up\",\"s2\":\"5\"}");
        assertEquals("level_up", Extend.uploadedNodes.get(0)[0]);
        assertEquals("5", Extend.uploadedNodes.get(0)[1]);
        // A body that is not JSON still adds an upload entry, making two in all.
        game.PlatformSendToSDKDot("oops");
        assertEquals(2, Extend.uploadedNodes.size());
        // WatchAd and PlatformPay are checked only for returning without an exception.
        game.WatchAd("reward");
        game.PlatformPay("");
        game.PlatformActive("");
        // The default true makes this fail unless PlatformActive wrote false under isActive in
        // sp_plane.
        assertFalse(game.getSharedPreferences("sp_plane", Context.MODE_PRIVATE).getBoolean("isActive", true));
    }

    @Test
    public void exitConfirmedEndsTheApp() {
        startGame();
        game.PlatformExit("");
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否退出游戏?", shadowOf(exit).getMessage().toString());
        // Confirming finishes the activity and kills the process, which ShadowProcess records
        // instead of ending the test JVM.
        exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(game.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void accountDeletionAfterTwoConfirmations() {
        startGame();
        game.PlatFormAccountDel();
        Dialog statement = ShadowDialog.getLatestDialog();
        // The statement text spans several lines; button2 on it leads to a second confirmation.
        assertTrue(((TextView) statement.findViewById(R.id.tv)).getText().toString().contains("\n"));
        statement.findViewById(R.id.button2).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("同意注销?", shadowOf(confirm).getMessage().toString());
        // Only after this second yes does Unity get "1" and the statement dialog close.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("1", unity("PlatformSDKAccountDelCallback"));
        assertFalse(statement.isShowing());
    }

    @Test
    public void agreementsOpenInBrowserActivity() {
        startGame();
        // "1" opens the privacy policy page and "0" the user agreement page; the first page is
        // really launched so the test can check what its WebView loaded.
        game.OpenAgreement("1");
        idle();
        BroswerActivity page = launch(game, BroswerActivity.class);
        WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://site.example/policy_v2.html", shadowOf(web).getLastLoadedUrl());
        game.OpenAgreement("0");
        idle();
        assertEquals("https://site.example/user_v2.html", shadowOf(game).getNextStartedActivity().getStringExtra("INTENT_TARGET_URL"));
        // PlatOpenUrl passes the address as intent data, not as the INTENT_TARGET_URL extra.
        game.PlatOpenUrl("https://site.example/news");
        assertEquals("https://site.example/news", shadowOf(game).getNextStartedActivity().getDataString());
    }

    /** The order the pay server placed, once the SDK was asked to pay it. */
    private static OrderInfo placedOrder() {
        // Waits until the server's newest order id equals the CP order id the SDK was asked to
        // pay, so an order left over from an earlier call cannot match.
        assertTrue(waitFor(() -> GameServers.lastOrderId() != null && Payment.getInstance().getLastOrder() != null
                && GameServers.lastOrderId().equals(Payment.getInstance().getLastOrder().getCpOrderID())));
        return Payment.getInstance().getLastOrder();
    }

    private void startGame() {
        Splash9you splash = Robolectric.buildActivity(Splash9you.class).setup().get();
        game = launch(agree(consent(), splash), MainActivity.class);
        // Dialogs from the launch are forgotten, so getLatestDialog only sees what the test itself
        // causes.
        ShadowDialog.reset();
    }

    /** The privacy consent on screen (a late answer of an earlier test may show a dialog too). */
    private static Dialog consent() {
        // Picks the last shown dialog that has a cb check box; get throws when no consent dialog
        // appeared.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.cb) != null).reduce((a, b) -> b).get();
    }

    /**
     * Ticks the consent box before tapping agree, the order the splash needs in order to move on;
     * returns the splash so launch can read the intent it started.
     */
    private static Activity agree(Dialog consent, Activity splash) {
        ((CheckBox) consent.findViewById(R.id.cb)).setChecked(true);
        consent.findViewById(R.id.tv_agree).performClick();
        return splash;
    }

    private static <T extends Activity> T launch(Activity from, Class<T> type) {
        // Takes the intent the previous activity started, checks its target class and builds that
        // activity from it, then idles so posted work runs.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** PlatformInit as Unity calls it, with the permissions granted as a player would. */
    private void login() {
        game.PlatformInit("");
        grant(shadowOf(game).getLastRequestedPermission());
        idle();
    }

    private void grant(ShadowActivity.PermissionsRequest request) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        // Grant result 0 is PERMISSION_GRANTED; two grants are passed, matching the permissions
        // the game asks for.
        game.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0, 0});
        idle();
    }

    /** The message Unity got for method, waiting for pending HTTP answers. */
    private static String unity(String method) {
        // A one-element array, because the lambda cannot assign a local variable.
        String[] found = new String[1];
        assertTrue(method, waitFor(() -> {
            // The list is locked because HTTP answers may add to it from OkHttp threads while this
            // loop reads it.
            synchronized (UnityPlayer.sentMessages) {
                for (String[] m : UnityPlayer.sentMessages) {
                    // Each message is object, method and payload; every message must go to
                    // GameManager, and the first match is returned.
                    if (m[1].equals(method)) {
                        assertEquals("GameManager", m[0]);
                        found[0] = m[2];
                        return true;
                    }
                }
            }
            return false;
        }));
        return found[0];
    }

    private static boolean waitFor(BooleanSupplier condition) {
        // Up to 250 rounds of 20 ms, roughly five seconds, idling the main looper before each
        // check so posted callbacks get to run.
        for (int i = 0; i < 250; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a failure.
                return false;
            }
        }
        return false;
    }

    private static void idle() {
        // Runs every task now due on the main looper, where UI callbacks land.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String text) {
        // Depth-first search for a TextView with exactly this text; contentEquals compares against
        // any CharSequence, styled or not.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
