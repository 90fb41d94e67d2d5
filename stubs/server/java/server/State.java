// Stands in for the app's backend server, which cannot be had here.
// The server's in-memory data, loaded once from the class-path resource server/seed.json.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Members, sessions, SMS codes and releases. The server runs one request at a time against this
 * object (StubServer locks it), and its methods are synchronized so tests may read it too.
 */
public final class State {
    /** An app release offered by the version check. */
    public static final class Release {
        public String os = "android";
        public String latest = "";
        /** Clients older than this must update (is_auto "1"). */
        public String min_supported = "";
        /** Path under the server's base URL where the package is served. */
        public String file = "";
        public String notes = "";
    }

    private static final class SmsCode {
        final String code;
        final long expiresAt;

        SmsCode(String code, long expiresAt) {
            this.code = code;
            this.expiresAt = expiresAt;
        }
    }

    private static State instance;

    private final List<Member> members = new ArrayList<>();
    private final List<Release> releases = new ArrayList<>();
    private final Map<String, SmsCode> codes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    public final int smsCodeLength;
    /** Seconds the app must wait before asking for another code (VerificationCode.time). */
    public final int smsResendSeconds;
    public final int smsValidSeconds;
    /** How many available orders the app shows at once (LoginResponseData.order_accept_show_num). */
    public final String orderAcceptShowNum;

    private State(JsonObject seed) {
        for (JsonElement e : seed.getAsJsonArray("members")) {
            members.add(Response.GSON.fromJson(e, Member.class));
        }
        for (JsonElement e : seed.getAsJsonArray("releases")) {
            releases.add(Response.GSON.fromJson(e, Release.class));
        }
        JsonObject settings = seed.getAsJsonObject("settings");
        smsCodeLength = settings.get("sms_code_length").getAsInt();
        smsResendSeconds = settings.get("sms_resend_seconds").getAsInt();
        smsValidSeconds = settings.get("sms_valid_seconds").getAsInt();
        orderAcceptShowNum = settings.get("order_accept_show_num").getAsString();
    }

    public static synchronized State get() {
        if (instance == null) {
            instance = new State(seed("seed.json"));
        }
        return instance;
    }

    /** A seed file of the stand-in (stubs/server/resources/server), read whole. */
    static JsonObject seed(String name) {
        try (InputStream in = State.class.getResourceAsStream("/server/" + name)) {
            if (in == null) {
                throw new IllegalStateException("server/" + name + " is not on the class path");
            }
            return new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException("cannot read server/" + name, e);
        }
    }

    public synchronized Member memberByMobile(String mobile) {
        for (Member m : members) {
            if (m.mobile.equals(mobile)) {
                return m;
            }
        }
        return null;
    }

    /** A new member (registration) with the next free userid, not yet applied as a rider. */
    public synchronized Member addMember(String mobile, String password) {
        int last = 0;
        for (Member m : members) {
            last = Math.max(last, Integer.parseInt(m.userid));
        }
        Member m = new Member();
        m.userid = String.valueOf(last + 1);
        m.mobile = mobile;
        m.password = password;
        members.add(m);
        return m;
    }

    public synchronized Member memberByUserid(String userid) {
        for (Member m : members) {
            if (m.userid.equals(userid)) {
                return m;
            }
        }
        return null;
    }

    /** The member holding this session token, or null for a token never issued or no longer valid. */
    public synchronized Member memberByAuth(String auth) {
        if (auth == null || auth.isEmpty()) {
            return null;
        }
        for (Member m : members) {
            if (m.auth.equals(auth)) {
                return m;
            }
        }
        return null;
    }

    /** The member's session token, issued now when the member has none. */
    public synchronized String session(Member m) {
        if (m.auth.isEmpty()) {
            m.auth = randomHex(16);
        }
        return m.auth;
    }

    /** Makes a new code of this type for this phone, replacing an earlier one, and returns it. */
    public synchronized String issueCode(String mobile, String type) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < smsCodeLength; i++) {
            code.append(random.nextInt(10));
        }
        codes.put(type + ":" + mobile, new SmsCode(code.toString(),
                System.currentTimeMillis() + smsValidSeconds * 1000L));
        return code.toString();
    }

    /** The code last sent to this phone for this type, or null (what the phone's owner would read). */
    public synchronized String lastCode(String mobile, String type) {
        SmsCode c = codes.get(type + ":" + mobile);
        return c == null ? null : c.code;
    }

    /** True when the code is the one sent and still valid; a matching code is used up. */
    public synchronized boolean useCode(String mobile, String type, String code) {
        SmsCode c = codes.get(type + ":" + mobile);
        if (c == null || System.currentTimeMillis() > c.expiresAt || !c.code.equals(code)) {
            return false;
        }
        codes.remove(type + ":" + mobile);
        return true;
    }

    public synchronized Release release(String os) {
        for (Release r : releases) {
            if (r.os.equalsIgnoreCase(os)) {
                return r;
            }
        }
        return null;
    }

    public synchronized List<Release> releases() {
        return new ArrayList<>(releases);
    }

    public synchronized List<Member> members() {
        return new ArrayList<>(members);
    }

    private String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }
}
