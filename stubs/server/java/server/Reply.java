// Stands in for the app's backend server, which cannot be had here.
// Part of the core: the reply envelopes every endpoint builds on.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Envelope helpers. Every reply carries status (0 = success, what the presenters test), message
 * (shown to the user on refusals) and errorCode (never null: BasePresenter.reLogin calls indexOf on
 * it; a value containing "logout" signs the app out). The payload goes under info, rows or data,
 * whichever the bean the endpoint answers with reads; endpoints add it with {@link #with}.
 */
public final class Reply {
    public static final int OK = 0;
    public static final int REFUSED = 1;
    /** errorCode by which the app recognises a session it must end. */
    public static final String LOGOUT = "logout";
    public static final String SESSION_ENDED = "登录已失效，请重新登录";

    private Reply() {
    }

    public static JsonObject ok(String message) {
        return envelope(OK, message, "");
    }

    public static JsonObject refuse(String message) {
        return envelope(REFUSED, message, "");
    }

    /** The answer to an auth the server does not know (never issued, or no longer valid). */
    public static JsonObject sessionEnded() {
        return envelope(REFUSED, SESSION_ENDED, LOGOUT);
    }

    public static JsonObject envelope(int status, String message, String errorCode) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        o.addProperty("errorCode", errorCode);
        return o;
    }

    /** Adds a payload (info, rows, data, ...) and returns the same object. */
    public static JsonObject with(JsonObject reply, String name, JsonElement value) {
        reply.add(name, value);
        return reply;
    }

    public static JsonObject with(JsonObject reply, String name, String value) {
        reply.addProperty(name, value);
        return reply;
    }

    public static JsonObject with(JsonObject reply, String name, Number value) {
        reply.addProperty(name, value);
        return reply;
    }
}
