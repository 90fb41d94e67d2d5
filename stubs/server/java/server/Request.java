// Stands in for the app's backend server, which cannot be had here.
// Part of the core: one parsed request (query string, form fields, uploaded files).
package server;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class Request {
    /** One part of a multipart body that came with a filename (an image the app uploads). */
    public static final class Part {
        public final String name;
        public final String filename;
        public final String contentType;
        public final byte[] bytes;

        public Part(String name, String filename, String contentType, byte[] bytes) {
            this.name = name;
            this.filename = filename;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    public final String method;
    /** Path without the leading "/", as sent (case kept). */
    public final String path;
    /** The server's base URL, ending in "/", for building links the app will follow. */
    public final String baseUrl;
    private final Map<String, String> query;
    private final Map<String, String> form;
    private final Map<String, Part> files;
    private final Map<String, List<String>> headers;

    Request(String method, String path, String baseUrl, Map<String, String> query, Map<String, String> form,
            Map<String, Part> files, Map<String, List<String>> headers) {
        this.method = method;
        this.path = path;
        this.baseUrl = baseUrl;
        this.query = query;
        this.form = form;
        this.files = files;
        this.headers = headers;
    }

    /** A body field (multipart or url-encoded) or else a query parameter; null when absent. */
    public String param(String name) {
        String v = form.get(name);
        return v != null ? v : query.get(name);
    }

    /** Like {@link #param(String)}, trimmed, with "" for an absent value. */
    public String text(String name) {
        String v = param(name);
        return v == null ? "" : v.trim();
    }

    public Part file(String name) {
        return files.get(name);
    }

    public Map<String, Part> files() {
        return Collections.unmodifiableMap(files);
    }

    public Map<String, String> fields() {
        return Collections.unmodifiableMap(form);
    }

    /** First value of a header, by name in any case; null when absent. */
    public String header(String name) {
        for (Map.Entry<String, List<String>> e : headers.entrySet()) {
            if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
                return e.getValue().get(0);
            }
        }
        return null;
    }
}
