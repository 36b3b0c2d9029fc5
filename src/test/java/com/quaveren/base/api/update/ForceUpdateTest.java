/*
 * Runs ForceUpdate's version check against GameServers and checks which updatecallback methods are
 * called and what dialog appears. ForceUpdate.instance is cleared before each test so that
 * getInstance builds a new object, and the server is reset after each test. check installs a
 * recording proxy as the callback, pumps the main looper until the first call arrives, then idles
 * once more so that a dialog posted afterwards is shown.
 */
package com.quaveren.base.api.update;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.quaveren.cmswat.base.api.R;

import host.GameServers;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ForceUpdateTest {
    /** Callback names in order; clickOk with whether it got the server's "update" answer. */
    private final List<String> calls = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        GameServers.start();
        ForceUpdate.instance = null;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        GameServers.reset();
    }

    private void check() throws InterruptedException {
        // The proxy records each method name; a call with arguments also records whether its first
        // argument contains "result":1.
        ForceUpdate.getInstance().init(activity, (ForceUpdate.updatecallback) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class[]{ForceUpdate.updatecallback.class}, (proxy, method, args) -> {
                    calls.add(method.getName() + (args == null ? "" : " " + args[0].toString().contains("\"result\":1")));
                    return null;
                }));
        // Up to 150 rounds of 20 ms, about three seconds, are spent waiting for the first
        // callback.
        for (int i = 0; i < 150 && calls.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void newerVersionShowsTheDialogWhoseButtonCallsClickOk() throws Exception {
        check();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The title shows the newest version, which is 2 here.
        assertEquals("新版本 2", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        TextView ok = dialog.findViewById(R.id.confirm);
        assertEquals("更新", ok.getText().toString());
        ok.performClick();
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("needUpdate", "clickOk true"), calls);
    }

    @Test
    public void noNewerVersionShowsNoDialogAndAFailedCheckGoesOn() throws Exception {
        // With the newest version set to 1, the check reports NoNeedUpdate and shows no dialog.
        GameServers.setNewestVersion(1);
        check();
        assertEquals(Arrays.asList("NoNeedUpdate"), calls);
        assertNull(ShadowDialog.getLatestDialog());

        calls.clear();
        // The same instance is kept, so replacing its updateUrls with an unserved path makes the
        // check fail; a failed check also ends in NoNeedUpdate.
        ForceUpdate.getInstance().updateUrls = new ArrayList<>(Arrays.asList("http://admin.example/api/none"));
        check();
        assertEquals(Arrays.asList("NoNeedUpdate"), calls);
    }
}
