// Stands in for the app's backend server, which cannot be had here.
// Starts the stand-in once per JVM on a free loopback port (once per class loader, strictly: under
// Robolectric the tests of one sandbox share one loader, so they share one server and one State).
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

/**
 * Usage: {@code String url = StubServer.start();} before any app class loads. The app's Constant.API
 * reads the System property "api.url", which start() sets to the server's base URL when it is unset.
 * Each area of endpoints is one class with a static register(Router) method, listed in AREAS.
 */
public final class StubServer {
    /** The areas of endpoints; a new area adds its register method here. */
    private static final List<Consumer<Router>> AREAS = Arrays.<Consumer<Router>>asList(
            AccountEndpoints::register,
            OrderEndpoints::register,
            InfoEndpoints::register,
            HomeEndpoints::register,
            ExchangeEndpoints::register,
            OrderIssueEndpoints::register,
            RoleEndpoints::register,
            WalletEndpoints::register,
            PrintEndpoints::register
    );

    private static HttpServer server;
    private static String baseUrl;

    private StubServer() {
    }

    /** Starts the server if it is not running and returns its base URL, ending in "/". */
    public static synchronized String start() {
        if (baseUrl != null) {
            return baseUrl;
        }
        State state = State.get();
        Router router = new Router();
        for (Consumer<Router> area : AREAS) {
            area.accept(router);
        }
        try {
            InetAddress loopback = InetAddress.getLoopbackAddress();
            server = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
            String host = loopback instanceof Inet6Address ? "[" + loopback.getHostAddress() + "]" : loopback.getHostAddress();
            String url = "http://" + host + ":" + server.getAddress().getPort() + "/";
            ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            });
            server.setExecutor(pool);
            server.createContext("/", exchange -> handle(exchange, router, state, url));
            server.start();
            baseUrl = url;
        } catch (IOException e) {
            throw new IllegalStateException("stub server could not start", e);
        }
        if (System.getProperty("api.url") == null) {
            System.setProperty("api.url", baseUrl);
        }
        System.out.println("[stub-server] listening on " + baseUrl);
        return baseUrl;
    }

    public static synchronized String baseUrl() {
        return baseUrl;
    }

    /** Runs the server alone, for trying it with curl. */
    public static void main(String[] args) throws InterruptedException {
        start();
        Thread.currentThread().join();
    }

    private static void handle(HttpExchange exchange, Router router, State state, String url) throws IOException {
        Response response;
        String method = exchange.getRequestMethod().toUpperCase(Locale.ROOT);
        String path = exchange.getRequestURI().getPath();
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        try {
            byte[] body = readAll(exchange.getRequestBody());
            Map<String, String> fields = new LinkedHashMap<>();
            Map<String, Request.Part> files = new LinkedHashMap<>();
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            String lowerType = type == null ? "" : type.toLowerCase(Locale.ROOT);
            if (lowerType.startsWith("multipart/form-data")) {
                Forms.parseMultipart(body, type, fields, files);
            } else if (lowerType.startsWith("application/x-www-form-urlencoded")) {
                fields.putAll(Forms.parseUrlEncoded(body));
            }
            Request request = new Request(method, path, url,
                    Forms.parseQuery(exchange.getRequestURI().getRawQuery()), fields, files,
                    exchange.getRequestHeaders());
            synchronized (state) {
                response = router.dispatch(request, state);
            }
        } catch (Exception e) {
            e.printStackTrace();
            response = Response.error(500, "server error: " + e);
        }
        System.out.println("[stub-server] " + method + " /" + path + " -> " + response.code);
        exchange.getResponseHeaders().set("Content-Type", response.contentType);
        exchange.sendResponseHeaders(response.code, response.body.length == 0 ? -1 : response.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(response.body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
