// Stands in for the app's backend server, which cannot be had here.
// The account area's own data: operation guides, the lists the rider
// application offers (facilitators and their skills, express companies and offices, truck types),
// promote codes, the applications received and the files uploaded. Loaded once from
// server/seed-account.json; endpoints run under StubServer's lock, tests read it through the
// synchronized methods.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;

public final class AccountData {
    /** A file the server keeps and serves back (an uploaded photo, a guide page). */
    public static final class StoredFile {
        public final String contentType;
        public final byte[] bytes;

        StoredFile(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private static AccountData instance;

    private final JsonObject seed;
    private final Map<String, StoredFile> files = new HashMap<>();
    /** userid -> the last rider application received (text fields and the names of its files). */
    private final Map<String, JsonObject> applications = new LinkedHashMap<>();
    private int uploads;

    private AccountData(JsonObject seed) {
        this.seed = seed;
        for (JsonElement g : seed.getAsJsonArray("guides")) {
            for (JsonElement p : g.getAsJsonObject().getAsJsonArray("pics")) {
                String name = p.getAsString();
                files.put(name, new StoredFile("image/png", guidePage(g.getAsJsonObject().get("title").getAsString())));
            }
        }
    }

    public static synchronized AccountData get() {
        if (instance == null) {
            instance = new AccountData(State.seed("seed-account.json"));
        }
        return instance;
    }

    /** The HTML text of an agreement or rules page by its isType, or null. */
    public synchronized JsonArray guides() {
        return seed.getAsJsonArray("guides").deepCopy();
    }

    /** The facilitators (life-service companies) of a city, by the city's name. */
    public synchronized JsonArray facilitators(String city) {
        JsonArray out = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("facilitators")) {
            JsonObject f = e.getAsJsonObject();
            if (f.get("city").getAsString().equals(city)) {
                JsonObject row = new JsonObject();
                row.add("id", f.get("id"));
                row.add("title", f.get("title"));
                out.add(row);
            }
        }
        return out;
    }

    /** A facilitator's skills (with their sub-skills), or null for an unknown one. */
    public synchronized JsonObject facilitator(String id) {
        for (JsonElement e : seed.getAsJsonArray("facilitators")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject().deepCopy();
            }
        }
        return null;
    }

    public synchronized JsonArray companies() {
        JsonArray out = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("companies")) {
            JsonObject row = new JsonObject();
            row.add("id", e.getAsJsonObject().get("id"));
            row.add("name", e.getAsJsonObject().get("name"));
            out.add(row);
        }
        return out;
    }

    /** The offices of an express company; null for an unknown company. */
    public synchronized JsonArray offices(String companyId) {
        for (JsonElement e : seed.getAsJsonArray("companies")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(companyId)) {
                return e.getAsJsonObject().getAsJsonArray("offices").deepCopy();
            }
        }
        return null;
    }

    public synchronized JsonArray truckTypes() {
        return seed.getAsJsonArray("truck_types").deepCopy();
    }

    /** The name of a truck type by id, or null. */
    public synchronized String truckTypeName(String id) {
        for (JsonElement e : seed.getAsJsonArray("truck_types")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject().get("name").getAsString();
            }
        }
        return null;
    }

    /** The userid of the member a promote code belongs to, or null. */
    public synchronized String promoter(String code) {
        JsonElement e = seed.getAsJsonObject("promote_codes").get(code);
        return e == null ? null : e.getAsString();
    }

    /** Keeps an uploaded file and returns the name it is served under. */
    public synchronized String store(Request.Part part) {
        String name = "u" + (++uploads) + "-" + part.filename.replaceAll("[^A-Za-z0-9._-]", "_");
        files.put(name, new StoredFile(part.contentType == null ? "application/octet-stream" : part.contentType, part.bytes));
        return name;
    }

    public synchronized StoredFile file(String name) {
        return files.get(name);
    }

    public synchronized void application(String userid, JsonObject application) {
        applications.put(userid, application);
    }

    /** The last application of this member (a copy), or null. */
    public synchronized JsonObject application(String userid) {
        JsonObject a = applications.get(userid);
        return a == null ? null : a.deepCopy();
    }

    /** A plain page with the guide's colour band, as the app's pager shows it. */
    private static byte[] guidePage(String title) {
        BufferedImage image = new BufferedImage(90, 160, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 90, 160);
        g.setColor(new Color(title.hashCode() | 0xFF000000));
        g.fillRect(0, 0, 90, 40);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
