/*
 * Tests how BaseA turns Unity's string calls into calls on the hooks a game overrides. GameA
 * implements those hooks by recording their arguments in calls, order and role, and answers
 * checkPermissions and getAgreement from fields a test can set. setUp builds a fresh GameA through
 * Robolectric before each test. Each test then drives the Platform methods with JSON strings and
 * asserts on what the hooks recorded, the intents started or the views shown.
 */
package com.unity3d.player;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.nd.plane.BroswerActivity;
import com.nd.plane.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BaseATest {
    /** A game's activity: the hooks record what they get. */
    public static class GameA extends BaseA {
        /**
         * Hook log in call order; the tests compare it whole, so any extra entry changes the
         * expected lists.
         */
        final List<String> calls = new ArrayList<>();
        JSONObject order;
        List<String> role;
        boolean permitted = true;
        Class agreement;

        @Override public void login() { calls.add("login"); }
        @Override public void logout() { calls.add("logout " + uid); }
        @Override public void setGameRoleInfo(String a, String b, String c, String d, String e, String f, String g, String h,
                String i, String j, String k, String l, String m, String n, String o, String p, String q, String r, boolean create) {
            // Keeps ten of the eighteen strings (skipping i and k through q) plus create as text,
            // in the order the role test compares them.
            role = Arrays.asList(a, b, c, d, e, f, g, h, j, r, "" + create);
        }
        @Override public void onEventObjects(String name, String label, Map<String, Object> value) {
            // One entry per event: with s1 "level" and s2 "5" this records "level 5 1 5", so label
            // and param both carry s2 and count arrives as 1; an empty s1 gives "null null 1
            // null".
            calls.add(name + " " + label + " " + value.get("count") + " " + value.get("param"));
        }
        @Override public boolean checkPermissions() { return permitted; }
        @Override public void getPermissions() { calls.add("getPermissions"); }
        @Override public void closeThis(boolean checkDialog) { calls.add("close " + checkDialog); }
        @Override public void getOrder(JSONObject params) { order = params; }
        @Override public Class getAgreement() { return agreement; }
        /**
         * Lets BaseA run its work on this activity.
         */
        @Override protected Activity thisActivity() { return this; }
        @Override public int getBackgroundResources() { return R.drawable.btn_lananniu_03; }
        @Override public String getStringMetaData(String key) { return null; }
        @Override public void onCreate() {}
        @Override public void initUmeng() {}
        @Override public void initSDK() {}
        @Override public void initKey() {}
        @Override public void startLogout() {}
        @Override public void initBugly() {}
    }

    private GameA a;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so each test begins with a
        // shown activity.
        a = Robolectric.buildActivity(GameA.class).setup().get();
    }

    @Test
    public void unityCallsReachTheHooks() throws Exception {
        a.PlatformPayHC("{'price':'6','productId':'diamond_60','coinNum':'60','playerId':'p9'}");
        // The timestamp changes on every call, so only its length is checked, and it is removed
        // before the rest of the order is compared as exact JSON.
        assertEquals(10, a.order.remove("timestamp").toString().length());
        assertEquals("{\"version\":\"1\",\"package_name\":\"com.nd.plane\",\"player_id\":\"p9\",\"goods_id\":\"diamond_60\"}",
                a.order.toString());

        String role = "{'Serverid':'s1','Servername':'一服','Roleid':'r1','Rolename':'n','VipLevel':'3','RoleLevel':'9'}";
        a.PlatformRegister("");
        // After PlatformRegister the first role report carries create true; the repeated report
        // below is expected to carry false.
        a.PlatformRoleInfo(role);
        assertEquals(Arrays.asList("s1", "一服", "r1", "n", "无", "3", "9", "无", "无", "无", "true"), a.role);
        a.PlatformRoleInfo(role);
        assertEquals("false", a.role.get(10));

        a.PlatformSendToSDKDot("{'s1':'level','s2':'5'}");
        a.PlatformSendToSDKDot("{'s1':'','s2':'5'}");
        // A string that is not JSON must add nothing to calls; the expected list holds only two
        // event entries.
        a.PlatformSendToSDKDot("bad");
        a.uid = "u1";
        a.PlatformReLogin("");
        // The back key is expected to end in closeThis(true), while PlatformExit below gives
        // closeThis(false).
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.PlatformExit("");
        assertEquals(Arrays.asList("level 5 1 5", "null null 1 null", "logout u1", "close true", "close false"), a.calls);
        assertTrue(a.reLogin);
        assertEquals("", a.uid);
    }

    @Test
    public void permissionsOnlyOnFirstRunAndBannerLogsIn() {
        a.PlatformInit("");
        a.PlatformInit("");
        // Clears the stored launcher data; with checkPermissions now false, the third init is
        // still expected to log in, giving getPermissions, login, login in all.
        a.getSharedPreferences("nd_laucher_data", 0).edit().clear().commit();
        a.permitted = false;
        a.PlatformInit("");
        assertEquals(Arrays.asList("getPermissions", "login", "login"), a.calls);

        a.showBanner();
        ArrayList<View> found = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(found, "登录", View.FIND_VIEWS_WITH_TEXT);
        // The banner's login view is found by its text; clicking it adds a fourth call, and the
        // banner is expected to be detached from the window afterwards.
        found.get(0).performClick();
        assertEquals(4, a.calls.size());
        assertNull(found.get(0).getParent().getParent());
    }

    @Test
    public void agreementOpensBrowserOrTheGivenActivity() {
        // With getAgreement null, "0" is expected to open the user page in an outside browser and
        // show a toast saying so.
        a.OpenAgreement("0");
        Intent browse = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        assertEquals("https://www.game-policy.example/user_v2_dyh.html", browse.getDataString());
        assertEquals("跳转至外部浏览器", ShadowToast.getTextOfLatestToast());

        a.agreement = BroswerActivity.class;
        // Once an agreement activity is set, "1" starts it with the policy page's address in the
        // INTENT_TARGET_URL extra.
        a.OpenAgreement("1");
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals(BroswerActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://www.game-policy.example/policy_v2_dyh.html", page.getStringExtra(BaseA.INTENT_TARGET_URL));
    }
}
