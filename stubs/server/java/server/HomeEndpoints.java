// Stands in for the app's backend server, which cannot be had here.
// The home area: going on and off duty, positions, the assigned-orders switch, order settings sent for audit,
// the home figures, the texts of the drawer pages, claiming a transferred order, acknowledging an assigned order,
// the blacklist of mock-location apps and crash reports. Its own data comes from server/seed-home.json.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class HomeEndpoints {
    public static final String NO_FIX = "定位失败，请打开GPS后重试";
    public static final String ONLINE = "上线成功";
    public static final String OFFLINE = "下线成功";
    public static final String BAD_STATUS = "状态错误";
    public static final String UNKNOWN_MEMBER = "配送员不存在";
    public static final String SAVED = "设置成功";
    public static final String BAD_DISTANCE = "距离须为1~999公里";
    public static final String BAD_REGION = "请选择完整的省市区";
    public static final String BAD_TRUCK = "请选择车辆类型";
    public static final String AUDIT_SENT = "已提交，等待审核";
    public static final String NO_PROTOCOL = "暂无内容";
    public static final String NO_ORDER = "订单不存在";
    public static final String OWN_ORDER = "不能领取自己的订单";
    public static final String NOT_ASSIGNED = "该订单不是指派给您的订单";
    public static final String CONFIRMED = "已确认";
    public static final String FEEDBACK_SAVED = "提交成功";
    public static final String NO_CONTENT = "内容不能为空";

    /** A position a rider sent (going on or off duty, or the upload loop). */
    public static final class Fix {
        public final String userid;
        public final String latitude;
        public final String longitude;
        public final String source;

        Fix(String userid, String latitude, String longitude, String source) {
            this.userid = userid;
            this.latitude = latitude;
            this.longitude = longitude;
            this.source = source;
        }
    }

    /** Order settings a rider sent; they apply once the platform approves them. */
    public static final class SettingsAudit {
        public final String userid;
        public final String distance;
        public final String d_distance;
        public final String province;
        public final String city;
        public final String district;
        public final String truck_type;

        SettingsAudit(String userid, String distance, String dDistance, String province, String city,
                      String district, String truckType) {
            this.userid = userid;
            this.distance = distance;
            this.d_distance = dDistance;
            this.province = province;
            this.city = city;
            this.district = district;
            this.truck_type = truckType;
        }
    }

    /** A crash report sent by the app. */
    public static final class Crash {
        public final String userid;
        public final String content;

        Crash(String userid, String content) {
            this.userid = userid;
            this.content = content;
        }
    }

    private static JsonObject seed;
    private static long startSeconds;
    private static final List<Fix> fixes = new ArrayList<>();
    private static final List<SettingsAudit> audits = new ArrayList<>();
    private static final List<Crash> crashes = new ArrayList<>();

    private HomeEndpoints() {
    }

    public static void register(Router router) {
        load();
        router.post("token/member/isWork", HomeEndpoints::isWork);
        router.post("token/index/location", HomeEndpoints::location);
        router.post("token/member/auditDispatching", HomeEndpoints::auditDispatching);
        router.get("token/member/todayAmount", HomeEndpoints::todayAmount);
        router.get("token/member/orderTotal", HomeEndpoints::orderTotal);
        router.get("Token/Member/get_kfmsg_num", HomeEndpoints::kfMessageCount);
        router.get("token/index/getProtocol", HomeEndpoints::protocol);
        router.post("Token/Exchang/apply_exchang", HomeEndpoints::applyExchange);
        router.post("token/order/assign_confirm", HomeEndpoints::assignConfirm);
        router.get("token/index/get_black_app", HomeEndpoints::blackApps);
        router.post("token/member/insertFeedback2", HomeEndpoints::crashReport);
    }

    private static synchronized void load() {
        if (seed != null) {
            return;
        }
        seed = State.seed("seed-home.json");
        startSeconds = System.currentTimeMillis() / 1000;
    }

    /** POST token/member/isWork: auth, latitude, longitude, status 1 (go on duty) or 0 (go off duty). */
    static JsonObject isWork(Request request, State state) {
        Member m = state.memberByAuth(request.text("auth"));
        if (m == null) {
            return Reply.sessionEnded();
        }
        String status = request.text("status");
        if (!status.equals("1") && !status.equals("0")) {
            return Reply.refuse(BAD_STATUS);
        }
        if (request.text("latitude").isEmpty() || request.text("longitude").isEmpty()) {
            return Reply.refuse(NO_FIX);
        }
        m.is_work = status;
        record(m.userid, request, "isWork");
        return Reply.ok(status.equals("1") ? ONLINE : OFFLINE);
    }

    /** POST token/index/location: userid, latitude, longitude (the rider's position while on duty). */
    static JsonObject location(Request request, State state) {
        Member m = state.memberByUserid(request.text("userid"));
        if (m == null) {
            return Reply.refuse(UNKNOWN_MEMBER);
        }
        if (request.text("latitude").isEmpty() || request.text("longitude").isEmpty()) {
            return Reply.refuse(NO_FIX);
        }
        record(m.userid, request, "location");
        return Reply.ok("");
    }

    private static synchronized void record(String userid, Request request, String source) {
        fixes.add(new Fix(userid, request.text("latitude"), request.text("longitude"), source));
    }

    /**
     * POST token/member/auditDispatching: auth, distance (pickup), d_distance (delivery), address
     * "province/city/district", truck_type for truck riders. The settings wait for the platform's audit.
     */
    static JsonObject auditDispatching(Request request, State state) {
        Member m = state.memberByAuth(request.text("auth"));
        if (m == null) {
            return Reply.sessionEnded();
        }
        String distance = request.text("distance");
        String dDistance = request.text("d_distance");
        if (!distance.matches("[1-9]\\d{0,2}") || !dDistance.matches("[1-9]\\d{0,2}")) {
            return Reply.refuse(BAD_DISTANCE);
        }
        String[] region = request.text("address").split("/", -1);
        if (region.length < 2 || region[0].isEmpty() || region[1].isEmpty()) {
            return Reply.refuse(BAD_REGION);
        }
        String truckType = request.text("truck_type");
        if (m.is_truck.equals("1") && AccountData.get().truckTypeName(truckType) == null) {
            return Reply.refuse(BAD_TRUCK);
        }
        synchronized (HomeEndpoints.class) {
            audits.add(new SettingsAudit(m.userid, distance, dDistance, region[0], region[1],
                    region.length > 2 ? region[2] : "", m.is_truck.equals("1") ? truckType : ""));
        }
        return Reply.ok(AUDIT_SENT);
    }

    /**
     * GET token/member/todayAmount?auth= : the rider's income from orders completed today (amount),
     * the weather and traffic-control flags, and today's peak periods as [start, end] epoch seconds.
     */
    static JsonObject todayAmount(Request request, State state) {
        Member m = state.memberByAuth(request.text("auth"));
        if (m == null) {
            return Reply.sessionEnded();
        }
        String today = today();
        BigDecimal amount = BigDecimal.ZERO;
        for (JsonObject o : Orders.get().list(Orders.DONE, m.userid, null, null)) {
            if (Orders.text(o, "done_time").startsWith(today)) {
                amount = amount.add(new BigDecimal(Orders.text(o, "membe_income")));
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "0");
        reply.addProperty("message", "");
        reply.addProperty("errorCode", "");
        reply.addProperty("amount", amount.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
        reply.addProperty("isWeather", seed.get("weather_warning").getAsString());
        reply.addProperty("isControl", seed.get("traffic_control").getAsString());
        JsonArray points = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("peak_hours")) {
            JsonArray period = new JsonArray();
            period.add(todayAt(e.getAsJsonArray().get(0).getAsString()));
            period.add(todayAt(e.getAsJsonArray().get(1).getAsString()));
            points.add(period);
        }
        reply.add("point", points);
        return reply;
    }

    /**
     * GET token/member/orderTotal?auth= : info a (orders completed in all), b (orders taken today),
     * c (unfinished orders); notify: the notices published today.
     */
    static JsonObject orderTotal(Request request, State state) {
        Member m = state.memberByAuth(request.text("auth"));
        if (m == null) {
            return Reply.sessionEnded();
        }
        String today = today();
        Orders orders = Orders.get();
        int taken = 0;
        for (String s : new String[]{Orders.UNFINISHED, Orders.DONE}) {
            for (JsonObject o : orders.list(s, m.userid, null, null)) {
                if (Orders.text(o, "accept_time").startsWith(today)) {
                    taken++;
                }
            }
        }
        JsonObject info = new JsonObject();
        info.addProperty("a", String.valueOf(orders.list(Orders.DONE, m.userid, null, null).size()));
        info.addProperty("b", String.valueOf(taken));
        info.addProperty("c", String.valueOf(orders.list(Orders.UNFINISHED, m.userid, null, null).size()));
        int notices = 0;
        for (JsonElement e : seed.getAsJsonArray("notices")) {
            long at = startSeconds - 60 * e.getAsJsonObject().get("minutes_ago").getAsLong();
            if (Orders.time(at).startsWith(today)) {
                notices++;
            }
        }
        JsonObject reply = Reply.with(Reply.ok(""), "info", info);
        return Reply.with(reply, "notify", String.valueOf(notices));
    }

    /** GET Token/Member/get_kfmsg_num?auth= : the rider's unread customer-service messages (num). */
    static JsonObject kfMessageCount(Request request, State state) {
        Member m = state.memberByAuth(request.text("auth"));
        if (m == null) {
            return Reply.sessionEnded();
        }
        int unread = 0;
        for (JsonElement e : seed.getAsJsonArray("kf_messages")) {
            JsonObject msg = e.getAsJsonObject();
            if (msg.get("userid").getAsString().equals(m.userid) && !msg.get("read").getAsBoolean()) {
                unread++;
            }
        }
        return Reply.with(Reply.ok(""), "num", String.valueOf(unread));
    }

    /** GET token/index/getProtocol?isType= : the HTML of a page (info) and its summary (desc). */
    static JsonObject protocol(Request request, State state) {
        JsonObject page = seed.getAsJsonObject("protocols").getAsJsonObject(request.text("isType"));
        if (page == null) {
            return Reply.with(Reply.with(Reply.refuse(NO_PROTOCOL), "info", ""), "desc", "");
        }
        JsonObject reply = Reply.with(Reply.ok(""), "info", page.get("info").getAsString());
        return Reply.with(reply, "desc", page.get("desc").getAsString());
    }

    /** POST Token/Exchang/apply_exchang: auth, orderNo (from the QR code of another rider's order). */
    static JsonObject applyExchange(Request request, State state) {
        Member m = state.memberByAuth(request.text("auth"));
        if (m == null) {
            return Reply.sessionEnded();
        }
        Orders orders = Orders.get();
        JsonObject o = orders.find(request.text("orderNo"));
        if (o == null) {
            return Reply.refuse(NO_ORDER);
        }
        String holder = Orders.text(o, "accept_userid");
        if (holder.equals(m.userid)) {
            return Reply.refuse(OWN_ORDER);
        }
        Member from = state.memberByUserid(holder);
        String refused = from == null ? "该订单不可转单" : orders.transfer(request.text("orderNo"), from, m);
        return refused == null ? Reply.ok("转单成功") : Reply.refuse(refused);
    }

    /** POST token/order/assign_confirm: auth, orderNo — the rider acknowledges an order assigned to him. */
    static JsonObject assignConfirm(Request request, State state) {
        Member m = state.memberByAuth(request.text("auth"));
        if (m == null) {
            return Reply.sessionEnded();
        }
        Orders orders = Orders.get();
        String orderNo = request.text("orderNo");
        JsonObject o = orders.find(orderNo);
        if (o == null) {
            return Reply.refuse(NO_ORDER);
        }
        if (!Orders.text(o, "is_assign").equals("1") || !Orders.text(o, "accept_userid").equals(m.userid)) {
            return Reply.refuse(NOT_ASSIGNED);
        }
        orders.stage(orderNo, "_assign_confirmed", "1", "配送员" + m.realname + "已确认指派");
        return Reply.ok(CONFIRMED);
    }

    /** GET token/index/get_black_app : the mock-location apps that may not run beside the app (data). */
    static JsonObject blackApps(Request request, State state) {
        JsonObject reply = Reply.ok(seed.get("black_app_message").getAsString());
        return Reply.with(reply, "data", seed.getAsJsonArray("black_apps").deepCopy());
    }

    /** POST token/member/insertFeedback2: auth (may be empty before login), content (the crash report). */
    static JsonObject crashReport(Request request, State state) {
        String content = request.text("content");
        if (content.isEmpty()) {
            return Reply.refuse(NO_CONTENT);
        }
        Member m = state.memberByAuth(request.text("auth"));
        synchronized (HomeEndpoints.class) {
            crashes.add(new Crash(m == null ? "" : m.userid, content));
        }
        return Reply.ok(FEEDBACK_SAVED);
    }

    /** The positions the rider sent, oldest first. */
    public static synchronized List<Fix> fixes(String userid) {
        List<Fix> out = new ArrayList<>();
        for (Fix f : fixes) {
            if (f.userid.equals(userid)) {
                out.add(f);
            }
        }
        return out;
    }

    /** The order settings the rider sent for audit, oldest first. */
    public static synchronized List<SettingsAudit> audits(String userid) {
        List<SettingsAudit> out = new ArrayList<>();
        for (SettingsAudit a : audits) {
            if (a.userid.equals(userid)) {
                out.add(a);
            }
        }
        return out;
    }

    public static synchronized List<Crash> crashes() {
        return new ArrayList<>(crashes);
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
    }

    /** Epoch seconds of "HH:mm" today. */
    private static long todayAt(String hhmm) {
        Calendar c = Calendar.getInstance();
        String[] p = hhmm.split(":");
        c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(p[0]));
        c.set(Calendar.MINUTE, Integer.parseInt(p[1]));
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis() / 1000;
    }
}
