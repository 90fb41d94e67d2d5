// Stands in for the app's backend server, which cannot be had here.
// Part of the core: an HTTP answer (status code, content type, body bytes).
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;

import java.nio.charset.StandardCharsets;

public final class Response {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    public final int code;
    public final String contentType;
    public final byte[] body;

    public Response(int code, String contentType, byte[] body) {
        this.code = code;
        this.contentType = contentType;
        this.body = body;
    }

    /** A reply of the main service: the JSON encrypted as Crypto describes. */
    public static Response encrypted(JsonElement json) {
        return text(200, "text/html; charset=utf-8", Crypto.encrypt(GSON.toJson(json)));
    }

    /** A plain JSON reply, as the version check (plain Gson service) reads it. */
    public static Response plain(JsonElement json) {
        return text(200, "application/json; charset=utf-8", GSON.toJson(json));
    }

    public static Response file(String contentType, byte[] bytes) {
        return new Response(200, contentType, bytes);
    }

    public static Response error(int code, String message) {
        return text(code, "text/plain; charset=utf-8", message);
    }

    private static Response text(int code, String contentType, String text) {
        return new Response(code, contentType, text.getBytes(StandardCharsets.UTF_8));
    }
}
