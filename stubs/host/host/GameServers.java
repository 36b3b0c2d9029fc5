// Stand-in for the game's servers (pay server, update servers, purchase delivery notice), served from 127.0.0.1.
package host;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Collections;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

/**
 * http://api.example and http://admin.example on 127.0.0.1:80, https://update.example and
 * https://admin.paynotify.example on 127.0.0.1:443 (stubs/host/hosts points the names here).
 * The goods list and the newest version are data files in stubs/host/.
 */
public class GameServers {
    private static final File GOODS = new File("stubs/host/goods.properties");
    private static final File VERSION = new File("stubs/host/version.properties");

    /** MockWebServer logs every request; kept here so the level holds. */
    private static final Logger serverLog = Logger.getLogger(MockWebServer.class.getName());
    private static boolean started;
    private static final AtomicInteger requests = new AtomicInteger();
    private static final AtomicInteger orders = new AtomicInteger();
    private static final Set<String> paidOrders = Collections.synchronizedSet(new HashSet<>());
    private static final Set<String> paidTokens = Collections.synchronizedSet(new HashSet<>());
    private static volatile String lastOrderId;
    private static volatile Integer newestVersion;
    private static volatile boolean failing;

    /** Starts both servers once per JVM (class loader); later calls do nothing. */
    public static synchronized void start() throws Exception {
        if (started) {
            return;
        }
        serverLog.setLevel(Level.WARNING);
        InetAddress local = InetAddress.getByName("127.0.0.1");
        Dispatcher dispatcher = new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.incrementAndGet();
                return failing ? new MockResponse().setResponseCode(503) : answer(request);
            }
        };

        MockWebServer http = new MockWebServer();
        http.setDispatcher(dispatcher);
        http.start(local, 80);

        HeldCertificate certificate = new HeldCertificate.Builder()
                .commonName("update.example")
                .addSubjectAlternativeName("update.example")
                .addSubjectAlternativeName("admin.paynotify.example")
                .addSubjectAlternativeName("localhost")
                .build();
        trust(certificate);
        HandshakeCertificates serverCertificates = new HandshakeCertificates.Builder()
                .heldCertificate(certificate)
                .build();
        MockWebServer https = new MockWebServer();
        https.useHttps(serverCertificates.sslSocketFactory(), false);
        // Both servers share one dispatcher, and answer() looks only at the method and path, never
        // at the host name or port. So every route answers on both ports and under each of the
        // four names, not only under the host the class comment gives it.
        https.setDispatcher(dispatcher);
        https.start(local, 443);
        started = true;
    }

    /** The JVM's default trust store (used by OkHttp and HttpURLConnection) becomes one holding this certificate. */
    private static void trust(HeldCertificate certificate) throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(null, password);
        store.setCertificateEntry("game-servers", certificate.certificate());
        File file = File.createTempFile("game-servers", ".p12");
        file.deleteOnExit();
        try (OutputStream out = new FileOutputStream(file)) {
            store.store(out, password);
        }
        System.setProperty("javax.net.ssl.trustStore", file.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    private static MockResponse answer(RecordedRequest request) {
        String method = request.getMethod();
        HttpUrl url = request.getRequestUrl();
        String path = url.encodedPath();
        try {
            if ("POST".equals(method) && "/api/pay/place".equals(path)) {
                return json(placeOrder(body(request)));
            }
            if ("POST".equals(method) && "/api/pay/order".equals(path)) {
                return json(orderStatus(body(request)));
            }
            if ("GET".equals(method) && "/path".equals(path)) {
                return json(orderState(url.queryParameter("order_id")));
            }
            if ("POST".equals(method) && "/api/auth/get_update".equals(path)) {
                return json(updateByPost(body(request)));
            }
            if ("GET".equals(method) && "/api/auth/get_update".equals(path)) {
                return json(updateByGet(url));
            }
            if ("POST".equals(method) && "/notify/hwiap".equals(path)) {
                return json(deliver(body(request)));
            }
        } catch (IOException e) {
            return new MockResponse().setResponseCode(500).setBody(String.valueOf(e.getMessage()));
        }
        return new MockResponse().setResponseCode(404);
    }

    /** {goods_id, player_id, channel_id, package_name, …} → a new order with the goods' price in fen. */
    private static JsonObject placeOrder(JsonObject body) throws IOException {
        String goodsId = string(body, "goods_id");
        String amount = load(GOODS).getProperty(goodsId);
        JsonObject answer = new JsonObject();
        if (amount == null) {
            answer.addProperty("code", 0);
            answer.addProperty("msg", "商品不存在");
            return answer;
        }
        String orderId = String.format("P%d%03d", System.currentTimeMillis(), orders.incrementAndGet());
        lastOrderId = orderId;
        JsonObject data = new JsonObject();
        data.addProperty("order_id", orderId);
        data.addProperty("amount", amount.trim());
        return success(data);
    }

    /** {order_id} → status "1" only for an order a test marked paid. */
    private static JsonObject orderStatus(JsonObject body) {
        return success(status(string(body, "order_id")));
    }

    /** BaseModel.getOrderState's protocol (GET /path?order_id=…, code "0" is success), same status as above. */
    private static JsonObject orderState(String orderId) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", "0");
        answer.addProperty("message", "ok");
        answer.add("data", status(orderId));
        return answer;
    }

    private static JsonObject status(String orderId) {
        JsonObject data = new JsonObject();
        data.addProperty("status", paidOrders.contains(orderId) ? "1" : "0");
        return data;
    }

    /** util.ForceUpdate's protocol: result 0 means "update". */
    private static JsonObject updateByPost(JsonObject body) throws IOException {
        Properties version = load(VERSION);
        boolean newer = newest(version) > Integer.parseInt(string(body, "version_code").trim());
        JsonObject data = new JsonObject();
        data.addProperty("result", newer ? 0 : 1);
        data.addProperty("apkurl", version.getProperty("apk_url", ""));
        data.addProperty("update_word", version.getProperty("update_word", ""));
        return success(data);
    }

    /** quaveren update.ForceUpdate's protocol (?package=…&version=…): result 1 means "update". */
    private static JsonObject updateByGet(HttpUrl url) throws IOException {
        Properties version = load(VERSION);
        int newest = newest(version);
        String asked = url.queryParameter("version");
        boolean newer = newest > Integer.parseInt(asked == null ? "0" : asked.trim());
        JsonObject data = new JsonObject();
        data.addProperty("result", newer ? 1 : 0);
        // This caller reads an empty apk_url as "no update".
        data.addProperty("apk_url", newer ? version.getProperty("apk_url", "") : "");
        data.addProperty("note", version.getProperty("note", ""));
        data.addProperty("word", version.getProperty("word", ""));
        data.addProperty("version_code", String.valueOf(newest));
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        return answer;
    }

    /** {requestId, purchaseToken, productId, appkey} → delivered only for a token a test marked paid. */
    private static JsonObject deliver(JsonObject body) {
        JsonObject answer = new JsonObject();
        if (paidTokens.contains(string(body, "purchaseToken"))) {
            answer.addProperty("code", 1);
            answer.addProperty("msg", "ok");
        } else {
            answer.addProperty("code", 0);
            answer.addProperty("msg", "未支付");
        }
        return answer;
    }

    /** {"code":1,"data":data} */
    private static JsonObject success(JsonObject data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 1);
        answer.add("data", data);
        return answer;
    }

    private static int newest(Properties version) {
        Integer set = newestVersion;
        return set != null ? set : Integer.parseInt(version.getProperty("version_code", "0").trim());
    }

    private static JsonObject body(RecordedRequest request) {
        String text = request.getBody().readUtf8();
        if (text.trim().isEmpty()) {
            return new JsonObject();
        }
        return JsonParser.parseString(text).getAsJsonObject();
    }

    private static String string(JsonObject json, String name) {
        return json.has(name) && !json.get(name).isJsonNull() ? json.get(name).getAsString() : "";
    }

    private static MockResponse json(JsonObject answer) {
        return new MockResponse()
                .setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(answer.toString());
    }

    private static Properties load(File file) throws IOException {
        Properties properties = new Properties();
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            properties.load(reader);
        }
        return properties;
    }

    // ---- test hooks ----

    /** The next order-status query for this order answers paid. */
    public static void markOrderPaid(String orderId) {
        paidOrders.add(orderId);
    }

    /** The id of the last order placed, null when none. */
    public static String lastOrderId() {
        return lastOrderId;
    }

    /** The delivery notice for this purchase token answers delivered. */
    public static void markTokenPaid(String purchaseToken) {
        paidTokens.add(purchaseToken);
    }

    /** Overrides version.properties' version_code. */
    public static void setNewestVersion(int versionCode) {
        newestVersion = versionCode;
    }

    /** While set, every request is answered 503, as by servers that are down. */
    public static void failRequests(boolean fail) {
        failing = fail;
    }

    /** Back to the data files' values, with no order or token marked paid, and the servers up. */
    public static void reset() {
        failing = false;
        paidOrders.clear();
        paidTokens.clear();
        lastOrderId = null;
        newestVersion = null;
    }

    /** How many requests the servers have handled so far. */
    public static int requestCount() {
        return requests.get();
    }
}
