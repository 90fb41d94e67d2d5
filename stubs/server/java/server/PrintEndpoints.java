// Stands in for the app's backend server, which cannot be had here.
// The waybill area: the waybill of an order (Token/Order/print_waybill), made from the Orders store, the rider who
// took the order and the waybill settings in server/seed-print.json (copies by order type, payment texts, which
// orders may be printed).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;


public final class PrintEndpoints {
    public static final String NO_ORDER = "订单不存在";
    public static final String NOT_YOURS = "只能打印自己承接的订单";
    public static final String NOT_PRINTABLE = "该订单不支持打印运单";

    private static JsonObject settings;

    private PrintEndpoints() {
    }

    public static void register(Router router) {
        load();
        router.post("Token/Order/print_waybill", PrintEndpoints::waybill);
    }

    /**
     * POST Token/Order/print_waybill, multipart auth, orderNo: the waybill (info) of an order the rider took and
     * may print. Its copies (tip_arr) follow the order type; its QR code carries the order number; the loading and
     * unloading contacts are the order's points (its origin or destination alone when it has none).
     */
    static JsonObject waybill(Request request, State state) {
        Member m = state.memberByAuth(request.text("auth"));
        if (m == null) {
            return Reply.sessionEnded();
        }
        Orders orders = Orders.get();
        JsonObject o = orders.find(request.text("orderNo"));
        if (o == null) {
            return Reply.refuse(NO_ORDER);
        }
        o = orders.view(o);
        if (!m.userid.equals(Orders.text(o, "accept_userid"))) {
            return Reply.refuse(NOT_YOURS);
        }
        if (!"1".equals(Orders.text(o, "is_can_print"))) {
            return Reply.refuse(NOT_PRINTABLE);
        }
        String type = Orders.text(o, "order_type");
        JsonObject w = new JsonObject();
        w.addProperty("order_type", type);
        w.addProperty("qrcode_str", Orders.text(o, "order_no"));
        w.addProperty("print_time", Orders.time(System.currentTimeMillis() / 1000));
        w.addProperty("add_time", Orders.text(o, "add_time"));
        w.addProperty("accept_username", Orders.text(o, "accept_username"));
        w.addProperty("company_name", Orders.text(o, "3".equals(type) ? "express_company" : "company_name"));
        w.addProperty("facilitator_type", Orders.text(o, "charging"));
        w.addProperty("item_type", Orders.text(o, "typeName"));
        JsonElement payText = settings.getAsJsonObject("pay_types").get(Orders.text(o, "payType"));
        w.addProperty("payType", payText == null ? "" : payText.getAsString());
        w.addProperty("plate_no", m.plate_no);
        for (String side : new String[]{"origin", "destination"}) {
            w.addProperty(side + "_name", Orders.text(o, side + "_name"));
            w.addProperty(side + "_mobile", Orders.text(o, side + "_mobile"));
            w.addProperty(side + "_address", Orders.text(o, side + "_address") + Orders.text(o, side + "_house"));
            w.add(side + "_address_list", contacts(o, side));
        }
        w.addProperty("message", Orders.text(o, "message"));
        StringBuilder items = new StringBuilder();
        int count = 0;
        String store = "";
        for (JsonElement e : o.getAsJsonArray("item")) {
            JsonObject item = e.getAsJsonObject();
            items.append(items.length() == 0 ? "" : "，").append(Orders.text(item, "item_title"))
                    .append("×").append(Orders.text(item, "item_num"));
            count += Integer.parseInt(Orders.text(item, "item_num").isEmpty() ? "0" : Orders.text(item, "item_num"));
            store = store.isEmpty() ? Orders.text(item, "storeName") : store;
        }
        w.addProperty("items_text", items.toString());
        w.addProperty("item_num", String.valueOf(count));
        w.addProperty("item_weight", Orders.text(o, "item_weight"));
        w.addProperty("buy_way", store.isEmpty() ? "就近购买" : "指定商家：" + store);
        w.addProperty("distance", Orders.text(o, "distance"));
        w.addProperty("total_amount", Orders.text(o, "total_amount"));
        w.addProperty("goods_amount", Orders.text(o, "goods_amount"));
        w.addProperty("advance_amount", Orders.text(o, "advance_amount"));
        JsonElement copies = settings.getAsJsonObject("copies").get(type);
        w.add("tip_arr", copies == null ? new JsonArray() : copies.deepCopy());
        return Reply.with(Reply.ok(""), "info", w);
    }

    /** The order's points on one side (name, tel, address), or its one contact on that side. */
    private static JsonArray contacts(JsonObject o, String side) {
        JsonArray list = new JsonArray();
        JsonElement points = o.get(side + "_point");
        if (points != null && points.isJsonArray() && points.getAsJsonArray().size() > 0) {
            for (JsonElement p : points.getAsJsonArray()) {
                JsonObject point = p.getAsJsonObject();
                list.add(contact(Orders.text(point, "name"), Orders.text(point, "tel"),
                        Orders.text(point, "address") + Orders.text(point, "address_house")));
            }
        } else {
            list.add(contact(Orders.text(o, side + "_name"), Orders.text(o, side + "_mobile"),
                    Orders.text(o, side + "_address") + Orders.text(o, side + "_house")));
        }
        return list;
    }

    private static JsonObject contact(String name, String tel, String address) {
        JsonObject c = new JsonObject();
        c.addProperty("name", name);
        c.addProperty("tel", tel);
        c.addProperty("address", address);
        return c;
    }

    /** Reads the settings and marks the printable orders in the store (is_can_print, which the details show). */
    private static synchronized void load() {
        if (settings != null) {
            return;
        }
        settings = State.seed("seed-print.json");
        for (JsonElement no : settings.getAsJsonArray("printable")) {
            Orders.get().stage(no.getAsString(), "is_can_print", "1", null);
        }
    }
}
