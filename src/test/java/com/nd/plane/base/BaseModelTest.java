/*
 * Drives BaseModel's request helpers against a local MockWebServer and the GameServers fakes,
 * checking what each helper sends and which StringCallback method it ends in. Every test starts a
 * request, then await pumps the Robolectric main looper until the callback records a string, so
 * callbacks delivered on the main thread are observed. Callback flattens success and failure into
 * one comparable string, and View records loading calls in order and hands out a chosen lifecycle
 * transformer. The server is started fresh for each test, and its queued responses are consumed in
 * the order the requests are made.
 */
package com.nd.plane.base;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.nd.plane.http.StringCallback;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;

import io.reactivex.subjects.BehaviorSubject;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import host.GameServers;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BaseModelTest {
    public static class Bean {
        Object data;
    }

    /**
     * Stores one string per outcome, and result is volatile so await's polling loop sees the
     * write. An empty failure code prints as two spaces, as in "fail  HTTP error 500"; a null code
     * would print as "null".
     */
    static class Callback extends StringCallback<Bean> {
        volatile String result;
        @Override public void onSuccess(Bean bean) { result = "ok " + bean.data; }
        @Override public void onFail(String code, String msg) { result = "fail " + code + " " + msg; }
    }

    static class View extends OrdertView {
        final List<String> seen = new ArrayList<>();
        /**
         * Set by the lifecycle test to a transformer that ends the request when its subject emits.
         */
        LifecycleTransformer lifecycle;
        @Override public void showLoading() { seen.add("show"); }
        @Override public void hideLoading() { seen.add("hide"); }
        @Override public LifecycleTransformer bindToLifecycle() { return lifecycle; }
    }

    private final MockWebServer server = new MockWebServer();
    private String url;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, and url is then built from the port actually
        // bound.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        url = "http://127.0.0.1:" + server.getPort() + "/x";
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Idles the main looper and sleeps 20 ms up to 150 times, about three seconds, so callbacks
     * posted to the main thread get to run; returns null if no outcome arrived in that time.
     */
    private static String await(Callback cb) throws InterruptedException {
        for (int i = 0; i < 150 && cb.result == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return cb.result;
    }

    @Test
    public void postGivesTheTypedAnswer() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":\"0\",\"data\":\"d1\"}"));
        Callback cb = new Callback();
        new BaseModel().post(url, Collections.singletonMap("a", "1"), false, new OrdertView(), cb);
        assertEquals("ok d1", await(cb));
        // The recorded form body shows the single parameter encoded as a=1.
        RecordedRequest request = server.takeRequest();
        assertEquals("POST a=1", request.getMethod() + " " + request.getBody().readUtf8());
    }

    @Test
    public void errorsEndInOnFail() throws Exception {
        // The four queued responses answer the four calls below in order, because each call is
        // awaited before the next one starts.
        server.enqueue(new MockResponse().setBody("{\"code\":\"7\",\"message\":\"余额不足\"}"));
        server.enqueue(new MockResponse().setBody("not json"));
        server.enqueue(new MockResponse().setResponseCode(500));
        server.enqueue(new MockResponse().setBody(""));

        Callback refused = new Callback();
        new BaseModel().get(url, Collections.singletonMap("q", "1"), false, new OrdertView(), refused);
        // A non-zero code with a message is a business failure: the code and message reach onFail,
        // and the message is also shown as a toast.
        assertEquals("fail 7 余额不足", await(refused));
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        // get appends its parameters to the query string.
        assertEquals("GET /x?q=1 HTTP/1.1", server.takeRequest().getRequestLine());

        Callback bad = new Callback();
        // json sends the map as a JSON body; the non-JSON reply gives the parse-error message with
        // an empty code.
        new BaseModel().json(url, Collections.singletonMap("id", "5"), false, new OrdertView(), bad);
        assertEquals("fail  数据解析错误", await(bad));
        RecordedRequest json = server.takeRequest();
        assertEquals("{\"id\":\"5\"} application/json; charset=utf-8", json.getBody().readUtf8() + " " + json.getHeader("Content-Type"));

        Callback broken = new Callback();
        // executePost still puts its parameters in the query string, and the 500 status reaches
        // onFail as the HTTP error text.
        new BaseModel().executePost(url, Collections.singletonMap("q", "2"), false, new OrdertView(), broken);
        assertEquals("fail  HTTP error 500", await(broken));
        assertEquals("POST /x?q=2 HTTP/1.1", server.takeRequest().getRequestLine());

        Callback empty = new Callback();
        // An empty body fails parsing the same way malformed JSON does.
        new BaseModel().post(url, Collections.emptyMap(), false, new OrdertView(), empty);
        assertEquals("fail  数据解析错误", await(empty));
    }

    @Test
    public void loadingShownAndHiddenAndLifecycleEndsTheRequest() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":\"0\",\"data\":\"d2\"}"));
        View view = new View();
        Callback cb = new Callback();
        // Passing true asks for the loading indicator, so show and hide are recorded around the
        // request.
        new BaseModel().post(url, Collections.emptyMap(), true, view, cb);
        assertEquals("ok d2", await(cb));
        // One more idle runs anything queued after the callback, so hide is counted before the
        // list is compared.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[show, hide]", view.seen.toString());

        server.enqueue(new MockResponse().setBody("{\"code\":\"0\",\"data\":\"d3\"}").setBodyDelay(300, TimeUnit.MILLISECONDS));
        BehaviorSubject<String> life = BehaviorSubject.create();
        // RxLifecycle.bind ends the bound stream on the subject's first emission.
        view.lifecycle = RxLifecycle.bind(life);
        Callback ended = new Callback();
        new BaseModel().get(url, Collections.emptyMap(), false, view, ended);
        // Emitting before the 300 ms delayed body arrives, then waiting past the delay, checks
        // that neither onSuccess nor onFail is called once the lifecycle has ended.
        life.onNext("destroy");
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ended.result);
    }

    @Test
    public void orderStateIsPaidOnlyOnceThePayServerSaysSo() throws Exception {
        GameServers.start();
        GameServers.reset();
        RequestBody goods = RequestBody.create(MediaType.parse("application/json"), "{\"goods_id\":\"diamond_60\"}");
        // The order is placed directly with OkHttp, and lastOrderId then supplies its id for the
        // state query.
        new OkHttpClient().newCall(new Request.Builder().url("http://api.example/api/pay/place").post(goods).build()).execute().close();
        Map<String, String> order = Collections.singletonMap("order_id", GameServers.lastOrderId());

        Callback unpaid = new Callback();
        new BaseModel().getOrderState(order, false, new OrdertView(), unpaid);
        // Here data parses to a map, printed as {status=0} until markOrderPaid is called and as
        // {status=1} after.
        assertEquals("ok {status=0}", await(unpaid));
        GameServers.markOrderPaid(GameServers.lastOrderId());
        Callback paid = new Callback();
        new BaseModel().getOrderState(order, false, new OrdertView(), paid);
        assertEquals("ok {status=1}", await(paid));
    }
}
