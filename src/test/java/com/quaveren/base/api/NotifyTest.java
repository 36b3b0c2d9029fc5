/*
 * Calls every Notify helper with a recording sender and checks, in order, the function name and
 * payload each one passes on. The sender drops the platform when it is GameManager, so a helper
 * sending to any other platform would show that platform joined to its function name and fail the
 * single comparison.
 */
package com.quaveren.base.api;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotifyTest {
    @Test
    public void everyHelperSendsItsMethodToGameManager() {
        List<String> sent = new ArrayList<>();
        Notify.InterfaceSend unity = (platform, function, data) ->
                sent.add(("GameManager".equals(platform) ? "" : platform) + function + " " + data);

        Notify.Login.loginSuccess("a", unity);
        Notify.Login.reLoginSuccess("b", unity);
        Notify.Login.switchLoginSuccess("1", unity);
        Notify.PAY.PlatformPaySuccessCallback("c", unity);
        // Pays.callback wraps the result code and value into a JSON object, and UCCallback does
        // the same with the product id and price.
        Notify.Pays.callback(1, "abc", unity);
        Notify.Pays.UCCallback("p1", "6", unity);
        Notify.Pays.StandAlonePayCallBack("o1", unity);
        Notify.Pays.PlatformPaySuccessCallback("d", unity);
        Notify.Pays.PayCallBack("o2", unity);
        Notify.AD.LoadRewardVideoCallback("s", unity);
        Notify.AD.PlatformAdResult("r", unity);
        Notify.AD.AdPlaySucCallback("ok", unity);
        Notify.AD.AdPlayFailCallback("no", unity);
        // send2unitySimple passes the given function name through unchanged.
        Notify.send2unitySimple("PlatformSDKAccountDelCallback", "1", unity);

        assertEquals("[PlatformLoginSuccessCallback a, PlatformReLoginSuccessCallback b, PlatformSDKChangeAccountCallback 1, "
                + "PlatformPaySuccessCallback c, PlatformPayCallback {\"result\":1,\"value\":\"abc\"}, "
                + "PlatformPayCallback {\"productId\":\"p1\",\"price\":\"6\"}, PlatformStandAlonePayCallBack o1, "
                + "PlatformPaySuccessCallback d, PlatformPayCallBack o2, LoadRewardVideoCallback s, PlatformAdResult r, "
                + "AdPlaySucCallback ok, AdPlayFailCallback no, PlatformSDKAccountDelCallback 1]", sent.toString());
    }
}
