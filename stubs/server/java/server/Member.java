// Stands in for the app's backend server, which cannot be had here.
// One rider account as the server keeps it; loaded from seed.json, changed by the endpoints.
package server;

import com.google.gson.JsonObject;

/**
 * Field names are the JSON names the app's EmployeeData bean reads (role flags and audit state as
 * "0"/"1" strings, a few numeric states as ints), plus the server-side fields password and auth.
 * Every String defaults to a value, so a member missing from the seed never answers null.
 */
public final class Member {
    public String userid = "";
    public String mobile = "";
    /** Server side only. */
    public String password = "";
    /** Server side only: the session token handed out at login; "" while none is issued. */
    public String auth = "";

    public String realname = "";
    public String sex = "";
    public String age = "";
    public String description = "";
    public String head_img = "";
    public String lv = "1";
    public String integration = "0";

    /**
     * Audit of the rider application: "" never applied, "0" registration not completed, "1" under
     * review, "2" approved (the only state in which the app lets the rider in), "3" refused.
     */
    public String is_audit = "";
    public String is_work = "0";
    public String is_assigned = "0";
    public String is_truck = "0";
    public String is_buy = "0";
    public String is_life = "0";
    public String is_courier = "0";
    public String is_dispatching = "0";
    public int is_auto_agree_exchang;
    public int life_status;
    public int hand_deposit;
    public int is_open_deposit;
    public int truck_montly_fee_time_status;
    public String truck_montly_fee_time_text = "";
    public int truck_type;
    public String truck_type_text = "";
    public String plate_no = "";
    public String car_pic = "";
    public String driver_license = "";
    public String driving_license = "";
    public String driving_license2 = "";

    public String balance = "0.00";
    public String total_balance = "0.00";
    public String gift_balance = "0.00";

    public String district = "";
    public String distance = "";
    public String d_distance = "";
    public String distance_city = "";
    public String distance_district = "";
    public String distance_province = "";

    /** "1" while the rider has an order in progress (kept by the order endpoints). */
    public String isOrder = "0";

    /** The "employee" object of a LoginResponseData: the profile without server-side fields. */
    public JsonObject employee() {
        JsonObject o = Response.GSON.toJsonTree(this).getAsJsonObject();
        o.remove("password");
        o.remove("auth");
        o.remove("isOrder");
        return o;
    }

    /** The "info" object of a LoginResponseData: the account data the app reads there. */
    public JsonObject info() {
        JsonObject o = new JsonObject();
        o.addProperty("userid", userid);
        o.addProperty("mobile", mobile);
        o.addProperty("sex", sex);
        o.addProperty("integration", integration);
        o.addProperty("is_courier", is_courier);
        o.addProperty("is_dispatching", is_dispatching);
        return o;
    }
}
