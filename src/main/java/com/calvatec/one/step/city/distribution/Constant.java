package com.calvatec.one.step.city.distribution;

import com.calvatec.one.step.city.distribution.bean.json.LoginResponseData;
import com.calvatec.one.step.city.distribution.bean.json.OrderGuideData;
import com.calvatec.one.step.city.distribution.bean.json.OrderTotal;

import java.util.List;

/**
 * Global settings and state shared by the screens.
 */
public class Constant {

    /**
     * Base URL of the server. It must end in "/". The system property "api.url" points it at another
     * server (e.g. a local stand-in); the test-server switch of LoginActivity reassigns it.
     */
    public static String API = System.getProperty("api.url", "http://api.example/");

    /**
     * WeChat app id; replaced by the one the server sends with a payment.
     */
    public static String APP_ID = "YOUR_WX_APP_ID";

    /**
     * APK download URL of the newest version (from the version check), and whether that update is
     * forced.
     */
    public static String VersionUrl;
    public static boolean forceUpdate;

    /**
     * Which recharge is running (promotion package, deposit, annual fee) and the names of the chosen
     * promotion package and annual fee, shown on the result screen.
     */
    public static boolean fx;
    public static boolean yj;
    public static boolean nf;
    public static String fx_name;
    public static String nf_name;

    /**
     * Local path of a head photo uploaded in this session, or null.
     */
    public static String img_head_path_change;

    /**
     * The logged-in rider, or null before login. Its auth is the stored "AUTH" preference.
     */
    public static LoginResponseData loginResponseData;

    /**
     * Order counters of the home screen, or null before they are loaded.
     */
    public static OrderTotal orderTotal;

    public static List<OrderGuideData> sOrderGuideDataList;

    /**
     * The logged-in rider's auth token, sent with every request; "" when nobody is logged in.
     */
    public static String getAuth() {
        LoginResponseData data = loginResponseData;
        if (data == null || data.getAuth() == null) {
            return "";
        }
        return data.getAuth();
    }
}
