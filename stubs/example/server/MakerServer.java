/*
 * Stand-in for the maker's servers, which can't be reached here: api.sdk-host.example
 * (/billing/sdk/init, /billing/sdk/report) and api.update-service.example (/update/check/v2).
 * It listens on 127.0.0.1 and points the JVM's HTTP proxy setting (http.proxyHost,
 * http.proxyPort) at itself, so the app's own URLs reach it unchanged.
 * - init answers switch_payment_method from its own channel table, which is empty until a
 *   caller sets an entry with setSwitch;
 * - report keeps each report it gets (getReports);
 * - update check compares the request's app_info version_code with the latest version given
 *   by setLatestVersion.
 */
package example.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MakerServer {

    /** Seconds until the app should check for an update again. */
    private static final int CHECK_INTERVAL = 86400;

    private static HttpServer server;

    private static final Map<String, String> switches = new ConcurrentHashMap<>();

    private static final List<JSONObject> reports = new CopyOnWriteArrayList<>();

    private static volatile int latestVersionCode;

    private static volatile String latestContent = "";

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        context("/billing/sdk/init", exchange -> {
            JSONObject request = readJson(exchange);
            JSONObject answer = new JSONObject();
            answer.put("switch_payment_method", switches.get(request.optString("channel_id", "")));
            return answer;
        });
        context("/billing/sdk/report", exchange -> {
            reports.add(readJson(exchange));
            return new JSONObject();
        });
        context("/update/check/v2", exchange -> {
            JSONObject appInfo = readJson(exchange).optJSONObject("app_info");
            boolean available = appInfo != null && appInfo.optInt("version_code") < latestVersionCode;
            JSONObject answer = new JSONObject();
            answer.put("avaliable", available);
            answer.put("content", available ? latestContent : "");
            answer.put("check_interval", CHECK_INTERVAL);
            return answer;
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    /** Stops the server and forgets its table, reports and latest version. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
        switches.clear();
        reports.clear();
        latestVersionCode = 0;
        latestContent = "";
    }

    public static void setSwitch(String channelId, String paymentMethodClass) {
        switches.put(channelId, paymentMethodClass);
    }

    public static void setLatestVersion(int versionCode, String content) {
        latestVersionCode = versionCode;
        latestContent = content;
    }

    public static List<JSONObject> getReports() {
        return reports;
    }

    private interface Handler {
        JSONObject answer(HttpExchange exchange) throws IOException, JSONException;
    }

    private static void context(String path, Handler handler) {
        server.createContext(path, exchange -> answer(exchange, handler));
    }

    private static void answer(HttpExchange exchange, Handler handler) throws IOException {
        byte[] body;
        int status = 200;
        try {
            body = handler.answer(exchange).toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            status = 400;
            body = String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static JSONObject readJson(HttpExchange exchange) throws IOException, JSONException {
        ByteArrayOutputStream content = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            in.transferTo(content);
        }
        return new JSONObject(content.toString(StandardCharsets.UTF_8));
    }
}
