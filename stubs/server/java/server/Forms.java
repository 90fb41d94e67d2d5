// Stands in for the app's backend server, which cannot be had here.
// Part of the core: parsers for query strings, url-encoded bodies and multipart/form-data bodies.
package server;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Forms {
    private static final Pattern NAME = Pattern.compile("(?:^|;)\\s*name=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);
    private static final Pattern FILENAME = Pattern.compile("(?:^|;)\\s*filename=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);
    private static final byte[] CRLF = {'\r', '\n'};
    private static final byte[] HEADER_END = {'\r', '\n', '\r', '\n'};

    private Forms() {
    }

    /** "a=1&b=x%20y" into an ordered map; a repeated name keeps its last value. */
    static Map<String, String> parseQuery(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return out;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(decode(k), decode(v));
        }
        return out;
    }

    static Map<String, String> parseUrlEncoded(byte[] body) {
        return parseQuery(new String(body, StandardCharsets.UTF_8));
    }

    /**
     * Splits a multipart/form-data body. Parts without a filename become fields (UTF-8 text), parts
     * with one become files. Retrofit's @PartMap sends every map entry as its own part; the app
     * smuggles a filename into the part name ("pic\"; filename=\"a.jpg"), which OkHttp writes with
     * its quotes escaped as %22, so those escapes are undone before the header is read.
     */
    static void parseMultipart(byte[] body, String contentType, Map<String, String> fields,
                               Map<String, Request.Part> files) {
        String boundary = param(contentType, "boundary");
        if (boundary == null) {
            return;
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] nextDelimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            pos += delimiter.length;
            if (pos + 1 < body.length && body[pos] == '-' && body[pos + 1] == '-') {
                return; // closing delimiter
            }
            if (startsWith(body, CRLF, pos)) {
                pos += 2;
            }
            int headerEnd = indexOf(body, HEADER_END, pos);
            if (headerEnd < 0) {
                return;
            }
            String head = new String(body, pos, headerEnd - pos, StandardCharsets.UTF_8);
            int start = headerEnd + HEADER_END.length;
            int end = indexOf(body, nextDelimiter, start);
            if (end < 0) {
                return;
            }
            addPart(head, Arrays.copyOfRange(body, start, end), fields, files);
            pos = end + 2;
        }
    }

    private static void addPart(String head, byte[] content, Map<String, String> fields,
                                Map<String, Request.Part> files) {
        String disposition = null;
        String type = null;
        for (String line : head.split("\r\n")) {
            int colon = line.indexOf(':');
            if (colon < 0) {
                continue;
            }
            String name = line.substring(0, colon).trim().toLowerCase(Locale.ROOT);
            String value = line.substring(colon + 1).trim();
            if (name.equals("content-disposition")) {
                disposition = value.replace("%22", "\"").replace("%0D", "\r").replace("%0A", "\n");
            } else if (name.equals("content-type")) {
                type = value;
            }
        }
        if (disposition == null) {
            return;
        }
        Matcher n = NAME.matcher(disposition);
        if (!n.find()) {
            return;
        }
        String name = n.group(1);
        Matcher f = FILENAME.matcher(disposition);
        if (f.find()) {
            files.put(name, new Request.Part(name, f.group(1), type, content));
        } else {
            fields.put(name, new String(content, StandardCharsets.UTF_8));
        }
    }

    /** A parameter of a header value such as "multipart/form-data; boundary=abc". */
    private static String param(String headerValue, String name) {
        if (headerValue == null) {
            return null;
        }
        for (String piece : headerValue.split(";")) {
            String p = piece.trim();
            if (p.toLowerCase(Locale.ROOT).startsWith(name + "=")) {
                String v = p.substring(name.length() + 1).trim();
                if (v.length() >= 2 && v.startsWith("\"") && v.endsWith("\"")) {
                    v = v.substring(1, v.length() - 1);
                }
                return v;
            }
        }
        return null;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private static boolean startsWith(byte[] data, byte[] prefix, int at) {
        if (at + prefix.length > data.length) {
            return false;
        }
        for (int i = 0; i < prefix.length; i++) {
            if (data[at + i] != prefix[i]) {
                return false;
            }
        }
        return true;
    }

    private static int indexOf(byte[] data, byte[] needle, int from) {
        for (int i = Math.max(0, from); i + needle.length <= data.length; i++) {
            if (startsWith(data, needle, i)) {
                return i;
            }
        }
        return -1;
    }
}
