// Stands in for the app's backend server, which cannot be had here.
// The order area: the order lists (available, the rider's own) and taking and carrying out orders, on the Orders store.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class OrderEndpoints {
    public static final String NO_ORDER = "订单不存在";
    public static final String NO_POSITION = "定位失败，请打开GPS";
    public static final String NOT_WORKING = "请先上线再接单";
    public static final String NO_DEPOSIT = "请先缴纳押金后再接单";
    public static final String NO_ROLE = "您没有接此类订单的权限";
    public static final String TAKEN = "该订单已被抢走";
    public static final String NO_CAR = "请选择您名下的接单车辆";
    public static final String NO_BALANCE = "余额不足，请选择现金垫付或先充值";
    public static final String NO_ADVANCE_TYPE = "请选择垫付方式";
    public static final String TOOK = "接单成功";
    public static final String NOT_YOURS = "该订单不是您正在配送的订单";
    public static final String TOO_FAR = "您不在该地址附近，请到达后再操作";
    public static final String NO_CODE = "请输入验证码";
    public static final String WRONG_CODE = "验证码错误";
    public static final String WRONG_STEP = "订单当前状态不能进行此操作";
    public static final String BY_POINTS = "该订单有多个装卸点，请在订单详情中逐点操作";
    public static final String NO_PHOTO = "请先拍照上传";
    public static final String BAD_AMOUNT = "请输入正确的价格";
    public static final String PRICE_LOCKED = "已开始施工，服务费不能再修改";
    public static final String DONE = "订单已完成";
    /** How near (km) the rider must be to the pickup or the destination to act there. */
    public static final double NEAR_KM = 1.0;

    private OrderEndpoints() {
    }

    public static void register(Router router) {
        router.get("token/order/index", OrderEndpoints::index);
        router.get("token/order/orderGet", OrderEndpoints::orderGet);
        router.post("token/index/checkOrderAccept", OrderEndpoints::checkOrderAccept);
        router.post("token/order/orderSort", OrderEndpoints::orderSort);
        router.post("Token/Order/get_car_list", OrderEndpoints::carList);
        router.post("token/order/accept", OrderEndpoints::accept);
        router.post("token/Order/offer_index", OrderEndpoints::offerIndex);
        router.post("token/order/arrival", OrderEndpoints::arrival);
        router.post("token/order/dispatching", OrderEndpoints::dispatching);
        router.post("token/order/done", OrderEndpoints::done);
        router.post("token/order/done_offer", OrderEndpoints::doneOffer);
        router.post("token/order/unload", OrderEndpoints::unload);
        router.post("token/order/passing_point", OrderEndpoints::passingPoint);
        router.post("token/order/sendMessage", OrderEndpoints::sendMessage);
        router.post("Token/order/uploadFinishPic", OrderEndpoints::uploadFinishPic);
        router.post("token/order/updateGoodsAmount", OrderEndpoints::updateGoodsAmount);
        router.raw("GET", "uploads/finish", (request, state) -> {
            byte[] photo = Orders.get().photo(request.baseUrl + "uploads/finish?name=" + request.text("name"));
            return photo == null ? Response.error(404, "no such photo") : Response.file("image/jpeg", photo);
        });
    }

    /**
     * GET token/order/index?auth=&page=&size=&isDone=&isMy=&orderType=&startTime=&endTime=
     * Without isMy: the orders waiting for a rider that this rider's roles let him take (bounty orders
     * have their own list). With isMy=1: the rider's own orders, unfinished (isDone 0) or completed
     * (isDone 1, completed between startTime and endTime when given). Answers rows and total.
     */
    static JsonObject index(Request request, State state) {
        Member m = state.memberByAuth(request.text("auth"));
        if (m == null) {
            return Reply.sessionEnded();
        }
        boolean mine = request.text("isMy").equals("1");
        boolean done = request.text("isDone").equals("1");
        String orderType = request.text("orderType").isEmpty() ? null : request.text("orderType");
        Orders orders = Orders.get();
        List<JsonObject> found = new ArrayList<>();
        if (mine) {
            String start = request.text("startTime");
            String end = request.text("endTime");
            for (JsonObject o : orders.list(done ? Orders.DONE : Orders.UNFINISHED, m.userid, orderType, null)) {
                String doneTime = Orders.text(o, "done_time");
                if (done && (!start.isEmpty() && doneTime.compareTo(start) < 0 || !end.isEmpty() && doneTime.compareTo(end) >= 0)) {
                    continue;
                }
                found.add(o);
            }
        } else {
            for (JsonObject o : orders.list(Orders.AVAILABLE, null, orderType, null)) {
                if (!Orders.text(o, "order_type").equals("5") && canTake(m, Orders.text(o, "order_type"))) {
                    found.add(o);
                }
            }
        }
        return page(found, request);
    }

    /** Whether the rider's roles let him take an order of this type (bounty orders: any rider). */
    static boolean canTake(Member m, String orderType) {
        switch (orderType) {
            case "5":
                return true;
            case "1":
                return "1".equals(m.is_dispatching);
            case "2":
                return "1".equals(m.is_buy);
            case "3":
                return "1".equals(m.is_courier);
            case "4":
                return "1".equals(m.is_life);
            case "6":
                return "1".equals(m.is_truck);
            default:
                return false;
        }
    }

    /** GET token/order/orderGet?auth=&orderNo= : info, the order as OrderData reads it. */
    static JsonObject orderGet(Request request, State state) {
        if (state.memberByAuth(request.text("auth")) == null) {
            return Reply.sessionEnded();
        }
        JsonObject o = Orders.get().find(request.text("orderNo"));
        if (o == null) {
            return Reply.refuse(NO_ORDER);
        }
        return Reply.with(Reply.ok(""), "info", Orders.get().view(o));
    }

    /**
     * POST token/index/checkOrderAccept: auth, orderNos (comma-separated). rows: a map from each order
     * number to "1" while it can still be taken, "0" once it is gone (taken, cancelled, unknown).
     */
    static JsonObject checkOrderAccept(Request request, State state) {
        if (state.memberByAuth(request.text("auth")) == null) {
            return Reply.sessionEnded();
        }
        JsonObject rows = new JsonObject();
        for (String no : request.text("orderNos").split(",")) {
            if (!no.trim().isEmpty()) {
                JsonObject o = Orders.get().find(no.trim());
                rows.addProperty(no.trim(), o != null && Orders.AVAILABLE.equals(Orders.get().state(o)) ? "1" : "0");
            }
        }
        return Reply.with(Reply.ok(""), "rows", rows);
    }

    /**
     * POST token/order/orderSort: auth, orderNos, latitude, longitude. rows: the order numbers, the
     * pickup nearest the rider's position first.
     */
    static JsonObject orderSort(Request request, State state) {
        if (state.memberByAuth(request.text("auth")) == null) {
            return Reply.sessionEnded();
        }
        double lat;
        double lng;
        try {
            lat = Double.parseDouble(request.text("latitude"));
            lng = Double.parseDouble(request.text("longitude"));
        } catch (NumberFormatException e) {
            return Reply.refuse(NO_POSITION);
        }
        List<JsonObject> found = new ArrayList<>();
        for (String no : request.text("orderNos").split(",")) {
            JsonObject o = Orders.get().find(no.trim());
            if (o != null) {
                found.add(o);
            }
        }
        found.sort(java.util.Comparator.comparingDouble(o -> distanceKm(lat, lng, o)));
        JsonArray rows = new JsonArray();
        for (JsonObject o : found) {
            rows.add(Orders.text(o, "order_no"));
        }
        return Reply.with(Reply.ok(""), "rows", rows);
    }

    /** Kilometres from a position to the order's pickup (great-circle). */
    static double distanceKm(double lat, double lng, JsonObject o) {
        double lat2 = Double.parseDouble(Orders.text(o, "origin_latitude"));
        double lng2 = Double.parseDouble(Orders.text(o, "origin_longitude"));
        double dLat = Math.toRadians(lat2 - lat);
        double dLng = Math.toRadians(lng2 - lng);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** POST Token/Order/get_car_list: auth, truck_type (optional). data: the rider's vehicles (CarData) of that type. */
    static JsonObject carList(Request request, State state) {
        Member m = state.memberByAuth(request.text("auth"));
        if (m == null) {
            return Reply.sessionEnded();
        }
        String type = request.text("truck_type");
        JsonArray data = new JsonArray();
        for (JsonObject car : Orders.get().cars(m.userid)) {
            if (type.isEmpty() || type.equals(Orders.text(car, "truck_type"))) {
                data.add(car);
            }
        }
        return Reply.with(Reply.ok(""), "data", data);
    }

    /**
     * POST token/order/accept: auth, orderNo, advanceType (1 wallet, 2 cash; orders with an advance),
     * car_id (truck orders, one of the rider's vehicles). The rider must be online, have paid the
     * deposit where deposits are on, and hold the role for the order type.
     */
    static JsonObject accept(Request request, State state) {
        Member m = state.memberByAuth(request.text("auth"));
        if (m == null) {
            return Reply.sessionEnded();
        }
        Orders orders = Orders.get();
        JsonObject o = orders.find(request.text("orderNo"));
        if (o == null) {
            return Reply.refuse(NO_ORDER);
        }
        if (!"1".equals(m.is_work)) {
            return Reply.refuse(NOT_WORKING);
        }
        if (m.hand_deposit == 0 && m.is_open_deposit == 1) {
            return Reply.refuse(NO_DEPOSIT);
        }
        String type = Orders.text(o, "order_type");
        if (!canTake(m, type)) {
            return Reply.refuse(NO_ROLE);
        }
        if (!Orders.AVAILABLE.equals(orders.state(o))) {
            return Reply.refuse(TAKEN);
        }
        String carId = request.text("car_id");
        if (!carId.isEmpty() && !ownsCar(m, carId)) {
            return Reply.refuse(NO_CAR);
        }
        double advance = "1".equals(Orders.text(o, "is_advance")) ? Double.parseDouble(Orders.text(o, "advance_amount")) : 0;
        String advanceType = request.text("advanceType");
        if (advance > 0) {
            if (advanceType.equals("1")) {
                if (Double.parseDouble(m.balance) < advance) {
                    return Reply.refuse(NO_BALANCE);
                }
                m.balance = String.format(java.util.Locale.ROOT, "%.2f", Double.parseDouble(m.balance) - advance);
                m.total_balance = String.format(java.util.Locale.ROOT, "%.2f", Double.parseDouble(m.total_balance) - advance);
            } else if (!advanceType.equals("2")) {
                return Reply.refuse(NO_ADVANCE_TYPE);
            }
        }
        orders.take(Orders.text(o, "order_no"), m);
        if (advance > 0) {
            orders.stage(Orders.text(o, "order_no"), "_advance_type", advanceType,
                    (advanceType.equals("1") ? "余额垫付" : "现金垫付") + Orders.text(o, "advance_amount") + "元");
        }
        if (!carId.isEmpty()) {
            orders.stage(Orders.text(o, "order_no"), "_car_id", carId, null);
        }
        return Reply.ok(TOOK);
    }

    private static boolean ownsCar(Member m, String carId) {
        for (JsonObject car : Orders.get().cars(m.userid)) {
            if (carId.equals(Orders.text(car, "id"))) {
                return true;
            }
        }
        return false;
    }

    /** POST token/Order/offer_index: auth, page, size, startTime (optional: only orders published since). The bounty orders to take. */
    static JsonObject offerIndex(Request request, State state) {
        if (state.memberByAuth(request.text("auth")) == null) {
            return Reply.sessionEnded();
        }
        long since = seconds(request.text("startTime"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : Orders.get().list(Orders.AVAILABLE, null, "5", null)) {
            if (Long.parseLong(Orders.text(o, "pub_time_sec")) >= since) {
                // The bounty list gives the publishing time in epoch seconds (PostARewardAdapter reads it so).
                o.addProperty("add_time", Orders.text(o, "pub_time_sec"));
                found.add(o);
            }
        }
        return page(found, request);
    }

    /** The caller and his order in progress, or the refusal. */
    private static final class Step {
        Member rider;
        JsonObject order;
        String no;
        JsonObject refusal;
    }

    private static Step step(Request request, State state) {
        Step s = new Step();
        s.rider = state.memberByAuth(request.text("auth"));
        if (s.rider == null) {
            s.refusal = Reply.sessionEnded();
            return s;
        }
        s.no = request.text("orderNo");
        s.order = Orders.get().find(s.no);
        if (s.order == null) {
            s.refusal = Reply.refuse(NO_ORDER);
        } else if (!Orders.get().takenBy(s.no, s.rider)) {
            s.refusal = Reply.refuse(NOT_YOURS);
        }
        return s;
    }

    /** null when the request's position is within NEAR_KM of the point, else the refusal. */
    private static JsonObject near(Request request, String latitude, String longitude) {
        double lat;
        double lng;
        try {
            lat = Double.parseDouble(request.text("latitude"));
            lng = Double.parseDouble(request.text("longitude"));
        } catch (NumberFormatException e) {
            return Reply.refuse(NO_POSITION);
        }
        JsonObject point = new JsonObject();
        point.addProperty("origin_latitude", latitude);
        point.addProperty("origin_longitude", longitude);
        return distanceKm(lat, lng, point) <= NEAR_KM ? null : Reply.refuse(TOO_FAR);
    }

    /** null when the code is the one the order holds under this server-side field, else the refusal. */
    private static JsonObject code(JsonObject order, String field, String given) {
        if (given.isEmpty()) {
            return Reply.refuse(NO_CODE);
        }
        return given.equals(Orders.text(order, field)) ? null : Reply.refuse(WRONG_CODE);
    }

    /**
     * POST token/order/arrival: auth, orderNo, latitude, longitude, yzCode (types 4 and 6: the code the
     * customer gives on the rider's arrival / at loading). The rider must be at the pickup.
     */
    static JsonObject arrival(Request request, State state) {
        Step s = step(request, state);
        if (s.refusal != null) {
            return s.refusal;
        }
        String type = Orders.text(s.order, "order_type");
        if (!"0".equals(Orders.text(s.order, "is_arrival")) || type.equals("5")) {
            return Reply.refuse(WRONG_STEP);
        }
        if (type.equals("6") && "1".equals(Orders.text(s.order, "has_more_origin_points"))) {
            return Reply.refuse(BY_POINTS);
        }
        JsonObject refusal = near(request, Orders.text(s.order, "origin_latitude"), Orders.text(s.order, "origin_longitude"));
        if (refusal == null && (type.equals("4") || type.equals("6"))) {
            refusal = code(s.order, Orders.ARRIVAL_CODE, request.text("yzCode"));
        }
        if (refusal != null) {
            return refusal;
        }
        String done = type.equals("6") ? "配送员已装车" : type.equals("4") ? "服务人员已上门" : "配送员已到达取件地址";
        Orders.get().stage(s.no, "is_arrival", "1", done);
        return Reply.ok(done);
    }

    /** POST token/order/dispatching: auth, orderNo, latitude, longitude. Starts the transport (type 4: the work). */
    static JsonObject dispatching(Request request, State state) {
        Step s = step(request, state);
        if (s.refusal != null) {
            return s.refusal;
        }
        if (!"1".equals(Orders.text(s.order, "is_arrival")) || !"0".equals(Orders.text(s.order, "is_dispatching"))) {
            return Reply.refuse(WRONG_STEP);
        }
        String type = Orders.text(s.order, "order_type");
        String done = type.equals("4") ? "开始施工" : type.equals("6") ? "开始运送" : "配送员已收件，开始配送";
        Orders.get().stage(s.no, "is_dispatching", "1", done);
        return Reply.ok(done);
    }

    /**
     * POST token/order/done: auth, orderNo, yzcode (the customer's code; none when the order's doneOrder
     * is "1"), latitude, longitude, express_no (type 3). The rider must be at the destination (type 4:
     * the service address, the order's origin).
     */
    static JsonObject done(Request request, State state) {
        Step s = step(request, state);
        if (s.refusal != null) {
            return s.refusal;
        }
        String type = Orders.text(s.order, "order_type");
        if (type.equals("5") || type.equals("6") || !"1".equals(Orders.text(s.order, "is_dispatching"))) {
            return Reply.refuse(WRONG_STEP);
        }
        return complete(request, s, type.equals("4") ? "origin" : "destination");
    }

    /** POST token/order/done_offer: auth, orderNo, yzcode (the completion code), latitude, longitude. Completes a bounty order. */
    static JsonObject doneOffer(Request request, State state) {
        Step s = step(request, state);
        if (s.refusal != null) {
            return s.refusal;
        }
        if (!"5".equals(Orders.text(s.order, "order_type"))) {
            return Reply.refuse(WRONG_STEP);
        }
        return complete(request, s, "destination");
    }

    private static JsonObject complete(Request request, Step s, String place) {
        JsonObject refusal = near(request, Orders.text(s.order, place + "_latitude"), Orders.text(s.order, place + "_longitude"));
        if (refusal == null && !"1".equals(Orders.text(s.order, "doneOrder"))) {
            refusal = code(s.order, Orders.DONE_CODE, request.text("yzcode"));
        }
        if (refusal != null) {
            return refusal;
        }
        Orders.get().complete(s.no, s.rider, DONE);
        return Reply.ok(DONE);
    }

    /**
     * POST token/order/unload: auth, orderNo, latitude, longitude, yzCode (the receiver's code). A
     * truck order in transport is unloaded at its destination; the receiver then confirms receipt.
     */
    static JsonObject unload(Request request, State state) {
        Step s = step(request, state);
        if (s.refusal != null) {
            return s.refusal;
        }
        if (!"6".equals(Orders.text(s.order, "order_type")) || !"1".equals(Orders.text(s.order, "is_dispatching"))
                || !"0".equals(Orders.text(s.order, "is_unload"))) {
            return Reply.refuse(WRONG_STEP);
        }
        if ("1".equals(Orders.text(s.order, "has_more_destination_points"))) {
            return Reply.refuse(BY_POINTS);
        }
        JsonObject refusal = near(request, Orders.text(s.order, "destination_latitude"), Orders.text(s.order, "destination_longitude"));
        if (refusal == null) {
            refusal = code(s.order, Orders.DONE_CODE, request.text("yzCode"));
        }
        if (refusal != null) {
            return refusal;
        }
        Orders.get().stage(s.no, "is_unload", "1", "已卸车，等待收货人确认");
        return Reply.ok("卸车成功");
    }

    /**
     * POST token/order/passing_point: auth, orderNo, point_key, type (1 a pickup point, 2 a delivery
     * point), act (absent: confirm loading / unloading there with the point's code, after a photo;
     * "2": leave the point), yzCode, latitude, longitude. Leaving the last pickup point starts the
     * transport; leaving the last delivery point leaves the order unloaded.
     */
    static JsonObject passingPoint(Request request, State state) {
        Step s = step(request, state);
        if (s.refusal != null) {
            return s.refusal;
        }
        boolean pickup = request.text("type").equals("1");
        JsonArray points = s.order.getAsJsonArray(pickup ? "origin_point" : "destination_point");
        JsonObject point = null;
        int index = 0;
        for (int i = 0; i < points.size(); i++) {
            if (request.text("point_key").equals(Orders.text(points.get(i).getAsJsonObject(), "point_key"))) {
                point = points.get(i).getAsJsonObject();
                index = i + 1;
            }
        }
        if (point == null || !"1".equals(Orders.text(point, "is_show"))
                || !pickup && !"1".equals(Orders.text(s.order, "is_dispatching"))) {
            return Reply.refuse(WRONG_STEP);
        }
        JsonObject refusal = near(request, Orders.text(point, "latitude"), Orders.text(point, "longitude"));
        if (refusal != null) {
            return refusal;
        }
        String where = (pickup ? "第" + index + "个取货点" : "第" + index + "个到货点");
        if (!request.text("act").equals("2")) {
            if (!"1".equals(Orders.text(point, "is_wait_done"))) {
                return Reply.refuse(WRONG_STEP);
            }
            if (s.order.getAsJsonArray("finish_pic").size() == 0) {
                return Reply.refuse(NO_PHOTO);
            }
            String given = request.text("yzCode");
            if (given.isEmpty()) {
                return Reply.refuse(NO_CODE);
            }
            if (!given.equals(Orders.text(s.order.getAsJsonObject("_point_codes"), Orders.text(point, "point_key")))) {
                return Reply.refuse(WRONG_CODE);
            }
            Orders.get().point(s.no, Orders.text(point, "point_key"), "is_wait_done", "0", where + (pickup ? "已装车" : "已卸车"));
            return Reply.ok(pickup ? "装车成功" : "卸车成功");
        }
        if (!"0".equals(Orders.text(point, "is_wait_done"))) {
            return Reply.refuse(WRONG_STEP);
        }
        Orders.get().point(s.no, Orders.text(point, "point_key"), "is_show", "0", where + (pickup ? "已出发" : "已完成"));
        boolean all = true;
        for (int i = 0; i < points.size(); i++) {
            all &= "0".equals(Orders.text(points.get(i).getAsJsonObject(), "is_show"));
        }
        if (all && pickup) {
            Orders.get().stage(s.no, "is_arrival", "1", null);
            Orders.get().stage(s.no, "is_dispatching", "1", "全部取货点已装车，开始运送");
        } else if (all) {
            Orders.get().stage(s.no, "is_unload", "1", "全部到货点已卸车，等待收货人确认");
        }
        return Reply.ok("操作成功");
    }

    /**
     * POST token/order/sendMessage: auth, orderNo. Sends the receiver (type 4: the customer at the
     * service address) an SMS with the order's completion code; time: seconds before another may go.
     */
    static JsonObject sendMessage(Request request, State state) {
        Step s = step(request, state);
        if (s.refusal != null) {
            return s.refusal;
        }
        String type = Orders.text(s.order, "order_type");
        String mobile = Orders.text(s.order, type.equals("4") ? "origin_mobile" : "destination_mobile");
        Orders.get().stage(s.no, "_code_sent_to", mobile, "已向" + mobile + "发送验证码");
        System.out.println("[stub-server] SMS to " + mobile + ": 您的订单" + s.no + "验证码是" + Orders.text(s.order, Orders.DONE_CODE));
        return Reply.with(Reply.ok(AccountEndpoints.CODE_SENT), "time", state.smsResendSeconds);
    }

    /** POST Token/order/uploadFinishPic: auth, orderNo, finish_pic (an image file). Adds the photo to the order's finish_pic. */
    static JsonObject uploadFinishPic(Request request, State state) {
        Step s = step(request, state);
        if (s.refusal != null) {
            return s.refusal;
        }
        Request.Part pic = request.file("finish_pic");
        if (pic == null || pic.bytes.length == 0) {
            return Reply.refuse(NO_PHOTO);
        }
        String url = request.baseUrl + "uploads/finish?name=" + s.no + "-" + (s.order.getAsJsonArray("finish_pic").size() + 1)
                + ".jpg";
        Orders.get().addPhoto(s.no, url, pic.bytes);
        return Reply.ok("上传成功");
    }

    /**
     * POST token/order/updateGoodsAmount: auth, orderNo, amount. A life-service price agreed with the
     * customer on site, before the work starts.
     */
    static JsonObject updateGoodsAmount(Request request, State state) {
        Step s = step(request, state);
        if (s.refusal != null) {
            return s.refusal;
        }
        if (!"4".equals(Orders.text(s.order, "order_type")) || !"1".equals(Orders.text(s.order, "is_arrival"))) {
            return Reply.refuse(WRONG_STEP);
        }
        if (!"0".equals(Orders.text(s.order, "is_dispatching"))) {
            return Reply.refuse(PRICE_LOCKED);
        }
        String amount = request.text("amount");
        if (!amount.matches("\\+?\\d+(\\.\\d{1,2})?") || Double.parseDouble(amount) <= 0) {
            return Reply.refuse(BAD_AMOUNT);
        }
        Orders.get().stage(s.no, "dispatching_amount", amount, "服务费议价为" + amount + "元");
        return Reply.ok("修改成功");
    }

    /** rows: the page asked for (page from 1, size rows), total: the number of all matching orders. */
    static JsonObject page(List<JsonObject> found, Request request) {
        int page = number(request.text("page"), 1);
        int size = number(request.text("size"), 10);
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * size; i >= 0 && i < found.size() && i < page * size; i++) {
            rows.add(found.get(i));
        }
        JsonObject reply = Reply.with(Reply.ok(""), "rows", rows);
        Reply.with(reply, "time", String.valueOf(System.currentTimeMillis() / 1000));
        return Reply.with(reply, "total", String.valueOf(found.size()));
    }

    /** Epoch seconds of a "yyyy-MM-dd HH:mm:ss" time, 0 for none. */
    static long seconds(String time) {
        try {
            return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.ROOT).parse(time).getTime() / 1000;
        } catch (java.text.ParseException e) {
            return 0;
        }
    }

    static int number(String text, int otherwise) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
