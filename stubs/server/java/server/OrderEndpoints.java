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
        String since = request.text("startTime");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : Orders.get().list(Orders.AVAILABLE, null, "5", null)) {
            if (since.isEmpty() || Orders.text(o, "add_time").compareTo(since) >= 0) {
                found.add(o);
            }
        }
        return page(found, request);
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
        return Reply.with(reply, "total", String.valueOf(found.size()));
    }

    private static int number(String text, int otherwise) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
