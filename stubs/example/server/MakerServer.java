/*
 * Stand-in for the maker's servers, which can't be reached here: api.sdk-host.example
 * (/billing/sdk/init, /billing/sdk/report) and api.update-service.example (/update/check/v2).
 * It listens on 127.0.0.1 and points the JVM's HTTPS proxy setting (https.proxyHost,
 * https.proxyPort) at itself, so the app's own https URLs reach it unchanged: it answers each
 * CONNECT by tunnelling to its own HTTPS server. Its certificate for both hosts is made with the
 * JDK's keytool at the first start and trusted as the default for HttpsURLConnection, as a
 * device trusts the real servers' certificates.
 * - init answers switch_payment_method from its own channel table, which is empty until a
 *   caller sets an entry with setSwitch;
 * - report keeps each report it gets (getReports);
 * - update check compares the request's app_info version_code with the latest version given
 *   by setLatestVersion.
 */
package example.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class MakerServer {

    /** Seconds until the app should check for an update again. */
    private static final int CHECK_INTERVAL = 86400;

    private static final char[] PASSWORD = "maker-server".toCharArray();

    private static SSLContext ssl;

    private static HttpsServer server;

    private static ServerSocket proxy;

    private static final Map<String, String> switches = new ConcurrentHashMap<>();

    private static final List<JSONObject> reports = new CopyOnWriteArrayList<>();

    private static volatile int latestVersionCode;

    private static volatile String latestContent = "";

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        if (ssl == null) {
            ssl = createSslContext();
        }
        HttpsURLConnection.setDefaultSSLSocketFactory(ssl.getSocketFactory());
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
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
        proxy = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        ServerSocket listening = proxy;
        int port = server.getAddress().getPort();
        daemon(() -> {
            try {
                while (true) {
                    Socket client = listening.accept();
                    daemon(() -> tunnel(client, port));
                }
            } catch (IOException closed) {
                // stopped
            }
        });
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(proxy.getLocalPort()));
    }

    /** Stops the server and forgets its table, reports and latest version. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
            try {
                proxy.close();
            } catch (IOException ignored) {
                // already closed
            }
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

    /** A key pair and self-signed certificate for both hosts, made with keytool in a temporary key store. */
    private static SSLContext createSslContext() throws IOException {
        File store = File.createTempFile("maker-server", ".p12");
        store.delete();
        store.deleteOnExit();
        String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
        try {
            Process process = new ProcessBuilder(keytool, "-genkeypair", "-alias", "maker", "-keyalg", "RSA",
                    "-keysize", "2048", "-validity", "7", "-dname", "CN=api.sdk-host.example",
                    "-ext", "SAN=dns:api.sdk-host.example,dns:api.update-service.example",
                    "-storetype", "PKCS12", "-keystore", store.getPath(),
                    "-storepass", new String(PASSWORD), "-keypass", new String(PASSWORD))
                    .redirectErrorStream(true).start();
            String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (process.waitFor() != 0) {
                throw new IOException("keytool failed: " + output);
            }
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(store)) {
                keys.load(in, PASSWORD);
            }
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(keys, PASSWORD);
            TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(
                    TrustManagerFactory.getDefaultAlgorithm());
            trustManagers.init(keys);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
            return context;
        } catch (GeneralSecurityException | InterruptedException e) {
            throw new IOException(e);
        }
    }

    /** Answers the client's CONNECT, then carries bytes both ways between it and the HTTPS server. */
    private static void tunnel(Socket client, int port) {
        try (Socket clientSocket = client;
                Socket target = new Socket(InetAddress.getLoopbackAddress(), port)) {
            InputStream in = clientSocket.getInputStream();
            for (int last = 0, b; last != 0x0d0a0d0a; last = (last << 8) | b) {
                if ((b = in.read()) == -1) {
                    return;
                }
            }
            OutputStream out = clientSocket.getOutputStream();
            out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            out.flush();
            Thread back = daemon(() -> {
                try {
                    target.getInputStream().transferTo(out);
                    clientSocket.shutdownOutput();
                } catch (IOException closed) {
                    // either side closed
                }
            });
            in.transferTo(target.getOutputStream());
            target.shutdownOutput();
            back.join();
        } catch (IOException | InterruptedException closed) {
            // either side closed
        }
    }

    private static Thread daemon(Runnable runnable) {
        Thread thread = new Thread(runnable, "MakerServer");
        thread.setDaemon(true);
        thread.start();
        return thread;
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
