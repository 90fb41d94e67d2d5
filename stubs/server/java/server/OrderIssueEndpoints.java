// Stands in for the app's backend server, which cannot be had here.
// Order problems and history: abnormal reports, appeals, compensation claims, completed orders by month.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * A rider reports an order abnormal (token/order/abnormal); isType 1 丢单 hands the order back to the
 * pool, 4 申请补偿 makes it claimable in token/order/compensate until a claim is made with
 * token/order/doCompensate. token/Member/appeal records an appeal with its photos. token/order/orderTime
 * counts the rider's completed orders of the current and the two months before.
 */
public final class OrderIssueEndpoints {
    public static final String NOT_YOURS = "该订单不可申报";
    public static final String NO_KIND = "请选择申报类型";
    public static final String NO_REASON = "请输入理由";
    public static final String NO_LOCATION = "定位失败";
    public static final String REPORTED = "申报成功";
    public static final String NO_CONTENT = "请输入申请理由";
    public static final String NO_APPEAL = "该订单不可申诉";
    public static final String APPEALED_ALREADY = "该订单已申诉，请等待处理";
    public static final String TOO_MANY_PHOTOS = "最多上传6张图片";
    public static final String APPEALED = "申诉已提交";
    public static final String NOT_CLAIMABLE = "该订单不可申请赔付";
    public static final String CLAIMED = "赔付申请已提交，等待审核";
    public static final String UNDER_REVIEW = "审核中";

    /** The kinds of abnormal report, by isType. */
    static final String[] KINDS = {"", "丢单", "收货异常", "无法获取验证码", "申请补偿"};

    /** One abnormal report as the server keeps it. */
    public static final class Report {
        public final String orderNo;
        public final String userid;
        public final String kind;
        public final String remark;
        public final String latitude;
        public final String longitude;

        Report(String orderNo, String userid, String kind, String remark, String latitude, String longitude) {
            this.orderNo = orderNo;
            this.userid = userid;
            this.kind = kind;
            this.remark = remark;
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }

    /** One appeal: type 1 a penalty, 2 a location judgement; photos are the uploaded files' sizes. */
    public static final class Appeal {
        public final String userid;
        public final String type;
        public final String orderNo;
        public final String content;
        public final String latitude;
        public final String longitude;
        public final List<Integer> photoSizes = new ArrayList<>();
        public String state = UNDER_REVIEW;

        Appeal(String userid, String type, String orderNo, String content, String latitude, String longitude) {
            this.userid = userid;
            this.type = type;
            this.orderNo = orderNo;
            this.content = content;
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }

    private static final List<Report> reports = new ArrayList<>();
    private static final List<Appeal> appeals = new ArrayList<>();

    private OrderIssueEndpoints() {
    }

    public static void register(Router router) {
        router.post("token/order/abnormal", OrderIssueEndpoints::abnormal);
        router.post("token/Member/appeal", OrderIssueEndpoints::appeal);
        router.get("token/order/compensate", OrderIssueEndpoints::compensable);
        router.post("token/order/doCompensate", OrderIssueEndpoints::claim);
        router.get("token/order/orderTime", OrderIssueEndpoints::months);
    }

    public static synchronized List<Report> reports(String orderNo) {
        List<Report> out = new ArrayList<>();
        for (Report r : reports) {
            if (r.orderNo.equals(orderNo)) {
                out.add(r);
            }
        }
        return out;
    }

    public static synchronized List<Appeal> appeals(String orderNo) {
        List<Appeal> out = new ArrayList<>();
        for (Appeal a : appeals) {
            if (a.orderNo.equals(orderNo)) {
                out.add(a);
            }
        }
        return out;
    }

    /** POST token/order/abnormal: auth, orderNo, isType 1-4, remark (needed but for 3), latitude, longitude. */
    static JsonObject abnormal(Request request, State state) {
        Member me = state.memberByAuth(request.text("auth"));
        if (me == null) {
            return Reply.sessionEnded();
        }
        String orderNo = request.text("orderNo");
        if (!Orders.get().takenBy(orderNo, me)) {
            return Reply.refuse(NOT_YOURS);
        }
        String type = request.text("isType");
        if (!type.matches("[1-4]")) {
            return Reply.refuse(NO_KIND);
        }
        String remark = request.text("remark");
        if (remark.isEmpty() && !type.equals("3")) {
            return Reply.refuse(NO_REASON);
        }
        String lat = request.text("latitude");
        String lng = request.text("longitude");
        if (lat.isEmpty() || lng.isEmpty()) {
            return Reply.refuse(NO_LOCATION);
        }
        Orders orders = Orders.get();
        synchronized (OrderIssueEndpoints.class) {
            reports.add(new Report(orderNo, me.userid, type, remark, lat, lng));
        }
        String kind = KINDS[Integer.parseInt(type)];
        orders.stage(orderNo, "is_abnormal", type, "配送员申报异常：" + kind + (remark.isEmpty() ? "" : "（" + remark + "）"));
        if (type.equals("1")) {
            // The rider drops the order: it waits for a rider again.
            orders.stage(orderNo, "accept_userid", "", null);
            orders.stage(orderNo, "accept_username", "", null);
            orders.stage(orderNo, "is_accept", "0", null);
            orders.stage(orderNo, "accept_time", "", null);
            orders.stage(orderNo, "is_status", Orders.STATUS_WAITING, "订单重新等待接单");
            if (orders.list(Orders.UNFINISHED, me.userid, null, null).isEmpty()) {
                me.isOrder = "0";
            }
        }
        return Reply.ok(REPORTED);
    }

