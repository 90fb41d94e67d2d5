// Stands in for the app's backend server, which cannot be had here.
// Part of the core: the routing table. Each area (AccountEndpoints, ...) adds its routes in its own file.
package server;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Routes by method and path. Paths match without regard to case, because ApiService mixes
 * "Token/Order/..." and "token/order/..." for the same area, and with or without a leading "/".
 */
public final class Router {
    /** An endpoint of the main service: its JSON answer is sent encrypted. */
    public interface Endpoint {
        JsonObject answer(Request request, State state) throws Exception;
    }

    /** An endpoint that writes its own answer (plain JSON, a file download). */
    public interface RawEndpoint {
        Response answer(Request request, State state) throws Exception;
    }

    private final Map<String, RawEndpoint> routes = new HashMap<>();

    public void get(String path, Endpoint endpoint) {
        raw("GET", path, encrypted(endpoint));
    }

    public void post(String path, Endpoint endpoint) {
        raw("POST", path, encrypted(endpoint));
    }

    /** A GET answered in plain JSON (the version check goes through the app's plain Gson service). */
    public void getPlain(String path, Endpoint endpoint) {
        raw("GET", path, (request, state) -> Response.plain(endpoint.answer(request, state)));
    }

    public void raw(String method, String path, RawEndpoint endpoint) {
        String key = key(method, path);
        if (routes.put(key, endpoint) != null) {
            throw new IllegalStateException("route added twice: " + key);
        }
    }

    Response dispatch(Request request, State state) throws Exception {
        RawEndpoint endpoint = routes.get(key(request.method, request.path));
        if (endpoint == null) {
            boolean otherMethod = routes.containsKey(key("GET", request.path))
                    || routes.containsKey(key("POST", request.path));
            return otherMethod ? Response.error(405, "method not allowed")
                    : Response.error(404, "no such endpoint: " + request.path);
        }
        return endpoint.answer(request, state);
    }

    private static RawEndpoint encrypted(Endpoint endpoint) {
        return (request, state) -> Response.encrypted(endpoint.answer(request, state));
    }

    private static String key(String method, String path) {
        String p = path;
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        return method.toUpperCase(Locale.ROOT) + " " + p.toLowerCase(Locale.ROOT);
    }
}
