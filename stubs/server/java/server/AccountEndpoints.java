// Stands in for the app's backend server, which cannot be had here.
// The account area: SMS codes, login, the profile behind an auth, the version check and its download.
package server;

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