    /**
     * POST token/Member/appeal: auth, type (1 penalty, 2 location), orderNo, content, latitude and
     * longitude (type 2), photos pic0..pic5 named in "pics".
     */
    static JsonObject appeal(Request request, State state) {
        Member me = state.memberByAuth(request.text("auth"));
        if (me == null) {
            return Reply.sessionEnded();
        }
        String type = request.text("type");
        if (type.equals("1") && !request.text("bill_id").isEmpty()) {
            // A penalty appeal from the report screens names the penalty's bill (wallet area), not an order.
            return WalletEndpoints.appealPenalty(request, me);
        }
        String orderNo = request.text("orderNo");
        JsonObject order = Orders.get().find(orderNo);
        if (order == null || !me.userid.equals(Orders.text(order, "accept_userid"))
                || type.equals("2") && !"1".equals(Orders.text(order, "is_show_appeal_location"))
                || !type.equals("1") && !type.equals("2")) {
            return Reply.refuse(NO_APPEAL);
        }
        String content = request.text("content");
        if (content.isEmpty()) {
            return Reply.refuse(NO_CONTENT);
        }
        String lat = request.text("latitude");
        String lng = request.text("longitude");
        if (type.equals("2") && (lat.isEmpty() || lng.isEmpty())) {
            return Reply.refuse(NO_LOCATION);
        }
        if (request.files().size() > 6) {
            return Reply.refuse(TOO_MANY_PHOTOS);
        }
        synchronized (OrderIssueEndpoints.class) {
            for (Appeal a : appeals) {
                if (a.orderNo.equals(orderNo) && a.type.equals(type) && a.state.equals(UNDER_REVIEW)) {
                    return Reply.refuse(APPEALED_ALREADY);
                }
            }
            Appeal a = new Appeal(me.userid, type, orderNo, content, lat, lng);
            for (Request.Part photo : request.files().values()) {
                a.photoSizes.add(photo.bytes.length);
            }
            appeals.add(a);
        }
        Orders.get().log(orderNo, type.equals("2") ? "配送员提交定位申诉" : "配送员提交扣罚申诉");
        return Reply.ok(APPEALED);
    }

    /** GET token/order/compensate: auth, page, size: the rider's orders reported for compensation. */
    static JsonObject compensable(Request request, State state) {
        Member me = state.memberByAuth(request.text("auth"));
        if (me == null) {
            return Reply.sessionEnded();
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : Orders.get().list(null, me.userid, null, null)) {
            if ("4".equals(Orders.text(o, "is_abnormal"))) {
                rows.add(o);
            }
        }
        return OrderEndpoints.page(rows, request);
    }

    /** POST token/order/doCompensate: auth, orderNo, reason: the claim for one order of that list. */
    static JsonObject claim(Request request, State state) {
        Member me = state.memberByAuth(request.text("auth"));
        if (me == null) {
            return Reply.sessionEnded();
        }
        String orderNo = request.text("orderNo");
        JsonObject order = Orders.get().find(orderNo);
        if (order == null || !me.userid.equals(Orders.text(order, "accept_userid"))
                || !"4".equals(Orders.text(order, "is_abnormal")) || "1".equals(Orders.text(order, "is_compensate"))) {
            return Reply.refuse(NOT_CLAIMABLE);
        }
        String reason = request.text("reason");
        if (reason.isEmpty()) {
            return Reply.refuse(NO_REASON);
        }
        Orders orders = Orders.get();
        orders.stage(orderNo, "reason", reason, null);
        orders.stage(orderNo, "audit", UNDER_REVIEW, null);
        orders.stage(orderNo, "audit_remark", "", null);
        orders.stage(orderNo, "is_compensate", "1", "配送员申请赔付：" + reason);
        return Reply.ok(CLAIMED);
    }

    /**
     * GET token/order/orderTime: auth, isDone, orderType (optional): rows of {value} for this month,
     * the month before and the one before that, each the number of the rider's completed orders.
     */
    static JsonObject months(Request request, State state) {
        Member me = state.memberByAuth(request.text("auth"));
        if (me == null) {
            return Reply.sessionEnded();
        }
        String type = request.text("orderType");
        SimpleDateFormat month = new SimpleDateFormat("yyyy-MM", Locale.ROOT);
        Calendar c = Calendar.getInstance();
        JsonArray rows = new JsonArray();
        for (int i = 0; i < 3; i++) {
            int n = Orders.get().list(Orders.DONE, me.userid, type.isEmpty() ? null : type, month.format(c.getTime())).size();
            JsonObject row = new JsonObject();
            row.addProperty("value", String.valueOf(n));
            rows.add(row);
            c.add(Calendar.MONTH, -1);
        }
        JsonObject reply = Reply.ok("");
        Reply.with(reply, "total", String.valueOf(rows.size()));
        return Reply.with(reply, "rows", rows);
    }
}
