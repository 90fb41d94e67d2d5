// Stands in for the app's backend server, which cannot be had here.
// The order area: the order lists (available, the rider's own) and taking and carrying out orders, on the Orders store.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class OrderEndpoints {
    private OrderEndpoints() {
    }

    public static void register(Router router) {
        router.get("token/order/index", OrderEndpoints::index);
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
                if (canTake(m, Orders.text(o, "order_type"))) {
                    found.add(o);
                }
            }
        }
        return page(found, request);
    }

    /** Whether the rider's roles let him take an order of this type (bounty orders: any rider). */
    static boolean canTake(Member m, String orderType) {
        switch (orderType) {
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
