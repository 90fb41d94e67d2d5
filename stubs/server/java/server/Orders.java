// Stands in for the app's backend server, which cannot be had here.
// The order store shared by the order areas: every order in memory, loaded once from server/seed-orders.json.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Each order is one JsonObject whose fields are the JSON names the app's OrderData bean reads
 * (log: OrderStatusData list, item: OrderDetailsData list). Fields whose name starts with "_" are the
 * server's own (the codes the customer holds, the load code of a point) and never leave the server:
 * {@link #view(JsonObject)} strips them.
 *
 * Order types (order_type): 1 同城送, 2 帮我买, 3 快递, 4 生活服务, 5 悬赏, 6 叫货车.
 * Delivery stage (is_status): 1 waiting for a rider, 2 cancelled, 3 in progress, 4 completed; within
 * "in progress" the flags is_arrival (arrived / loaded), is_dispatching (transport started) and
 * is_unload (unloaded) mark the steps.
 *
 * All methods are synchronized; the live objects returned by {@link #find} must be changed only
 * through this class's methods. Lists are copies made by {@link #view}.
 */
public final class Orders {
    /** States for {@link #list}. */
    public static final String AVAILABLE = "available";
    public static final String UNFINISHED = "unfinished";
    public static final String DONE = "done";

    public static final String STATUS_WAITING = "1";
    public static final String STATUS_CANCELLED = "2";
    public static final String STATUS_IN_PROGRESS = "3";
    public static final String STATUS_DONE = "4";

    /** Server-side: the code the customer tells the rider on delivery (token/order/done). */
    public static final String DONE_CODE = "_done_code";
    /** Server-side: the code the customer tells the rider on arrival / loading (types 4 and 6). */
    public static final String ARRIVAL_CODE = "_arrival_code";

    private static Orders instance;

    private final List<JsonObject> orders = new ArrayList<>();
    private final JsonObject seed;
    private final Map<String, byte[]> photos = new java.util.HashMap<>();

    private Orders(JsonObject seed) {
        this.seed = seed;
        JsonObject defaults = seed.getAsJsonObject("defaults");
        long now = System.currentTimeMillis() / 1000;
        for (JsonElement e : seed.getAsJsonArray("orders")) {
            JsonObject o = defaults.deepCopy();
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                o.add(f.getKey(), f.getValue().deepCopy());
            }
            // The seed gives times as minutes before the server's start, so months and deadlines stay current.
            o.addProperty("add_time", time(now - 60 * minutes(o, "_added_minutes_ago")));
            o.addProperty("pub_time_sec", String.valueOf(now - 60 * minutes(o, "_added_minutes_ago")));
            o.addProperty("max_arrival_time", String.valueOf(now + 60 * minutes(o, "_arrive_within_minutes")));
            o.addProperty("max_dispatching_time", String.valueOf(now + 60 * minutes(o, "_deliver_within_minutes")));
            if (o.has("_last_within_minutes")) {
                o.addProperty("last_time", String.valueOf(now + 60 * minutes(o, "_last_within_minutes")));
                o.addProperty("last_time_text", time(now + 60 * minutes(o, "_last_within_minutes")));
            }
            if (o.has("_accepted_minutes_ago")) {
                o.addProperty("accept_time", time(now - 60 * minutes(o, "_accepted_minutes_ago")));
            }
            if (o.has("_done_minutes_ago")) {
                o.addProperty("done_time", time(now - 60 * minutes(o, "_done_minutes_ago")));
            }
            if (o.has("_log") && o.getAsJsonArray("_log").size() > 0) {
                for (JsonElement entry : o.getAsJsonArray("_log")) {
                    addLog(o, entry.getAsJsonObject().get("explain").getAsString(),
                            time(now - 60 * minutes(entry.getAsJsonObject(), "minutes_ago")));
                }
            } else {
                addLog(o, "用户下单", o.get("add_time").getAsString());
            }
            orders.add(o);
        }
    }

    public static synchronized Orders get() {
        if (instance == null) {
            instance = new Orders(State.seed("seed-orders.json"));
        }
        return instance;
    }

    /** The live order with this order_no, or null. */
    public synchronized JsonObject find(String orderNo) {
        for (JsonObject o : orders) {
            if (o.get("order_no").getAsString().equals(orderNo)) {
                return o;
            }
        }
        return null;
    }

    /**
     * Copies of the orders matching every criterion given; a null criterion matches all.
     *
     * @param state     AVAILABLE (waiting, taken by nobody), UNFINISHED (taken, not completed) or DONE
     * @param taker     the userid of the rider who took the order
     * @param orderType order_type, "1".."6"
     * @param month     "yyyy-MM" of the completion time (of the order's creation when not completed)
     */
    public synchronized List<JsonObject> list(String state, String taker, String orderType, String month) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : orders) {
            if (state != null && !state.equals(state(o))
                    || taker != null && !taker.equals(text(o, "accept_userid"))
                    || orderType != null && !orderType.equals(text(o, "order_type"))
                    || month != null && !month.equals(month(o))) {
                continue;
            }
            out.add(view(o));
        }
        return out;
    }

    /** AVAILABLE, UNFINISHED, DONE, or "cancelled". */
    public synchronized String state(JsonObject o) {
        String status = text(o, "is_status");
        if (STATUS_DONE.equals(status)) {
            return DONE;
        }
        if (STATUS_CANCELLED.equals(status)) {
            return "cancelled";
        }
        return text(o, "accept_userid").isEmpty() ? AVAILABLE : UNFINISHED;
    }

    /** "yyyy-MM" of the order's completion (of its creation while not completed). */
    public synchronized String month(JsonObject o) {
        String t = text(o, STATUS_DONE.equals(text(o, "is_status")) ? "done_time" : "add_time");
        return t.length() >= 7 ? t.substring(0, 7) : "";
    }

    /** A copy of the order as the app receives it (without the server-side fields). */
    public synchronized JsonObject view(JsonObject order) {
        JsonObject copy = order.deepCopy();
        for (String name : new ArrayList<>(copy.keySet())) {
            if (name.startsWith("_")) {
                copy.remove(name);
            }
        }
        return copy;
    }

    /** The rider's vehicles (CarData: id, truck_type, type_type_text, plate_no), from the seed's "cars" by userid. */
    public synchronized List<JsonObject> cars(String userid) {
        List<JsonObject> out = new ArrayList<>();
        JsonElement cars = seed.has("cars") ? seed.getAsJsonObject("cars").get(userid) : null;
        if (cars != null) {
            for (JsonElement car : cars.getAsJsonArray()) {
                out.add(car.getAsJsonObject().deepCopy());
            }
        }
        return out;
    }

    /** The rider takes an available order; returns null, or the reason it cannot be taken. */
    public synchronized String take(String orderNo, Member rider) {
        JsonObject o = find(orderNo);
        if (o == null) {
            return "订单不存在";
        }
        if (!AVAILABLE.equals(state(o))) {
            return "该订单已被抢走";
        }
        o.addProperty("is_accept", "1");
        o.addProperty("accept_userid", rider.userid);
        o.addProperty("accept_username", rider.realname);
        o.addProperty("accept_time", time(System.currentTimeMillis() / 1000));
        o.addProperty("is_status", STATUS_IN_PROGRESS);
        log(orderNo, "配送员" + rider.realname + "已接单");
        rider.isOrder = "1";
        return null;
    }

    /** Sets one step flag (is_arrival, is_dispatching, is_unload, ...) or any field of the order, and logs it. */
    public synchronized void stage(String orderNo, String field, String value, String explain) {
        JsonObject o = find(orderNo);
        o.addProperty(field, value);
        String timeField = field.startsWith("is_") ? field.substring(3) + "_time" : null;
        if (timeField != null && o.has(timeField)) {
            o.addProperty(timeField, time(System.currentTimeMillis() / 1000));
        }
        if (explain != null) {
            log(orderNo, explain);
        }
    }

    /** Sets a field of one of the order's pickup / delivery points (by point_key), and logs it. */
    public synchronized void point(String orderNo, String pointKey, String field, String value, String explain) {
        JsonObject o = find(orderNo);
        for (String list : new String[]{"origin_point", "destination_point"}) {
            for (JsonElement p : o.getAsJsonArray(list)) {
                if (pointKey.equals(text(p.getAsJsonObject(), "point_key"))) {
                    p.getAsJsonObject().addProperty(field, value);
                }
            }
        }
        log(orderNo, explain);
    }

    /** Adds a photo to the order's finish_pic (its URL) and keeps its bytes (see {@link #photo}). */
    public synchronized void addPhoto(String orderNo, String url, byte[] bytes) {
        find(orderNo).getAsJsonArray("finish_pic").add(url);
        photos.put(url, bytes);
        log(orderNo, "配送员上传了实拍图");
    }

    /** The bytes of an uploaded photo by its URL, or null. */
    public synchronized byte[] photo(String url) {
        return photos.get(url);
    }

    /** Completes the order, logs it, and clears the taker's isOrder when this was the last one. */
    public synchronized void complete(String orderNo, Member taker, String explain) {
        JsonObject o = find(orderNo);
        o.addProperty("is_done", "1");
        o.addProperty("is_status", STATUS_DONE);
        o.addProperty("done_time", time(System.currentTimeMillis() / 1000));
        log(orderNo, explain);
        if (taker != null && list(UNFINISHED, taker.userid, null, null).isEmpty()) {
            taker.isOrder = "0";
        }
    }

    /** True when the order is taken by this rider and not completed. */
    public synchronized boolean takenBy(String orderNo, Member rider) {
        JsonObject order = find(orderNo);
        return order != null && rider != null && UNFINISHED.equals(state(order))
                && rider.userid.equals(text(order, "accept_userid"));
    }

    /** Hands a taken order to another rider; returns null, or the reason it cannot be handed on. */
    public synchronized String transfer(String orderNo, Member from, Member to) {
        JsonObject o = find(orderNo);
        if (o == null) {
            return "订单不存在";
        }
        if (!takenBy(orderNo, from)) {
            return "该订单不可转单";
        }
        o.addProperty("accept_userid", to.userid);
        o.addProperty("accept_username", to.realname);
        log(orderNo, "订单由" + from.realname + "转给" + to.realname);
        to.isOrder = "1";
        if (list(UNFINISHED, from.userid, null, null).isEmpty()) {
            from.isOrder = "0";
        }
        return null;
    }

    /** Appends an entry to the order's log (OrderStatusData: explain, add_time). */
    public synchronized void log(String orderNo, String explain) {
        addLog(find(orderNo), explain, time(System.currentTimeMillis() / 1000));
    }

    /** A field of the order as text, "" when absent or null. */
    public static String text(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** "yyyy-MM-dd HH:mm:ss" of a time in epoch seconds, as the app shows and splits it. */
    public static String time(long epochSeconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(epochSeconds * 1000));
    }

    private static void addLog(JsonObject o, String explain, String time) {
        JsonObject entry = new JsonObject();
        entry.addProperty("explain", explain);
        entry.addProperty("add_time", time);
        o.getAsJsonArray("log").add(entry);
    }

    private static long minutes(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null ? 0 : e.getAsLong();
    }
}
