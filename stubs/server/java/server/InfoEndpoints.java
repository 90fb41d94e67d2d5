// Stands in for the app's backend server, which cannot be had here.
// The info area: notices (list, detail that marks one read), the rider's statistics (computed from the Orders
// store and the customer evaluations), the evaluations list, and feedback. Its data comes from server/seed-info.json.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public final class InfoEndpoints {
    public static final String NO_NOTICE = "公告不存在";
    public static final String NO_CONTENT = "请输入反馈内容";
    public static final String FEEDBACK_SAVED = "提交成功";

    /** A notice; readBy holds the userids that have opened it. */
    public static final class Notice {
        public String id = "";
        public String title = "";
        public String content = "";
        public String addTime = "";
        public final List<String> readBy = new ArrayList<>();
    }

    /** A customer's evaluation of a rider; username null for an anonymous one. */
    public static final class Evaluation {
        public String rider = "";
        public String username;
        public String content = "";
        public String star = "";
        public String addTime = "";
    }

    /** A rider's feedback (投诉建议) as received. */
    public static final class Feedback {
        public final String userid;
        public final String content;
        public final String addTime;

        Feedback(String userid, String content, String addTime) {
            this.userid = userid;
            this.content = content;
            this.addTime = addTime;
        }
    }

    private static final List<Notice> NOTICES = new ArrayList<>();
    private static final List<Evaluation> EVALUATIONS = new ArrayList<>();
    private static final List<Feedback> FEEDBACK = new ArrayList<>();
    private static boolean loaded;

    private InfoEndpoints() {
    }

    public static void register(Router router) {
        load();
        router.get("token/data/notify", InfoEndpoints::notices);
        router.get("token/data/notifyGet", InfoEndpoints::notice);
        router.get("token/data/dataCenter", InfoEndpoints::dataCenter);
        router.get("token/data/getFeedback", InfoEndpoints::evaluations);
        router.post("token/member/insertFeedback", InfoEndpoints::insertFeedback);
    }

    /** GET token/data/notify?auth=&page=&size= : newest first, page from 1; is_read for this member. */
    static JsonObject notices(Request request, State state) {
        Member m = state.memberByAuth(request.text("auth"));
        if (m == null) {
            return Reply.sessionEnded();
        }
        synchronized (InfoEndpoints.class) {
            int size = OrderEndpoints.number(request.text("size"), 10);
            int from = (OrderEndpoints.number(request.text("page"), 1) - 1) * size;
            JsonArray rows = new JsonArray();
            for (int i = Math.max(from, 0); i < NOTICES.size() && i < from + size; i++) {
                rows.add(noticeJson(NOTICES.get(i), m));
            }
            JsonObject reply = Reply.with(Reply.ok(""), "rows", rows);
            return Reply.with(reply, "total", String.valueOf(NOTICES.size()));
        }
    }

    /** GET token/data/notifyGet?auth=&id= : the notice under data; it is read by this member from now on. */
    static JsonObject notice(Request request, State state) {
        Member m = state.memberByAuth(request.text("auth"));
        if (m == null) {
            return Reply.sessionEnded();
        }
        synchronized (InfoEndpoints.class) {
            Notice n = noticeById(request.text("id"));
            if (n == null) {
                return Reply.refuse(NO_NOTICE);
            }
            if (!n.readBy.contains(m.userid)) {
                n.readBy.add(m.userid);
            }
            return Reply.with(Reply.ok(""), "data", noticeJson(n, m));
        }
    }

    /**
     * GET token/data/dataCenter?auth=&isClient=Delivery : the rider's figures, from the orders he took.
     * amount: income (membe_income) of his completed orders today, this month, last month and in all;
     * order: his completed orders of types 1 to 4; orderTotal: all orders he took; loseOrder and yzCodeOrder:
     * those declared abnormal as lost (is_abnormal "1") or as "no code from the customer" ("3");
     * dispatching_time: completed within their delivery deadline (count and income); pickup_amount: completed
     * orders with a pick-up time (count and income); star: the rounded mean of his evaluations.
     */
    static JsonObject dataCenter(Request request, State state) {
        Member m = state.memberByAuth(request.text("auth"));
        if (m == null) {
            return Reply.sessionEnded();
        }
        Calendar now = Calendar.getInstance();
        String today = Orders.time(now.getTimeInMillis() / 1000).substring(0, 10);
        String month = today.substring(0, 7);
        now.add(Calendar.MONTH, -1);
        String lastMonth = Orders.time(now.getTimeInMillis() / 1000).substring(0, 7);

        BigDecimal inToday = BigDecimal.ZERO, inMonth = BigDecimal.ZERO, inLastMonth = BigDecimal.ZERO, inAll = BigDecimal.ZERO;
        BigDecimal onTime = BigDecimal.ZERO, pickup = BigDecimal.ZERO;
        int[] byType = new int[4];
        int taken = 0, lost = 0, noCode = 0, onTimeCount = 0, pickupCount = 0;
        Orders orders = Orders.get();
        List<JsonObject> mine = new ArrayList<>(orders.list(Orders.UNFINISHED, m.userid, null, null));
        mine.addAll(orders.list(Orders.DONE, m.userid, null, null));
        for (JsonObject o : mine) {
            taken++;
            String abnormal = Orders.text(o, "is_abnormal");
            lost += "1".equals(abnormal) ? 1 : 0;
            noCode += "3".equals(abnormal) ? 1 : 0;
            if (!Orders.DONE.equals(orders.state(o))) {
                continue;
            }
            BigDecimal income = money(Orders.text(o, "membe_income"));
            String done = Orders.text(o, "done_time");
            inAll = inAll.add(income);
            inToday = done.startsWith(today) ? inToday.add(income) : inToday;
            inMonth = done.startsWith(month) ? inMonth.add(income) : inMonth;
            inLastMonth = done.startsWith(lastMonth) ? inLastMonth.add(income) : inLastMonth;
            int type = OrderEndpoints.number(Orders.text(o, "order_type"), 0);
            if (type >= 1 && type <= 4) {
                byType[type - 1]++;
            }
            String deadline = Orders.text(o, "max_dispatching_time");
            if (!deadline.isEmpty() && done.compareTo(Orders.time(OrderEndpoints.number(deadline, 0))) <= 0) {
                onTimeCount++;
                onTime = onTime.add(income);
            }
            if (!Orders.text(o, "pick_up_time").isEmpty() && !"0".equals(Orders.text(o, "pick_up_time"))) {
                pickupCount++;
                pickup = pickup.add(income);
            }
        }
        JsonObject amount = new JsonObject();
        amount.addProperty("today", inToday.toPlainString());
        amount.addProperty("month", inMonth.toPlainString());
        amount.addProperty("upMonth", inLastMonth.toPlainString());
        amount.addProperty("history", inAll.toPlainString());
        JsonArray order = new JsonArray();
        for (int n : byType) {
            order.add(n);
        }
        JsonObject reply = Reply.ok("");
        Reply.with(reply, "amount", amount);
        Reply.with(reply, "order", order);
        Reply.with(reply, "orderTotal", String.valueOf(taken));
        Reply.with(reply, "loseOrder", String.valueOf(lost));
        Reply.with(reply, "yzCodeOrder", String.valueOf(noCode));
        Reply.with(reply, "dispatching_time_total", String.valueOf(onTimeCount));
        Reply.with(reply, "dispatching_time_amount", onTime.toPlainString());
        Reply.with(reply, "pickup_amount_total", String.valueOf(pickupCount));
        Reply.with(reply, "pickup_amount_amount", pickup.toPlainString());
        return Reply.with(reply, "star", String.valueOf(meanStar(m.userid)));
    }

    /** GET token/data/getFeedback?auth=&page=&size= : the evaluations of this rider, newest first, page from 0. */
    static JsonObject evaluations(Request request, State state) {
        Member m = state.memberByAuth(request.text("auth"));
        if (m == null) {
            return Reply.sessionEnded();
        }
        synchronized (InfoEndpoints.class) {
            List<Evaluation> his = new ArrayList<>();
            for (Evaluation e : EVALUATIONS) {
                if (e.rider.equals(m.userid)) {
                    his.add(e);
                }
            }
            int size = OrderEndpoints.number(request.text("size"), 10);
            int from = OrderEndpoints.number(request.text("page"), 0) * size;
            JsonArray rows = new JsonArray();
            for (int i = Math.max(from, 0); i < his.size() && i < from + size; i++) {
                Evaluation e = his.get(i);
                JsonObject row = new JsonObject();
                if (e.username != null) {
                    row.addProperty("username", e.username);
                }
                row.addProperty("content", e.content);
                row.addProperty("star", e.star);
                row.addProperty("add_time", e.addTime);
                rows.add(row);
            }
            JsonObject reply = Reply.with(Reply.ok(""), "rows", rows);
            return Reply.with(reply, "total", String.valueOf(his.size()));
        }
    }

    /** POST token/member/insertFeedback, multipart auth, content: keeps the rider's feedback. */
    static JsonObject insertFeedback(Request request, State state) {
        Member m = state.memberByAuth(request.text("auth"));
        if (m == null) {
            return Reply.sessionEnded();
        }
        String content = request.text("content");
        if (content.isEmpty()) {
            return Reply.refuse(NO_CONTENT);
        }
        synchronized (InfoEndpoints.class) {
            FEEDBACK.add(new Feedback(m.userid, content, Orders.time(System.currentTimeMillis() / 1000)));
        }
        return Reply.ok(FEEDBACK_SAVED);
    }

    /** The feedback received from this member, oldest first. */
    public static synchronized List<Feedback> feedbackOf(String userid) {
        List<Feedback> out = new ArrayList<>();
        for (Feedback f : FEEDBACK) {
            if (f.userid.equals(userid)) {
                out.add(f);
            }
        }
        return out;
    }

    /** The notice with this id, or null. */
    public static synchronized Notice noticeById(String id) {
        for (Notice n : NOTICES) {
            if (n.id.equals(id)) {
                return n;
            }
        }
        return null;
    }

    /** The rounded mean star of the rider's evaluations, 0 when he has none. */
    static synchronized int meanStar(String userid) {
        int sum = 0, count = 0;
        for (Evaluation e : EVALUATIONS) {
            if (e.rider.equals(userid)) {
                sum += OrderEndpoints.number(e.star, 0);
                count++;
            }
        }
        return count == 0 ? 0 : Math.round((float) sum / count);
    }

    private static JsonObject noticeJson(Notice n, Member m) {
        JsonObject o = new JsonObject();
        o.addProperty("id", n.id);
        o.addProperty("title", n.title);
        o.addProperty("content", n.content);
        o.addProperty("add_time", n.addTime);
        o.addProperty("is_read", n.readBy.contains(m.userid) ? "1" : "0");
        return o;
    }

    private static synchronized void load() {
        if (loaded) {
            return;
        }
        JsonObject seed = State.seed("seed-info.json");
        long now = System.currentTimeMillis() / 1000;
        for (JsonElement e : seed.getAsJsonArray("notices")) {
            JsonObject o = e.getAsJsonObject();
            Notice n = new Notice();
            n.id = o.get("id").getAsString();
            n.title = o.get("title").getAsString();
            n.content = o.get("content").getAsString();
            n.addTime = Orders.time(now - 60 * o.get("minutes_ago").getAsLong());
            for (JsonElement r : o.getAsJsonArray("read_by")) {
                n.readBy.add(r.getAsString());
            }
            NOTICES.add(n);
        }
        for (JsonElement e : seed.getAsJsonArray("evaluations")) {
            JsonObject o = e.getAsJsonObject();
            Evaluation v = new Evaluation();
            v.rider = o.get("rider").getAsString();
            v.username = o.has("username") ? o.get("username").getAsString() : null;
            v.content = o.get("content").getAsString();
            v.star = o.get("star").getAsString();
            v.addTime = Orders.time(now - 60 * o.get("minutes_ago").getAsLong());
            EVALUATIONS.add(v);
        }
        loaded = true;
    }

    private static BigDecimal money(String text) {
        try {
            return new BigDecimal(text);
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }
}
