/*
 * Runs HttpRequest's blocking calls against the GameServers fakes: the update check, the product
 * delivery query, and the null returned when a path is not served. GameServers is started before
 * each test and reset after it, so a token marked paid in one test does not carry over into the
 * next.
 */
package com.quaveren.base.api.http;

import static org.junit.Assert.*;

import android.content.Context;

import host.GameServers;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {
    private Context context;

    @Before
    public void setUp() throws Exception {
        GameServers.start();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        GameServers.reset();
    }

    @Test
    public void updateAndDeliveryReachTheServers() throws Exception {
        String update = HttpRequest.getUpdate(context, "com.nd.plane", 1, "http://admin.example/api/auth/get_update");
        assertEquals(1, new JSONObject(update).getJSONObject("data").getInt("result"));

        // Delivery reports code 0 until markTokenPaid is called for the token, then 1.
        assertEquals(0, new JSONObject(HttpRequest.DeliverProductHw(context, "r1", "tok1", "diamond_60")).getInt("code"));
        GameServers.markTokenPaid("tok1");
        assertEquals(1, new JSONObject(HttpRequest.DeliverProductHw(context, "r1", "tok1", "diamond_60")).getInt("code"));
    }

    @Test
    public void failuresComeBackNull() throws Exception {
        // An unserved path makes both getUpdate and http return null rather than throw.
        assertNull(HttpRequest.getUpdate(context, "com.nd.plane", 1, "http://admin.example/api/none"));
        assertNull(HttpRequest.http(context, "http://admin.example/api/none", "{}"));
    }
}
