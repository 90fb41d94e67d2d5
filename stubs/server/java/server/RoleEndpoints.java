// Stands in for the app's backend server, which cannot be had here.
// Applications of an approved rider for one more role (token/member/auditEmployee), kept for review.
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A rider applies for one role (the field of that role set to "1"): is_dispatching 同城送, is_buy
 * 帮我买, is_courier 快递员, is_life 服务人员, is_truck 叫货车司机. The application waits for review;
 * the role itself is granted by the platform's staff, not here. Courier, service-staff and truck
 * applications carry the form's fields and photos.
 */
public final class RoleEndpoints {
    public static final String NO_ROLE = "请选择申请的身份";
    public static final String HAS_ROLE = "您已是该身份，无需申请";
    public static final String PENDING = "您的申请正在审核中，请耐心等待";
    public static final String INCOMPLETE = "申请资料不完整";
    public static final String APPLIED = "申请已提交，请等待审核";
    public static final String UNDER_REVIEW = "审核中";

    /** One application: the role's field name, the form's text fields and its photos' part names. */
    public static final class Application {
        public final String userid;
        public final String role;
        public final Map<String, String> fields = new LinkedHashMap<>();
        public final List<String> photos = new ArrayList<>();
        public String state = UNDER_REVIEW;

        Application(String userid, String role) {
            this.userid = userid;
            this.role = role;
        }
    }

    private static final List<Application> applications = new ArrayList<>();

    private RoleEndpoints() {
    }

    public static void register(Router router) {
        router.post("token/member/auditEmployee", RoleEndpoints::apply);
    }

    public static synchronized List<Application> applications(String userid) {
        List<Application> out = new ArrayList<>();
        for (Application a : applications) {
            if (a.userid.equals(userid)) {
                out.add(a);
            }
        }
        return out;
    }

    /** POST token/member/auditEmployee: auth, one role field "1", and the form of that role. */
    static JsonObject apply(Request request, State state) throws Exception {
        Member me = state.memberByAuth(request.text("auth"));
        if (me == null) {
            return Reply.sessionEnded();
        }
        String role = null;
        for (String r : AccountEndpoints.ROLES) {
            if (request.text(r).equals("1")) {
                if (role != null) {
                    return Reply.refuse(NO_ROLE);
                }
                role = r;
            }
        }
        if (role == null) {
            return Reply.refuse(NO_ROLE);
        }
        if ("1".equals(Member.class.getField(role).get(me))) {
            return Reply.refuse(HAS_ROLE);
        }
        String[] needed;
        switch (role) {
            case "is_courier":
                needed = new String[]{"city", "company_id", "office_id", "license"};
                break;
            case "is_life":
                needed = new String[]{"city", "facilitator_id", "license"};
                break;
            case "is_truck":
                needed = new String[]{"city", "truck_type", "plate_no", "driver_license", "driving_license",
                        "driving_license2", "car_pic"};
                break;
            default:
                needed = new String[0];
        }
        for (String n : needed) {
            if (request.text(n).isEmpty() && request.file(n) == null) {
                return Reply.refuse(INCOMPLETE);
            }
        }
        synchronized (RoleEndpoints.class) {
            for (Application a : applications) {
                if (a.userid.equals(me.userid) && a.role.equals(role) && a.state.equals(UNDER_REVIEW)) {
                    return Reply.refuse(PENDING);
                }
            }
            Application a = new Application(me.userid, role);
            for (Map.Entry<String, String> f : request.fields().entrySet()) {
                if (!f.getKey().equals("auth") && !f.getKey().equals("version_number")) {
                    a.fields.put(f.getKey(), f.getValue());
                }
            }
            a.photos.addAll(request.files().keySet());
            applications.add(a);
        }
        return Reply.ok(APPLIED);
    }
}
