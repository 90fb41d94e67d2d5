// Stands in for the app's backend server, which cannot be had here.
// The account area: SMS codes, login, registration, passwords, the profile behind an auth and its
// edits, operation guides, the rider application (with the lists it offers and its
// uploaded photos), the version check and its download.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class AccountEndpoints {
    public static final String CODE_SENT = "验证码已发送";
    public static final String BAD_MOBILE = "请输入正确的手机号码";
    public static final String UNKNOWN_MOBILE = "该手机号未注册";
    public static final String MOBILE_TAKEN = "该手机号已注册";
    public static final String BAD_CODE_TYPE = "验证码类型错误";
    public static final String NO_PASSWORD = "请输入密码";
    public static final String WRONG_PASSWORD = "密码错误";
    public static final String WRONG_CODE = "验证码错误或已失效";
    public static final String LOGGED_IN = "登录成功";
    /** Refusals for a rider not (yet) approved; the app matches the first three word for word. */
    public static final String NOT_APPLIED = "请注册成为配送员";
    public static final String NOT_COMPLETED = "注册未完成";
    public static final String REFUSED = "审核未通过";
    public static final String UNDER_REVIEW = "资料审核中，请耐心等待";
    public static final String NO_RELEASE = "暂无版本信息";
    public static final String REGISTERED = "注册成功，请登录";
    public static final String SHORT_PASSWORD = "密码不能少于6位";
    public static final String PASSWORD_RESET = "密码重置成功，请使用新密码登录";
    public static final String WRONG_OLD_PASSWORD = "旧密码错误";
    public static final String PASSWORD_CHANGED = "密码修改成功";
    public static final String PROFILE_SAVED = "修改成功";
    public static final String NOTHING_TO_SAVE = "没有要修改的资料";
    public static final String BAD_VALUE = "资料格式不正确";
    public static final String NO_PROMOTER = "推广码不存在，请核对后重新填写";
    public static final String APPLIED = "资料提交成功，请等待审核";
    public static final String ALREADY_APPROVED = "您已是认证配送员，无需重复提交";
    public static final String MISSING_PHOTO = "请上传完整的证件照片";
    public static final String MISSING_FIELD = "请填写完整的个人信息";
    /** The roles a rider application may ask for (the app's RoleSheet). */
    static final String[] ROLES = {"is_dispatching", "is_buy", "is_courier", "is_life", "is_truck"};

    private AccountEndpoints() {
    }

    public static void register(Router router) {
        router.get("token/index/getCode", AccountEndpoints::getCode);
        router.post("token/index/login", AccountEndpoints::login);
        router.get("token/member/employee", AccountEndpoints::employee);
        // Api.getVersion goes through the plain Gson service to this path ...
        router.getPlain("token/Notify/version", AccountEndpoints::version);
        // ... and Api.getVersion2 through the encrypting one to this path.
        router.get("token/index/version", AccountEndpoints::version);
        router.post("token/index/register", AccountEndpoints::registerMember);
        router.post("token/index/forget", AccountEndpoints::forget);
        router.post("token/member/password", AccountEndpoints::password);
        router.post("token/member/updateProfile", AccountEndpoints::updateProfile);
        router.post("token/index/guide_lists", AccountEndpoints::guides);
        router.get("token/index/get_promote_info", AccountEndpoints::promoteInfo);
        router.post("token/member/getFacilitator", AccountEndpoints::facilitators);
        router.post("token/member/getFacilitatorType", AccountEndpoints::facilitatorTypes);
        router.post("token/member/getCompany", AccountEndpoints::companies);
        router.post("token/member/getOffice", AccountEndpoints::offices);
        router.post("token/member/getTruckType", AccountEndpoints::truckTypes);
        router.post("token/member/dispatching", AccountEndpoints::apply);
        router.raw("GET", "uploads/file", (request, state) -> storedFile(request));
        for (State.Release release : State.get().releases()) {
            router.raw("GET", release.file, (request, state) -> download(release));
        }
    }

    /** GET token/index/getCode?mobile=&type= (login, forget or register). */
    static JsonObject getCode(Request request, State state) {
        String mobile = request.text("mobile");
        String type = request.text("type");
        if (!mobile.matches("1\\d{10}")) {
            return Reply.refuse(BAD_MOBILE);
        }
        boolean known = state.memberByMobile(mobile) != null;
        if (type.equals("login") || type.equals("forget")) {
            if (!known) {
                return Reply.refuse(UNKNOWN_MOBILE);
            }
        } else if (type.equals("register")) {
            if (known) {
                return Reply.refuse(MOBILE_TAKEN);
            }
        } else {
            return Reply.refuse(BAD_CODE_TYPE);
        }
        String code = state.issueCode(mobile, type);
        // What the SMS gateway would deliver to the phone.
        System.out.println("[stub-server] SMS to " + mobile + ": 您的验证码是" + code + "（" + type + "），"
                + state.smsValidSeconds / 60 + "分钟内有效");
        return Reply.with(Reply.ok(CODE_SENT), "time", state.smsResendSeconds);
    }

    /** POST token/index/login, multipart: mobile with password, or mobile with yzcode (SMS code). */
    static JsonObject login(Request request, State state) {
        String mobile = request.text("mobile");
        String password = request.text("password");
        String yzcode = request.text("yzcode");
        Member m = state.memberByMobile(mobile);
        if (m == null) {
            return Reply.refuse(UNKNOWN_MOBILE);
        }
        if (!yzcode.isEmpty()) {
            if (!state.useCode(mobile, "login", yzcode)) {
                return Reply.refuse(WRONG_CODE);
            }
        } else if (password.isEmpty()) {
            return Reply.refuse(NO_PASSWORD);
        } else if (!password.equals(m.password)) {
            return Reply.refuse(WRONG_PASSWORD);
        }
        state.session(m);
        JsonObject reply;
        switch (m.is_audit) {
            case "2":
                reply = Reply.ok(LOGGED_IN);
                break;
            case "":
                reply = Reply.refuse(NOT_APPLIED);
                break;
            case "0":
                reply = Reply.refuse(NOT_COMPLETED);
                break;
            case "3":
                reply = Reply.refuse(REFUSED);
                break;
            default:
                reply = Reply.refuse(UNDER_REVIEW);
                break;
        }
        // A rider not yet approved still gets the session, to complete the application with it.
        return account(reply, m, state);
    }

    /** POST token/index/register: mobile, yzcode (a "register" SMS code), password. */
    static JsonObject registerMember(Request request, State state) {
        String mobile = request.text("mobile");
        String password = request.text("password");
        if (!mobile.matches("1\\d{10}")) {
            return Reply.refuse(BAD_MOBILE);
        }
        if (state.memberByMobile(mobile) != null) {
            return Reply.refuse(MOBILE_TAKEN);
        }
        if (password.length() < 6) {
            return Reply.refuse(SHORT_PASSWORD);
        }
        if (!state.useCode(mobile, "register", request.text("yzcode"))) {
            return Reply.refuse(WRONG_CODE);
        }
        Member m = state.addMember(mobile, password);
        state.session(m);
        return account(Reply.ok(REGISTERED), m, state);
    }

    /** POST token/index/forget: mobile, yzcode (a "forget" SMS code), the new password. */
    static JsonObject forget(Request request, State state) {
        String mobile = request.text("mobile");
        String password = request.text("password");
        Member m = state.memberByMobile(mobile);
        if (m == null) {
            return Reply.refuse(UNKNOWN_MOBILE);
        }
        if (password.length() < 6) {
            return Reply.refuse(SHORT_PASSWORD);
        }
        if (!state.useCode(mobile, "forget", request.text("yzcode"))) {
            return Reply.refuse(WRONG_CODE);
        }
        m.password = password;
        return Reply.ok(PASSWORD_RESET);
    }

    /** POST token/member/password: auth, oldPassword, password. */
    static JsonObject password(Request request, State state) {
        Member m = state.memberByAuth(request.text("auth"));
        if (m == null) {
            return Reply.sessionEnded();
        }
        String password = request.text("password");
        if (!request.text("oldPassword").equals(m.password)) {
            return Reply.refuse(WRONG_OLD_PASSWORD);
        }
        if (password.length() < 6) {
            return Reply.refuse(SHORT_PASSWORD);
        }
        m.password = password;
        return Reply.ok(PASSWORD_CHANGED);
    }

    /**
     * POST token/member/updateProfile: auth and any of head_img (a file), description, age, sex,
     * life_status (a life-service rider's 1/2/3) and is_auto_agree_exchang (0/1). Every value is
     * checked before any is saved.
     */
    static JsonObject updateProfile(Request request, State state) {
        Member m = state.memberByAuth(request.text("auth"));
        if (m == null) {
            return Reply.sessionEnded();
        }
        String description = request.param("description");
        String age = request.param("age");
        String sex = request.param("sex");
        String lifeStatus = request.param("life_status");
        String autoAgree = request.param("is_auto_agree_exchang");
        String assigned = request.param("is_assigned");
        Request.Part head = request.file("head_img");
        if (description == null && age == null && sex == null && lifeStatus == null && autoAgree == null
                && assigned == null && head == null) {
            return Reply.refuse(NOTHING_TO_SAVE);
        }
        if ((description != null && (description.trim().isEmpty() || description.trim().length() > 100))
                || (age != null && !(age.matches("\\d{1,3}") && Integer.parseInt(age) >= 18 && Integer.parseInt(age) <= 80))
                || (sex != null && !sex.equals("男") && !sex.equals("女"))
                || (lifeStatus != null && !(lifeStatus.matches("[123]") && "1".equals(m.is_life)))
                || (autoAgree != null && !autoAgree.matches("[01]"))
                || (assigned != null && !assigned.matches("[01]"))
                || (head != null && head.bytes.length == 0)) {
            return Reply.refuse(BAD_VALUE);
        }
        if (description != null) {
            m.description = description.trim();
        }
        if (age != null) {
            m.age = age;
        }
        if (sex != null) {
            m.sex = sex;
        }
        if (lifeStatus != null) {
            m.life_status = Integer.parseInt(lifeStatus);
        }
        if (autoAgree != null) {
            m.is_auto_agree_exchang = Integer.parseInt(autoAgree);
        }
        if (assigned != null) {
            m.is_assigned = assigned;
        }
        if (head != null) {
            m.head_img = fileUrl(request, AccountData.get().store(head));
        }
        return Reply.ok(PROFILE_SAVED);
    }

    /** POST token/index/guide_lists: auth; every operation guide with its page URLs, as data. */
    static JsonObject guides(Request request, State state) {
        if (state.memberByAuth(request.text("auth")) == null) {
            return Reply.sessionEnded();
        }
        JsonArray guides = AccountData.get().guides();
        for (JsonElement g : guides) {
            JsonArray urls = new JsonArray();
            for (JsonElement p : g.getAsJsonObject().getAsJsonArray("pics")) {
                urls.add(fileUrl(request, p.getAsString()));
            }
            g.getAsJsonObject().add("pics", urls);
        }
        return Reply.with(Reply.ok(""), "data", guides);
    }

    /** GET token/index/get_promote_info?code= : whose promote code it is, as data.msg. */
    static JsonObject promoteInfo(Request request, State state) {
        String userid = AccountData.get().promoter(request.text("code"));
        Member promoter = userid == null ? null : state.memberByUserid(userid);
        JsonObject data = new JsonObject();
        if (promoter == null) {
            data.addProperty("msg", NO_PROMOTER);
            return Reply.with(Reply.refuse(NO_PROMOTER), "data", data);
        }
        String mobile = promoter.mobile;
        data.addProperty("msg", "推广人：" + promoter.realname + "（" + mobile.substring(0, 3) + "****"
                + mobile.substring(7) + "），确认无误请点击下一步");
        return Reply.with(Reply.ok(""), "data", data);
    }

    /** POST token/member/getFacilitator: auth, city ("省/市" as the app sends it). */
    static JsonObject facilitators(Request request, State state) {
        if (state.memberByAuth(request.text("auth")) == null) {
            return Reply.sessionEnded();
        }
        String city = request.text("city");
        city = city.substring(city.lastIndexOf('/') + 1);
        return Reply.with(Reply.ok(""), "data", AccountData.get().facilitators(city));
    }

    /** POST token/member/getFacilitatorType: auth, fid (a facilitator); its skills as data. */
    static JsonObject facilitatorTypes(Request request, State state) {
        if (state.memberByAuth(request.text("auth")) == null) {
            return Reply.sessionEnded();
        }
        JsonObject f = AccountData.get().facilitator(request.text("fid"));
        return Reply.with(Reply.ok(""), "data", f == null ? new JsonArray() : f.getAsJsonArray("skills"));
    }

    /** POST token/member/getCompany: auth; the express companies a courier may join. */
    static JsonObject companies(Request request, State state) {
        if (state.memberByAuth(request.text("auth")) == null) {
            return Reply.sessionEnded();
        }
        return Reply.with(Reply.ok(""), "data", AccountData.get().companies());
    }

    /** POST token/member/getOffice: auth, company_id; the company's offices. */
    static JsonObject offices(Request request, State state) {
        if (state.memberByAuth(request.text("auth")) == null) {
            return Reply.sessionEnded();
        }
        JsonArray offices = AccountData.get().offices(request.text("company_id"));
        return Reply.with(Reply.ok(""), "data", offices == null ? new JsonArray() : offices);
    }

    /** POST token/member/getTruckType: auth; the truck types. */
    static JsonObject truckTypes(Request request, State state) {
        if (state.memberByAuth(request.text("auth")) == null) {
            return Reply.sessionEnded();
        }
        return Reply.with(Reply.ok(""), "data", AccountData.get().truckTypes());
    }

    /**
     * POST token/member/dispatching: the rider application of the session's member. Text parts
     * realname, mobile, urgency_name, urgency_mobile, city, id_card_no, promote_code, description,
     * the role flags (exactly one "1"), facilitator_id / facilitator_type (life service),
     * company_id / office_id (courier), truck_type / plate_no (truck); photo parts head_img,
     * id_card_1, id_card_2 and license, or for a truck driver driver_license, driving_license,
     * driving_license2 and car_pic. The member is then under review (is_audit "1").
     */
    static JsonObject apply(Request request, State state) {
        Member m = state.memberByAuth(request.text("auth"));
        if (m == null) {
            return Reply.sessionEnded();
        }
        if ("2".equals(m.is_audit)) {
            return Reply.refuse(ALREADY_APPROVED);
        }
        String role = null;
        for (String r : ROLES) {
            if ("1".equals(request.text(r))) {
                role = role == null ? r : "";
            }
        }
        boolean truck = "is_truck".equals(role);
        String[] photos = truck
                ? new String[]{"head_img", "id_card_1", "id_card_2", "driver_license", "driving_license", "driving_license2", "car_pic"}
                : new String[]{"head_img", "id_card_1", "id_card_2", "license"};
        for (String photo : photos) {
            Request.Part part = request.file(photo);
            if (part == null || part.bytes.length == 0) {
                return Reply.refuse(MISSING_PHOTO);
            }
        }
        String[] required = {"realname", "urgency_name", "urgency_mobile", "city", "id_card_no", "description"};
        for (String field : required) {
            if (request.text(field).isEmpty()) {
                return Reply.refuse(MISSING_FIELD);
            }
        }
        if (role == null || role.isEmpty()
                || ("is_life".equals(role) && (AccountData.get().facilitator(request.text("facilitator_id")) == null
                        || request.text("facilitator_type").isEmpty()))
                || ("is_courier".equals(role) && AccountData.get().offices(request.text("company_id")) == null)
                || (truck && (AccountData.get().truckTypeName(request.text("truck_type")) == null
                        || request.text("plate_no").isEmpty()))) {
            return Reply.refuse(MISSING_FIELD);
        }
        JsonObject application = new JsonObject();
        for (java.util.Map.Entry<String, String> field : request.fields().entrySet()) {
            if (!field.getKey().equals("auth")) {
                application.addProperty(field.getKey(), field.getValue());
            }
        }
        for (String photo : photos) {
            application.addProperty(photo, AccountData.get().store(request.file(photo)));
        }
        AccountData.get().application(m.userid, application);
        m.realname = request.text("realname");
        m.description = request.text("description");
        for (String r : ROLES) {
            setRole(m, r, r.equals(role) ? "1" : "0");
        }
        m.head_img = fileUrl(request, application.get("head_img").getAsString());
        if (truck) {
            m.truck_type = Integer.parseInt(request.text("truck_type"));
            m.truck_type_text = AccountData.get().truckTypeName(request.text("truck_type"));
            m.plate_no = request.text("plate_no");
            m.driver_license = fileUrl(request, application.get("driver_license").getAsString());
            m.driving_license = fileUrl(request, application.get("driving_license").getAsString());
            m.driving_license2 = fileUrl(request, application.get("driving_license2").getAsString());
            m.car_pic = fileUrl(request, application.get("car_pic").getAsString());
        }
        m.is_audit = "1";
        return Reply.ok(APPLIED);
    }

    /** GET uploads/file?name= : a stored file (uploaded photo, guide page). */
    static Response storedFile(Request request) {
        AccountData.StoredFile file = AccountData.get().file(request.text("name"));
        if (file == null) {
            return Response.error(404, "no such file");
        }
        return Response.file(file.contentType, file.bytes);
    }

    private static String fileUrl(Request request, String name) {
        return request.baseUrl + "uploads/file?name=" + name;
    }

    private static void setRole(Member m, String role, String value) {
        switch (role) {
            case "is_dispatching":
                m.is_dispatching = value;
                break;
            case "is_buy":
                m.is_buy = value;
                break;
            case "is_courier":
                m.is_courier = value;
                break;
            case "is_life":
                m.is_life = value;
                break;
            default:
                m.is_truck = value;
                break;
        }
    }

    /** GET token/member/employee?auth= : the profile of the session's member. */
    static JsonObject employee(Request request, State state) {
        Member m = state.memberByAuth(request.text("auth"));
        if (m == null) {
            return Reply.sessionEnded();
        }
        return account(Reply.ok(""), m, state);
    }

    /** The fields of a LoginResponseData besides the envelope. */
    private static JsonObject account(JsonObject reply, Member m, State state) {
        Reply.with(reply, "auth", m.auth);
        Reply.with(reply, "isOrder", m.isOrder);
        Reply.with(reply, "order_accept_show_num", state.orderAcceptShowNum);
        Reply.with(reply, "attendance_status_text", "1".equals(m.is_work) ? "上班中" : "休息中");
        Reply.with(reply, "employee", m.employee());
        return Reply.with(reply, "info", m.info());
    }

    /**
     * Version check: the release for the query's os ("android" when absent). is_auto is "1" (forced)
     * when the client's version, sent by the app as the "version" query parameter or the
     * "appversion" header, is older than the release's min_supported.
     */
    static JsonObject version(Request request, State state) {
        String os = request.text("os");
        State.Release release = state.release(os.isEmpty() ? "android" : os);
        if (release == null) {
            return Reply.with(Reply.refuse(NO_RELEASE), "info", "");
        }
        String client = request.text("version");
        if (client.isEmpty() && request.header("appversion") != null) {
            client = request.header("appversion").trim();
        }
        boolean forced = !client.isEmpty() && compareVersions(client, release.min_supported) < 0;
        JsonObject reply = Reply.ok("");
        Reply.with(reply, "info", release.latest);
        Reply.with(reply, "is_auto", forced ? "1" : "0");
        Reply.with(reply, "url", request.baseUrl + release.file);
        return Reply.with(reply, "desc", release.notes);
    }

    /** The package a release's url points at: an archive carrying the release's version and notes. */
    static Response download(State.Release release) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("assets/release.txt"));
            zip.write(("version=" + release.latest + "\nnotes=" + release.notes + "\n")
                    .getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return Response.file("application/vnd.android.package-archive", bytes.toByteArray());
    }

    /** Compares dotted version names number by number ("3.3.10" is newer than "3.3.9"). */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? number(x[i]) : 0;
            int q = i < y.length ? number(y[i]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    private static int number(String s) {
        String digits = s.replaceAll("\\D.*$", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
