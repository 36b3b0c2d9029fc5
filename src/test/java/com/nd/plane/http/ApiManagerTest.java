/*
 * Checks the signed parameter maps that ApiManager.getParams builds for login, register, guest,
 * real-name, id-card and update calls. Each appkey is compared with NDMD5Utils.MD5 of the fields
 * that builder signs, followed by its timestamp and the private KEY2 read by reflection. Map sizes
 * are asserted so that no extra keys slip in. The real-name map hides its fields in an RC4 pad,
 * which the test opens again with the same key.
 */
package com.nd.plane.http;

import static org.junit.Assert.*;

import com.nd.plane.util.RC4Util;
import com.quaveren.base.api.util.NDMD5Utils;

import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ApiManagerTest {
    private static final String KEY2 = ReflectionHelpers.getStaticField(ApiManager.class, "KEY2");

    /**
     * Turns each pair of hex digits into one char with that code (0 to 255), so the input must
     * have even length.
     */
    private static String fromHex(String hex) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < hex.length(); i += 2) {
            sb.append((char) Integer.parseInt(hex.substring(i, i + 2), 16));
        }
        return sb.toString();
    }

    @Test
    public void realNamePadIsRc4OfTheFieldsUnderTheMd5Appkey() throws Exception {
        Map<String, String> p = ApiManager.getParams().getRealNameVerification("7", "u9", "张A", "110101");
        assertEquals(NDMD5Utils.MD5(p.get("timestamp") + KEY2), p.get("appkey"));
        // The RC4 key is the appkey with "@@" in front of it.
        String key = "@@" + p.get("appkey");
        // RC4 again over the cipher chars gives the text in hex
        JSONObject pad = new JSONObject(fromHex(RC4Util.RC4(key, fromHex(p.get("pad")))));
        // The name comes back as backslash-u escape text for each character rather than as the
        // characters themselves, and the pad has no uid_type field.
        assertEquals("7 u9 \\u5f20\\u0041 110101 false", pad.getString("gameid") + " " + pad.getString("uid") + " "
                + pad.getString("name") + " " + pad.getString("idcard") + " " + pad.has("uid_type"));
        // The pad replaces the separate fields, leaving only timestamp, appkey and pad.
        assertEquals(3, p.size());
    }

    @Test
    public void eachSetHasItsKeysAndSignature() {
        Map<String, String> login = ApiManager.getParams().getLogin("7", "bob", "pw");
        // Login signs the username, then the timestamp, then KEY2; the five entries are gameid,
        // username, password, timestamp and appkey.
        assertEquals(NDMD5Utils.MD5("bob" + login.get("timestamp") + KEY2), login.get("appkey"));
        assertEquals("7 bob pw 5", login.get("gameid") + " " + login.get("username") + " " + login.get("password") + " " + login.size());

        Map<String, String> reg = ApiManager.getParams().getRegister("7", "bob", "pw");
        assertEquals("bob 5", login.get("username") + " " + login.size());
        assertEquals(NDMD5Utils.MD5("bob" + reg.get("timestamp") + KEY2), reg.get("appkey"));
        // Register adds an email built from the username, giving six entries.
        assertEquals("bob@qq.com 6", reg.get("email") + " " + reg.size());

        Map<String, String> guest = ApiManager.getParams().guestLoginByMachineCode("7", "m1");
        // Guest login signs the game id rather than a user name.
        assertEquals(NDMD5Utils.MD5("7" + guest.get("timestamp") + KEY2), guest.get("appkey"));
        assertEquals("m1 4", guest.get("mcode") + " " + guest.size());

        Map<String, String> card = ApiManager.getParams().queryUserIdCard("u9");
        assertEquals(NDMD5Utils.MD5(card.get("timestamp") + KEY2), card.get("appkey"));
        // uid_type is fixed at 100 for the id-card query.
        assertEquals("u9 100 4", card.get("uid") + " " + card.get("uid_type") + " " + card.size());

        // getUpdate carries no signature, and the TreeMap sorts the keys so the printed map is
        // stable.
        assertEquals("{channelid=3001, packagename=com.esportshooting.fps.thekillbox.ie, platform=android, product=1, versioncode=1}",
                new java.util.TreeMap<>(ApiManager.getParams().getUpdate()).toString());
    }
}
