/*
 * Calls the Api singleton's account endpoints directly, as the screens do, and blocks on each
 * RxJava observable with toBlocking().first(). StubServer is started once for the class. The tests
 * cover password login and the auth lookup that follows it, a wrong password, SMS code login and
 * the version check with a download of the release it names. Expected values come from
 * server.State and AccountEndpoints, so the assertions follow the server's own data rather than
 * literals.
 */
package com.calvatec.one.step.city.distribution.api;

import com.calvatec.one.step.city.distribution.bean.VerificationCode;
import com.calvatec.one.step.city.distribution.bean.json.LoginResponseData;
import com.calvatec.one.step.city.distribution.bean.json.VersionData;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import server.AccountEndpoints;
import server.State;
import server.StubServer;

import static com.calvatec.one.step.city.distribution.AppDriver.RIDER;
import static com.calvatec.one.step.city.distribution.AppDriver.RIDER_PASSWORD;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The account calls through Api, as the screens make them, against the server stand-in
 * (stubs/server). The approved rider, AppDriver.RIDER, is seeded in stubs/server/resources/server/seed.json.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiTest {

    /** Runs before Constant and Api load, so Constant.API picks up the server's "api.url". */
    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    /**
     * Builds a multipart map from alternating name and value arguments; for example
     * parts("mobile", m, "password", p) gives two entries. It expects an even count, since each
     * step reads namesAndValues[i + 1].
     */
    private static Map<String, RequestBody> parts(String... namesAndValues) {
        Map<String, RequestBody> map = new HashMap<>();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            map.put(namesAndValues[i], RequestBody.create(MediaType.parse("multipart/form-data"), namesAndValues[i + 1]));
        }
        return map;
    }

    private static LoginResponseData login(String... namesAndValues) {
        // Blocks the test thread until the login observable emits, and takes its first item as the
        // response.
        return Api.getInstance().login(parts(namesAndValues)).toBlocking().first();
    }

    @Test
    public void passwordLoginGivesAnAuthThatAnswersEmployee() {
        LoginResponseData login = login("mobile", RIDER, "password", RIDER_PASSWORD);
        // Status 0 is what these responses carry on success; the refusal cases below assert a
        // nonzero status.
        assertEquals(0, login.getStatus());
        assertFalse(login.getAuth().isEmpty());
        // The seeded approved rider carries is_audit "2"; the SMS login test checks the same
        // value.
        assertEquals("2", login.getEmployee().getIs_audit());
        assertEquals(RIDER, login.getInfo().getMobile());

        // Uses the auth just issued, so this proves that the session the server created can be
        // looked up again by the same user id.
        LoginResponseData me = Api.getInstance().getInformationByAuth(login.getAuth()).toBlocking().first();
        assertEquals(0, me.getStatus());
        assertEquals(login.getEmployee().getUserid(), me.getEmployee().getUserid());

        // An auth the server never issued must come back refused, with an error code containing
        // "logout".
        LoginResponseData stranger = Api.getInstance().getInformationByAuth("no-such-session").toBlocking().first();
        assertNotEquals(0, stranger.getStatus());
        assertTrue(stranger.getErrorCode().contains("logout"));
    }

    @Test
    public void wrongPasswordGetsTheRefusal() {
        LoginResponseData login = login("mobile", RIDER, "password", RIDER_PASSWORD + "x");
        assertNotEquals(0, login.getStatus());
        assertEquals(AccountEndpoints.WRONG_PASSWORD, login.getMessage());
    }

    @Test
    public void smsLoginWorksWithTheSentCodeOnly() {
        VerificationCode sent = Api.getInstance().getCode("login", RIDER).toBlocking().first();
        assertEquals(0, sent.getStatus());
        assertTrue(sent.getTime() > 0);
        // The test reads the code the server recorded for this mobile and purpose, rather than
        // receiving any SMS.
        String code = State.get().lastCode(RIDER, "login");
        assertNotNull(code);
        // Builds a code that differs from the sent one only in its first digit. If the sent code
        // starts with 9, that digit becomes 0; otherwise it becomes 9. So "912345" gives "012345",
        // and "345678" gives "945678".
        String other = (code.charAt(0) == '9' ? "0" : "9") + code.substring(1);

        LoginResponseData wrong = login("mobile", RIDER, "yzcode", other);
        assertNotEquals(0, wrong.getStatus());
        assertEquals(AccountEndpoints.WRONG_CODE, wrong.getMessage());

        LoginResponseData right = login("mobile", RIDER, "yzcode", code);
        assertEquals(0, right.getStatus());
        assertEquals("2", right.getEmployee().getIs_audit());
    }

    @Test
    public void versionCheckPointsAtADownloadableRelease() throws Exception {
        Map<String, String> query = new HashMap<>();
        query.put("os", "android");
        VersionData version = Api.getInstance().getVersion(query).toBlocking().first();
        // The info field of the version answer must equal the server's latest android release.
        assertEquals(State.get().release("android").latest, version.getInfo());

        // A plain HTTP GET on the returned URL must answer 200. Reading one byte that is not end
        // of stream shows the body is not empty.
        HttpURLConnection download = (HttpURLConnection) new URL(version.getUrl()).openConnection();
        assertEquals(200, download.getResponseCode());
        try (InputStream in = download.getInputStream()) {
            assertTrue(in.read() >= 0);
        }
    }
}
