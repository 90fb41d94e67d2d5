// Stands in for the app's backend server, which cannot be had here.
// The transfer area: a rider finds another rider, offers one of his orders, the other accepts or refuses.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Transfers (token/Exchang/...). An offer is pending until the receiver accepts (the order moves to
 * him through {@link Orders#transfer}) or refuses it. A receiver whose is_auto_agree_exchang is 1
 * accepts every offer at once. Offers present at the start come from server/seed-exchange.json.
 */
public final class ExchangeEndpoints {
    public static final String BAD_CODE = "请输入目标配送员手机号后四位";
    public static final String NOT_TRANSFERABLE = "该订单不可转单";
    public static final String NO_RIDER = "未找到该配送员";
    public static final String ALREADY_OFFERED = "该订单正在转单中";
    public static final String OFFERED = "转单申请已发送，等待对方确认";
    public static final String TRANSFERRED = "转单成功";
    public static final String NO_OFFER = "没有待处理的转单";
    public static final String ACCEPTED = "已接受转单";
    public static final String REFUSED = "已拒绝转单";
    public static final String BAD_TYPE = "参数错误";

    public static final String PENDING = "pending";
    public static final String ACCEPTED_STATE = "accepted";
    public static final String REFUSED_STATE = "refused";

    /** One offer of an order from one rider to another. */
    public static final class Offer {
        public final String orderNo;
        public final String fromMobile;
        public final String toMobile;
        /** Epoch seconds of the offer. */
        public final long time;
        public String state = PENDING;

        Offer(String orderNo, String fromMobile, String toMobile, long time) {
            this.orderNo = orderNo;
            this.fromMobile = fromMobile;
            this.toMobile = toMobile;
            this.time = time;
        }
    }

    private static final List<Offer> offers = new ArrayList<>();
    private static boolean loaded;

    private ExchangeEndpoints() {
    }

    public static void register(Router router) {
        router.post("token/Exchang/findMember", ExchangeEndpoints::findMember);
        router.post("token/Exchang/notify", ExchangeEndpoints::send);
        router.post("token/Exchang/getList", ExchangeEndpoints::list);
        router.post("token/Exchang/submit", ExchangeEndpoints::answer);
    }

    /** The latest offer of this order, or null. */
    public static synchronized Offer offer(String orderNo) {
        load();
        Offer found = null;
        for (Offer o : offers) {
            if (o.orderNo.equals(orderNo)) {
                found = o;
            }
        }
        return found;
    }

    /** POST token/Exchang/findMember: auth, orderNo, code (the last four digits of the rider's mobile). */
    static JsonObject findMember(Request request, State state) {
        Member me = state.memberByAuth(request.text("auth"));
        if (me == null) {
            return Reply.sessionEnded();
        }
        String code = request.text("code");
        if (!code.matches("\\d{4}")) {
            return Reply.refuse(BAD_CODE);
        }
        if (!Orders.get().takenBy(request.text("orderNo"), me)) {
            return Reply.refuse(NOT_TRANSFERABLE);
        }
        JsonArray rows = new JsonArray();
        for (Member m : state.members()) {
            if (m != me && "2".equals(m.is_audit) && m.mobile.endsWith(code)) {
                JsonObject row = new JsonObject();
                row.addProperty("realname", m.realname);
                row.addProperty("mobile", m.mobile);
                rows.add(row);
            }
        }
        JsonObject reply = Reply.ok("");
        Reply.with(reply, "total", String.valueOf(rows.size()));
        return Reply.with(reply, "rows", rows);
    }

    /** POST token/Exchang/notify: auth, orderNo, mobile of the rider the order is offered to. */
    static JsonObject send(Request request, State state) {
        Member me = state.memberByAuth(request.text("auth"));
        if (me == null) {
            return Reply.sessionEnded();
        }
        Member to = state.memberByMobile(request.text("mobile"));
        if (to == null || to == me || !"2".equals(to.is_audit)) {
            return Reply.refuse(NO_RIDER);
        }
        String orderNo = request.text("orderNo");
        if (!Orders.get().takenBy(orderNo, me)) {
            return Reply.refuse(NOT_TRANSFERABLE);
        }
        synchronized (ExchangeEndpoints.class) {
            Offer last = offer(orderNo);
            if (last != null && PENDING.equals(last.state)) {
                return Reply.refuse(ALREADY_OFFERED);
            }
            Offer o = new Offer(orderNo, me.mobile, to.mobile, System.currentTimeMillis() / 1000);
            offers.add(o);
            Orders.get().log(orderNo, "配送员" + me.realname + "发起转单给" + to.realname);
            if (to.is_auto_agree_exchang == 1) {
                Orders.get().transfer(orderNo, me, to);
                o.state = ACCEPTED_STATE;
                return Reply.ok(TRANSFERRED);
            }
        }
        return Reply.ok(OFFERED);
    }

    /**
     * POST token/Exchang/getList: auth, isType 1 (pending offers made to me; exChangName is who made
     * it) or 2 (pending offers I made; exChangName is who they are for). Rows are the orders.
     */
    static JsonObject list(Request request, State state) {
        Member me = state.memberByAuth(request.text("auth"));
        if (me == null) {
            return Reply.sessionEnded();
        }
        String type = request.text("isType");
        if (!type.equals("1") && !type.equals("2")) {
            return Reply.refuse(BAD_TYPE);
        }
        JsonArray rows = new JsonArray();
        synchronized (ExchangeEndpoints.class) {
            load();
            for (Offer o : offers) {
                boolean mine = type.equals("1") ? o.toMobile.equals(me.mobile) : o.fromMobile.equals(me.mobile);
                Member other = state.memberByMobile(type.equals("1") ? o.fromMobile : o.toMobile);
                Member from = state.memberByMobile(o.fromMobile);
                if (!mine || !PENDING.equals(o.state) || !Orders.get().takenBy(o.orderNo, from)) {
                    continue;
                }
                JsonObject row = Orders.get().view(Orders.get().find(o.orderNo));
                row.addProperty("exchang_time", String.valueOf(o.time));
                row.addProperty("exChangName", other.realname);
                rows.add(row);
            }
        }
        JsonObject reply = Reply.ok("");
        Reply.with(reply, "total", String.valueOf(rows.size()));
        return Reply.with(reply, "rows", rows);
    }

    /** POST token/Exchang/submit: auth, orderNo, isType 2 (accept) or 3 (refuse) an offer made to me. */
    static JsonObject answer(Request request, State state) {
        Member me = state.memberByAuth(request.text("auth"));
        if (me == null) {
            return Reply.sessionEnded();
        }
        String type = request.text("isType");
        if (!type.equals("2") && !type.equals("3")) {
            return Reply.refuse(BAD_TYPE);
        }
        String orderNo = request.text("orderNo");
        synchronized (ExchangeEndpoints.class) {
            Offer o = offer(orderNo);
            if (o == null || !PENDING.equals(o.state) || !o.toMobile.equals(me.mobile)) {
                return Reply.refuse(NO_OFFER);
            }
            Member from = state.memberByMobile(o.fromMobile);
            if (type.equals("3")) {
                o.state = REFUSED_STATE;
                Orders.get().log(orderNo, "配送员" + me.realname + "拒绝了转单");
                return Reply.ok(REFUSED);
            }
            String refusal = Orders.get().transfer(orderNo, from, me);
            if (refusal != null) {
                o.state = REFUSED_STATE;
                return Reply.refuse(refusal);
            }
            o.state = ACCEPTED_STATE;
        }
        return Reply.ok(ACCEPTED);
    }

    /** Reads the offers present at the start: order_no, from and to (mobiles), minutes_ago. */
    private static synchronized void load() {
        if (loaded) {
            return;
        }
        loaded = true;
        try {
            JsonObject seed = State.seed("seed-exchange.json");
            long now = System.currentTimeMillis() / 1000;
            for (JsonElement e : seed.getAsJsonArray("offers")) {
                JsonObject o = e.getAsJsonObject();
                offers.add(new Offer(o.get("order_no").getAsString(), o.get("from").getAsString(),
                        o.get("to").getAsString(), now - 60 * o.get("minutes_ago").getAsLong()));
            }
        } catch (NullPointerException e) {
            throw new IllegalStateException("cannot read server/seed-exchange.json", e);
        }
    }
}
