/*
 * Robolectric tests that start the program as a signed-in rider and drive it through its home
 * jobs, then check what the screens show and what the server records (members, orders, location
 * fixes, audits and crash reports). Each test calls startAs, which clears static state, grants
 * location permissions, creates and binds the two services, sets the GPS provider and stores the
 * session before it follows the launch to MainActivity. endProcess clears the same static state
 * after every test, so no binding, location client, speech listener or on-duty flag reaches the
 * next test. The other helpers find shown fragments, tips, wheels, scanner intents and played
 * clips, and feed in scans, pushes and GPS moves. Time moves through AppDriver.idle, and
 * AppDriver.waitUntil waits for background work.
 */
package com.calvatec.one.step.city.distribution.jobs;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.app.job.JobScheduler;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Base64;
import android.webkit.WebView;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calvatec.one.step.city.distribution.App;
import com.calvatec.one.step.city.distribution.AppDriver;
import com.calvatec.one.step.city.distribution.ProgramTest;
import com.calvatec.one.step.city.distribution.R;
import com.calvatec.one.step.city.distribution.base.BaseActivity;
import com.calvatec.one.step.city.distribution.dialogfragment.ExchangeTipDialogFragment;
import com.calvatec.one.step.city.distribution.dialogfragment.TipDialogFragment;
import com.calvatec.one.step.city.distribution.ui.ExitDialog;
import com.calvatec.one.step.city.distribution.ui.goofword.WelfareActivity;
import com.calvatec.one.step.city.distribution.ui.notice.NoticeActivity;
import com.calvatec.one.step.city.distribution.ui.personal.mywallet.MyWalletActivity;
import com.calvatec.one.step.city.distribution.utils.SPUtils;
import com.king.zxing.CaptureActivity;
import com.calvatec.one.step.city.distribution.service.BackProtectService;
import com.calvatec.one.step.city.distribution.service.BackgroundService;
import com.calvatec.one.step.city.distribution.ui.login.login.LoginActivity;
import com.calvatec.one.step.city.distribution.ui.MainFragment;
import com.calvatec.one.step.city.distribution.ui.goofword.GoOfWordFragment;
import com.calvatec.one.step.city.distribution.ui.main.MainActivity;
import com.calvatec.one.step.city.distribution.ui.personal.ordersetting.OrderSettingActivity;
import com.calvatec.one.step.city.distribution.ui.unfinishedorder.UnfinishedOrderFragment;

import org.acra.ACRA;
import org.acra.sender.SenderService;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import server.HomeEndpoints;
import server.Member;
import server.Orders;
import server.State;

import static com.calvatec.one.step.city.distribution.AppDriver.bind;
import static com.calvatec.one.step.city.distribution.AppDriver.follow;
import static com.calvatec.one.step.city.distribution.AppDriver.latestPopup;
import static com.calvatec.one.step.city.distribution.AppDriver.text;
import static com.calvatec.one.step.city.distribution.AppDriver.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Home, status and background: each job from the program's start, against
 * the server stand-in, with riders of its own seeded for these tests (userids 10801-10808).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest extends ProgramTest {
    /**
     * The position every test starts at; tests compare String.valueOf of it with App's latitude
     * text, so App must hold exactly this decimal form.
     */
    static final double LAT = 30.6574;
    static final double LON = 104.0657;

    /** The process ends: no binding or location client of this start is left to later tests. */
    @After
    @Override
    public void endProcess() {
        // The base class ends the process first; the statics below are then reset to the values
        // startAs also sets.
        super.endProcess();
        // Null when the test never created a location client; the client is stopped before its
        // reference is dropped, so it can't keep delivering fixes.
        if (BackgroundService.locationService != null) {
            BackgroundService.locationService.stop();
        }
        App.myBind = null;
        // Set by reflection through ReflectionHelpers rather than by direct access; reset to false
        // as startAs also does.
        ReflectionHelpers.setStaticField(BackgroundService.class, "BDInit", false);
        BackgroundService.locationService = null;
        BackgroundService.myBind = null;
        MainActivity.isWord = 0;
        // Clears the listener that voice() installs, so players created in later tests are not
        // added to an earlier test's list.
        ShadowMediaPlayer.setCreateListener(null);
    }

    /**
     * The rider's session token: the userid zero-padded to 32 digits, e.g. "10801" becomes 27
     * zeros then 10801. It is stored as the session and appended as "&auth=" to drawer page URLs.
     * A userid that is not all digits throws NumberFormatException.
     */
    static String auth(String userid) {
        return String.format("%032d", Long.parseLong(userid));
    }

    /**
     * Reads the member from the shared server State at call time, so each call sees the latest
     * flags, which are strings such as "0" and "1".
     */
    static Member member(String userid) {
        return State.get().memberByUserid(userid);
    }

    /**
     * The program started by a signed-in rider on a device whose GPS knows this position (null: no
     * fix), with the two services bound as the host binds them.
     */
    /** The keep-alive service the host created for the binding of the latest start. */
    static BackProtectService protect;
    /** The location service the host created for the binding of the latest start. */
    static BackgroundService background;

    /**
     * Order matters: statics are cleared before anything binds, permissions are granted and the
     * services created and bound before the launch, and the session is stored before launchProgram
     * so the launch runs signed in. The launch is followed for up to 15000 ms and must end on
     * MainActivity, or the assertion fails.
     */
    static MainActivity startAs(String userid, Location fix) {
        Application app = RuntimeEnvironment.getApplication();
        // A new process: no binding and no location client left from an earlier start.
        App.myBind = null;
        ReflectionHelpers.setStaticField(BackgroundService.class, "BDInit", false);
        BackgroundService.locationService = null;
        BackgroundService.myBind = null;
        MainActivity.isWord = 0;
        // Granted before the services are created, so their location code finds both permissions
        // already held.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // Each service is built, then bound through AppDriver.bind, so the app's binding reaches
        // this exact instance; tests later read protect's foreground notification and call
        // background.onDestroy by hand.
        protect = Robolectric.buildService(BackProtectService.class).create().get();
        bind(app, BackProtectService.class, protect);
        background = Robolectric.buildService(BackgroundService.class).create().get();
        bind(app, BackgroundService.class, background);
        LocationManager lm = (LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        // With a null fix the GPS provider is switched off and no last location is set, so App's
        // latitude stays empty; the test that refuses going online relies on this.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, fix != null);
        if (fix != null) {
            shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        }
        AppDriver.storeSession(auth(userid));
        Activity next = AppDriver.follow(AppDriver.launchProgram(), 15000);
        assertEquals(MainActivity.class, next.getClass());
        return (MainActivity) next;
    }

    /** The scanner screen MainActivity asked for. */
    static Intent scanner(MainActivity main) {
        // Drains the activity's queue of for-result starts: entries before the scanner are
        // dropped, so a later call only sees starts made after this one.
        for (ShadowActivity.IntentForResult r; (r = shadowOf(main).getNextStartedActivityForResult()) != null; ) {
            if (r.intent.getComponent() != null && r.intent.getComponent().getClassName().equals(CaptureActivity.class.getName())) {
                // The scanner must be asked for with MainActivity's QR request code, or the result
                // fed back later would not match.
                assertEquals(MainActivity.REQUEST_CODE_QR_CODE, r.requestCode);
                return r.intent;
            }
        }
        // Reached when the queue empties with no CaptureActivity start, for example when the scan
        // icon click started nothing.
        throw new AssertionError("no scanner started");
    }

    /**
     * Starts at the wall clock when the class loads and rises 10000 ms per fix, so the third fix
     * made in a run is stamped 30 s after that start.
     */
    private static long fixTime = System.currentTimeMillis();

    static Location fix(double lat, double lon) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        // 5 m accuracy on every fix.
        l.setAccuracy(5f);
        // Fixes come some seconds apart, as the GPS gives them.
        fixTime += 10000;
        l.setTime(fixTime);
        // Elapsed time comes from Robolectric's clock, which AppDriver.idle moves forward, so a
        // fix made after an idle carries a later elapsed time.
        l.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        return l;
    }

    /** Confirms the latest AlertDialog (the app's "提示" questions). */
    static void confirm() {
        // The latest dialog must still be showing; a dialog that is not a support AlertDialog
        // fails the cast with ClassCastException.
        Dialog d = AppDriver.latestDialog();
        assertTrue(d.isShowing());
        ((android.support.v7.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Returns the first fragment of the type that is added and not hidden, or null; only
     * MainActivity's own fragment manager is searched, not child managers.
     */
    static <T extends Fragment> T shown(MainActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isAdded() && !f.isHidden()) {
                return type.cast(f);
            }
        }
        return null;
    }

    /**
     * Depth-first search in child order that collects visible NumberPickers. Visibility is checked
     * on the picker alone, not its parents. Callers rely on the order: the region dialog's wheels
     * come back as province, city, district at indexes 0 to 2.
     */
    static List<NumberPicker> wheels(View root) {
        List<NumberPicker> out = new ArrayList<>();
        if (root instanceof NumberPicker) {
            if (root.getVisibility() == View.VISIBLE) {
                out.add((NumberPicker) root);
            }
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(wheels(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }

    @Test
    public void goOnlineThenOfflineFromTheMainScreen() {
        // The rider waits for a latitude before tapping, since going online without a fix is
        // refused on the device.
        MainActivity main = startAs("10801", fix(LAT, LON));
        assertTrue(AppDriver.waitUntil(() -> !App.getApp().getLatitude().isEmpty(), 5000));
        assertNotNull(shown(main, GoOfWordFragment.class));
        assertEquals("上线", text(main, R.id.tv_word_or_noword));

        // Tapping asks a confirmation question; confirm() presses its positive button.
        main.findViewById(R.id.frame_word).performClick();
        confirm();
        assertTrue(AppDriver.waitUntil(() -> shown(main, MainFragment.class) != null, 5000));
        assertEquals("1", member("10801").is_work);
        assertEquals("上线中", text(main, R.id.tv_word_or_noword));
        // One short idle lets the home pager fill its adapter before the page count is read.
        AppDriver.idle(100);
        ViewPager pages = shown(main, MainFragment.class).getView().findViewById(R.id.viewpager_home);
        assertEquals(3, pages.getAdapter().getCount());
        // The first fix the server got for 10801 carries the start position as strings.
        HomeEndpoints.Fix sent = HomeEndpoints.fixes("10801").get(0);
        assertEquals(String.valueOf(LAT), sent.latitude);
        assertEquals(String.valueOf(LON), sent.longitude);

        main.findViewById(R.id.frame_go_of_word).performClick();
        confirm();
        assertTrue(AppDriver.waitUntil(() -> "上线".equals(text(main, R.id.tv_word_or_noword)), 5000));
        assertEquals("0", member("10801").is_work);
        assertNotNull(shown(main, GoOfWordFragment.class));
        // Once offline, the go-offline frame is gone again and the off-duty fragment is back.
        assertEquals(View.GONE, main.findViewById(R.id.frame_go_of_word).getVisibility());
    }

    @Test
    public void stopAssignedOrdersWithTheToggle() {
        // Rider 10802 starts with the dispatch toggle visible on the home screen.
        MainActivity main = startAs("10802", fix(LAT, LON));
        assertEquals(View.VISIBLE, main.findViewById(R.id.frame_dispatch).getVisibility());
        main.findViewById(R.id.frame_dispatch).performClick();
        // The question in the dialog must contain the cancel-assignment text before it is
        // confirmed.
        assertTrue(AppDriver.visibleTexts(AppDriver.latestDialog().getWindow().getDecorView()).contains("是否取消指派订单"));
        confirm();
        int black = main.getResources().getColor(R.color.black);
        // The home tab text turning black is the sign on screen that the toggle has taken effect;
        // the server flag then reads "0".
        assertTrue(AppDriver.waitUntil(() -> black == ((TextView) main.findViewById(R.id.tab_home_text)).getCurrentTextColor(), 5000));
        assertEquals("0", member("10802").is_assigned);
    }

    @Test
    public void noRegionPromptsThenSettingsGoToAudit() {
        // Rider 10803 has no delivery region set, which brings up the prompt.
        MainActivity main = startAs("10803", fix(LAT, LON));
        // The popup is only checked after 5.5 s of looper time.
        AppDriver.idle(5500);
        PopupWindow prompt = latestPopup();
        assertTrue(prompt.isShowing());
        assertTrue(AppDriver.visibleTexts(prompt.getContentView()).contains("您还没有设置配送接收地区，或审核还未通过！"));
        prompt.getContentView().findViewById(R.id.tv_know).performClick();
        // Tapping the popup's button opens the order settings screen.
        OrderSettingActivity settings = (OrderSettingActivity) follow(main, 5000);

        // Waits on the screen's private isLoaded field for up to 10 s; the result is not asserted,
        // so a timeout lets the test go on.
        AppDriver.waitUntil(() -> Boolean.TRUE.equals(ReflectionHelpers.getField(settings, "isLoaded")), 10000);
        settings.findViewById(R.id.tv_address).performClick();
        Dialog regionPicker = AppDriver.latestDialog();
        // Whatever the three wheels show by default is read back, so the test holds for any region
        // data; index i of chosen matches wheel i.
        List<NumberPicker> region = wheels(regionPicker.getWindow().getDecorView());
        String[] chosen = new String[3];
        for (int i = 0; i < 3; i++) {
            chosen[i] = region.get(i).getDisplayedValues()[region.get(i).getValue()];
        }
        withText(regionPicker.getWindow().getDecorView(), "确定").performClick();
        // The address text is the three names joined with no separator.
        assertEquals(chosen[0] + chosen[1] + chosen[2], text(settings, R.id.tv_address));

        ((EditText) settings.findViewById(R.id.et_d_receive)).setText("6");
        ((EditText) settings.findViewById(R.id.et_d_distance)).setText("12");
        settings.findViewById(R.id.tv_driver).performClick();
        // Waits for a dialog that is not the region picker and holds at least one wheel: the truck
        // picker opens asynchronously.
        assertTrue(AppDriver.waitUntil(() -> AppDriver.latestDialog() != regionPicker
                && !wheels(AppDriver.latestDialog().getWindow().getDecorView()).isEmpty(), 5000));
        Dialog truckPicker = AppDriver.latestDialog();
        NumberPicker trucks = wheels(truckPicker.getWindow().getDecorView()).get(0);
        // Value 1 selects the second truck; its label is asserted below, and the audit carries
        // truck_type "2", one more than the wheel value.
        trucks.setValue(1);
        withText(truckPicker.getWindow().getDecorView(), "确定").performClick();
        assertEquals("4.2米厢式货车", text(settings, R.id.tv_driver));

        settings.findViewById(R.id.bt_sure).performClick();
        // A new popup, distinct from the first prompt and showing, marks the server's answer.
        assertTrue(AppDriver.waitUntil(() -> latestPopup() != prompt && latestPopup().isShowing(), 5000));
        HomeEndpoints.SettingsAudit sent = HomeEndpoints.audits("10803").get(0);
        assertEquals("6", sent.distance);
        assertEquals("12", sent.d_distance);
        assertEquals(chosen[0], sent.province);
        assertEquals(chosen[1], sent.city);
        assertEquals(chosen[2], sent.district);
        assertEquals("2", sent.truck_type);
        assertTrue(AppDriver.visibleTexts(latestPopup().getContentView()).contains("修改成功，需要审核"));
        // Nothing changes before the audit.
        assertEquals("", member("10803").district);
    }

    /** A push message as the push service hands it to the app's receiver. */
    static void push(String action, String extra, String alert) {
        // The intent is limited to this package so only the app's own receivers get it; the extra
        // keys are the ones the push service uses.
        Intent intent = new Intent(action);
        intent.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        intent.putExtra("cn.jpush.android.EXTRA", extra);
        if (alert != null) {
            intent.putExtra("cn.jpush.android.ALERT", alert);
        }
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        // 100 ms of looper time lets the receiver and what it posts run before the caller checks.
        AppDriver.idle(100);
    }

    static final String RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    static final String OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";

    /**
     * Returns the last showing TipDialogFragment in the activity's own manager, so when several
     * are showing the most recently added wins; null when none is showing.
     */
    static TipDialogFragment tip(FragmentActivity activity) {
        TipDialogFragment found = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof TipDialogFragment && ((TipDialogFragment) f).getDialog() != null
                    && ((TipDialogFragment) f).getDialog().isShowing()) {
                found = (TipDialogFragment) f;
            }
        }
        return found;
    }

    /** The clips the speech played (MediaPlayer data sources), with the voice switch on. */
    static List<ShadowMediaPlayer> voice() {
        // Every media source reports 2000 ms, so players prepare, and every MediaPlayer created
        // afterward has its shadow added to the list. The Speak preference is switched on; tests
        // call this before startAs so the app starts with voice on.
        final List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        SPUtils.setSharedBooleanData(RuntimeEnvironment.getApplication(), "Speak", true);
        return players;
    }

    /** True when the clip of this raw resource was played. */
    static boolean spoke(List<ShadowMediaPlayer> players, int raw) {
        String clip = "android.resource://" + RuntimeEnvironment.getApplication().getPackageName() + "/" + raw;
        for (ShadowMediaPlayer p : players) {
            if (DataSource.toDataSource(clip).equals(p.getDataSource())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void homeFiguresComeFromTheServer() {
        // Rider 10806 is seeded with income, order counts and notices, which the home screen must
        // show as given.
        MainActivity main = startAs("10806", fix(LAT, LON));
        // Both the income and the message count load asynchronously, so both are waited for before
        // the rest is read.
        assertTrue(AppDriver.waitUntil(() -> text(main, R.id.tv_today_income).equals("今日收入:25.00元")
                && text(main, R.id.tv_msg_count).equals("2"), 5000));
        assertEquals("未完成(1)", text(main, R.id.tv_index_no_order));
        assertEquals("今日接单数:3", text(main, R.id.tv_today_toatal));
        assertEquals("2", text(main, R.id.tv_notice_num));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_msg_count).getVisibility());

        // The order in hand is completed; the push that tells of it brings the new income.
        Orders.get().complete("O8603", member("10806"), "订单已完成");
        push(RECEIVED, "{\"key\":\"doneOrder\"}", null);
        assertTrue(AppDriver.waitUntil(() -> text(main, R.id.tv_today_income).equals("今日收入:37.00元"), 5000));
    }

    @Test
    public void drawerPagesOpenInWelfareActivity() {
        MainActivity main = startAs("10804", fix(LAT, LON));
        // Each drawer page loads base + path + "&auth=" + the 32-digit token; the base URL comes
        // from the api.url system property.
        String base = System.getProperty("api.url");
        String auth = auth("10804");
        // items, urls and titles are parallel arrays: entry i of each belongs to the same drawer
        // row.
        int[] items = {R.id.ll_msg, R.id.ll_15, R.id.ll_17, R.id.ll_time, R.id.ll_21};
        String[] urls = {"token/member/kf_index.html", "token/member/day_rank", "token/member/analysis_kpi",
                "token/member/attendance_index.html", "token/member/invite_page"};
        String[] titles = {"客服", "排行榜", "kpi分析", "活跃度统计", "邀请有奖"};
        for (int i = 0; i < items.length; i++) {
            main.findViewById(items[i]).performClick();
            Activity page = follow(main, 5000);
            assertEquals(WelfareActivity.class, page.getClass());
            assertEquals(titles[i], text(page, R.id.tv_title1));
            assertEquals(base + urls[i] + "&auth=" + auth,
                    shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        }
        // These two rows load HTML text rather than a URL; each page's HTML must start with its
        // own heading, which for the second row differs from its title.
        String[][] texts = {{"计费规则", "chargingRule"}, {"隐私政策", "servicePrivacyPolicy"}};
        int[] rows = {R.id.ll_09, R.id.ll_10};
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            Activity page = follow(main, 5000);
            assertEquals(texts[i][0], text(page, R.id.tv_title1));
            String html = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
            assertTrue(html, html.startsWith("<h3>" + (i == 0 ? "计费规则" : "配送员隐私政策")));
        }
        // Off duty: the welfare text, and its operation manual.
        GoOfWordFragment welfare = shown(main, GoOfWordFragment.class);
        TextView desc = welfare.getView().findViewById(R.id.tv_desc);
        assertTrue(desc.getText().toString().startsWith("下线期间可领取福利：  连续上线满20天"));
        welfare.getView().findViewById(R.id.tv_detail).performClick();
        Activity manual = follow(main, 5000);
        assertEquals("操作手册", text(manual, R.id.tv_title1));
        assertTrue(shadowOf((WebView) manual.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data
                .startsWith("<h3>配送员操作手册</h3>"));
    }

    @Test
    public void claimATransferredOrderByItsQrCode() {
        MainActivity main = startAs("10804", fix(LAT, LON));
        main.findViewById(R.id.iv_scan).performClick();
        Intent scan = scanner(main);
        // What the scanner reads from the other rider's screen.
        String code = Base64.encodeToString("{\"type\":\"exchange\",\"order_no\":\"O8501\"}".getBytes(), Base64.DEFAULT);
        // Hands back the scanner's result as CaptureActivity returns it: result code, type 1, the
        // text read and the QR flag.
        shadowOf(main).receiveResult(scan, CaptureActivity.RESULT_CODE, new Intent()
                .putExtra("result_type", 1).putExtra("result_string", code).putExtra("is_qr_code", true));
        assertTrue(AppDriver.waitUntil(() -> "转单成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // The claim moves the order to the scanning rider and marks that rider as holding an
        // order.
        assertEquals("10804", Orders.text(Orders.get().find("O8501"), "accept_userid"));
        assertEquals("1", member("10804").isOrder);
    }

    @Test
    public void fixesReachAppAndTheLoopUploadsThemByDistance() {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = startAs("10801", fix(LAT, LON));
        // The first service the app started is the keep-alive one, and App holds a binding
        // afterward.
        assertEquals(BackProtectService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertNotNull(App.myBind);
        assertTrue(AppDriver.waitUntil(() -> String.valueOf(LAT).equals(App.getApp().getLatitude()), 5000));

        main.findViewById(R.id.frame_word).performClick();
        confirm();
        assertTrue(AppDriver.waitUntil(() -> "上线中".equals(text(main, R.id.tv_word_or_noword)), 5000));
        // On duty, the keep-alive service shows it.
        assertEquals("上线中", shadowOf(shadowOf(protect).getLastForegroundNotification())
                .getContentText().toString());
        int before = uploads("10801");
        // One 5 s tick plus 100 ms, after which exactly one more upload must arrive.
        AppDriver.idle(5100);
        assertTrue(AppDriver.waitUntil(() -> uploads("10801") == before + 1, 5000));

        LocationManager lm = (LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        // 50 m on: below the 0.099 km the loop waits for.
        moveTo(lm, LAT + 0.00045);
        AppDriver.idle(5100);
        // Waits 300 ms of wall time for background work, ignoring the result, so a late upload
        // would still be counted.
        AppDriver.waitUntil(() -> false, 300);
        assertEquals(before + 1, uploads("10801"));
        // 500 m on: sent at the next tick.
        moveTo(lm, LAT + 0.0045);
        AppDriver.idle(5100);
        assertTrue(AppDriver.waitUntil(() -> uploads("10801") == before + 2, 5000));
        List<HomeEndpoints.Fix> sent = HomeEndpoints.fixes("10801");
        assertEquals(String.valueOf(LAT + 0.0045), sent.get(sent.size() - 1).latitude);

        main.findViewById(R.id.frame_go_of_word).performClick();
        confirm();
        // Goes off duty again and waits until the server shows it.
        assertTrue(AppDriver.waitUntil(() -> "0".equals(member("10801").is_work), 5000));
    }

    @Test
    public void leavingFromTheLoginScreenReleasesTheServiceAndTheNextStartTracksAgain() {
        MainActivity main = startAs("10801", fix(LAT, LON));
        assertTrue(AppDriver.waitUntil(() -> String.valueOf(LAT).equals(App.getApp().getLatitude()), 5000));
        // Logging out leads to the login screen.
        main.findViewById(R.id.tv_exit_login).performClick();
        LoginActivity login = (LoginActivity) follow(main, 5000);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // Two back presses in a row on the login screen; after them the app's binding must be
        // gone.
        login.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        login.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertNull(App.myBind);
        // Unbound and stopped, the service ends; the program started again binds a new one.
        background.onDestroy();
        // The new start uses a different latitude, so App showing it proves the newly bound
        // service delivers fixes.
        startAs("10801", fix(LAT + 0.01, LON));
        assertTrue(AppDriver.waitUntil(() -> String.valueOf(LAT + 0.01).equals(App.getApp().getLatitude()), 5000));
    }

    /** The device moves north to this latitude; waits until the fix has reached App. */
    static void moveTo(LocationManager lm, double lat) {
        // Looper time moves 2.1 s before the fix is fed in; the wait after it matches the latitude
        // string exactly, so a rounded value would time out.
        AppDriver.idle(2100);
        shadowOf(lm).simulateLocation(fix(lat, LON));
        assertTrue(AppDriver.waitUntil(() -> String.valueOf(lat).equals(App.getApp().getLatitude()), 5000));
    }

    /** The screens started since the last look, as "class:type". */
    static List<String> opened(Application app) {
        // Drains the application's queue of started activities; each entry is the short class
        // name, relative to the package, plus the "type" extra, e.g.
        // ".ui.main.MainActivity:audit", or ":null" when the extra is absent.
        List<String> out = new ArrayList<>();
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null) {
                out.add(i.getComponent().getShortClassName() + ":" + i.getStringExtra("type"));
            }
        }
        return out;
    }

    /**
     * Counts only the fixes whose source is "location", so fixes sent through any other source are
     * not counted.
     */
    static int uploads(String userid) {
        int n = 0;
        for (HomeEndpoints.Fix f : HomeEndpoints.fixes(userid)) {
            if (f.source.equals("location")) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void pushMessagesBecomeTipsSpeechAndScreens() {
        // The voice listener is installed before the start, so players the app creates at launch
        // are collected as well.
        List<ShadowMediaPlayer> played = voice();
        MainActivity main = startAs("10801", fix(LAT, LON));
        Application app = RuntimeEnvironment.getApplication();

        push(RECEIVED, "{\"key\":\"order\",\"orderNo\":\"O8701\"}", "您有新的指派订单");
        // The tip is checked after 1.1 s of looper time; its tag is the alert text with the app's
        // suffix added.
        AppDriver.idle(1100);
        assertEquals("您有新的指派订单,请注意", tip(main).getTag());
        assertTrue(spoke(played, R.raw.norder));

        push(RECEIVED, "{\"key\":\"newOrder\",\"orderNo\":\"O1001\"}", "有新的可抢订单");
        assertTrue(spoke(played, R.raw.neworder));

        // An order-transfer request is spoken and shown as an ExchangeTipDialogFragment tagged
        // with the alert text.
        push(RECEIVED, "{\"key\":\"exChangOrdering\"}", "冯涛申请将订单O8501转给您");
        AppDriver.idle(100);
        assertTrue(spoke(played, R.raw.change_apply));
        boolean transferTip = false;
        // ORs over every fragment, so a match anywhere in the manager sets the flag.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            transferTip |= f instanceof ExchangeTipDialogFragment && "冯涛申请将订单O8501转给您".equals(f.getTag());
        }
        assertTrue(transferTip);

        // Clears earlier starts so opened() below only sees the screens these two pushes start.
        shadowOf(app).clearNextStartedActivities();
        push(OPENED, "{\"key\":\"recharge\"}", "充值成功");
        assertTrue(opened(app).contains(".ui.personal.mywallet.MyWalletActivity:null"));
        // Opening a notice push starts two screens: MainActivity with type "audit" and
        // NoticeActivity with type "notify".
        push(OPENED, "{\"key\":\"notify\"}", "新通知");
        List<String> opened = opened(app);
        assertTrue(opened.toString(), opened.contains(".ui.main.MainActivity:audit"));
        assertTrue(opened.toString(), opened.contains(".ui.notice.NoticeActivity:notify"));

        // An audit result is told and spoken as a new message.
        push(RECEIVED, "{\"key\":\"audit\"}", "审核已通过");
        assertTrue(spoke(played, R.raw.notify));
    }

    @Test
    public void acknowledgeAnAssignedOrderInTheTip() {
        // Rider 10807 gets an assigned-order push for O8701.
        MainActivity main = startAs("10807", fix(LAT, LON));
        push(RECEIVED, "{\"key\":\"order\",\"orderNo\":\"O8701\"}", "您有新的指派订单");
        TipDialogFragment tip = tip(main);
        assertEquals("您有新的指派订单,请注意",
                ((TextView) tip.getDialog().findViewById(R.id.tv_content)).getText().toString());
        // Acknowledging in the tip sets the order's _assign_confirmed flag to "1" on the server
        // and adds a confirmation line to the order's view; the tip then closes.
        tip.getDialog().findViewById(R.id.tv_know).performClick();
        assertTrue(AppDriver.waitUntil(() -> "1".equals(Orders.text(Orders.get().find("O8701"), "_assign_confirmed")), 5000));
        assertTrue(Orders.get().view(Orders.get().find("O8701")).toString().contains("配送员褚明已确认指派"));
        assertNull(tip(main));

        // A customer chase: acknowledged on the device only.
        push(RECEIVED, "{\"key\":\"reminderOrder\"}", "用户催单：订单O8701请尽快送达");
        TipDialogFragment chase = tip(main);
        assertEquals("用户催单：订单O8701请尽快送达", chase.getTag());
        // Acknowledging the chase closes the tip; the test checks no server record for it.
        chase.getDialog().findViewById(R.id.tv_know).performClick();
        AppDriver.idle(100);
        assertNull(tip(main));
    }

    @Test
    public void overdueAndAppointmentRemindersWithVoice() {
        List<ShadowMediaPlayer> played = voice();
        // The pickup deadline of the order in hand has just passed.
        Orders.get().stage("O8801", "max_arrival_time", String.valueOf(System.currentTimeMillis() / 1000 - 5), null);
        MainActivity main = startAs("10808", fix(LAT, LON));
        AppDriver.idle(100);
        UnfinishedOrderFragment page = null;
        // The unfinished-orders page lives in MainFragment's child manager, not MainActivity's
        // own.
        for (Fragment f : shown(main, MainFragment.class).getChildFragmentManager().getFragments()) {
            if (f instanceof UnfinishedOrderFragment) {
                page = (UnfinishedOrderFragment) f;
            }
        }
        // Reads the page's private list by reflection; the same list object fills later, so the
        // wait below sees the change.
        List<?> rows = ReflectionHelpers.getField(page, "dataLists");
        assertTrue(AppDriver.waitUntil(() -> !rows.isEmpty(), 5000));
        // 40 s of looper time pass before the overdue reminder is looked for.
        AppDriver.idle(40000);
        TipDialogFragment overdue = null;
        // Searches the manager the page belongs to and keeps the last TipDialogFragment found.
        for (Fragment f : page.getFragmentManager().getFragments()) {
            if (f instanceof TipDialogFragment) {
                overdue = (TipDialogFragment) f;
            }
        }
        assertEquals("超时未取件,请尽快取件", overdue.getTag());
        assertTrue(spoke(played, R.raw.qu));
        overdue.getDialog().findViewById(R.id.tv_know).performClick();
        // After the acknowledgement the page's static countTip reads 20.
        assertEquals(20, UnfinishedOrderFragment.countTip);

        push(RECEIVED, "{\"key\":\"appointmentRemind\"}", "预约提醒");
        AppDriver.idle(1100);
        assertEquals("您有订单的预约时间快到啦", tip(main).getTag());
    }

    @Test
    public void aBlacklistedAppEndsTheProgram() {
        Application app = RuntimeEnvironment.getApplication();
        // A package with this name is installed in the test package manager before the start, with
        // no flags set.
        PackageInfo mock = new PackageInfo();
        mock.packageName = "com.lerist.fakelocation";
        mock.applicationInfo = new ApplicationInfo();
        mock.applicationInfo.packageName = mock.packageName;
        shadowOf(app.getPackageManager()).installPackage(mock);
        // showExit is cleared before the start and again in the finally block, so a failing test
        // leaves it false too.
        BaseActivity.showExit = false;
        // Installed before the start, so an exit call from the app throws ExitTrap.Exit instead of
        // ending the JVM.
        ExitTrap trap = ExitTrap.install();
        try {
            MainActivity main = startAs("10801", fix(LAT, LON));
            AppDriver.idle(1100);
            Dialog exit = AppDriver.latestDialog();
            assertTrue(exit instanceof ExitDialog && exit.isShowing());
            assertEquals("检测到有虚拟定位软件，暂无法提供服务！", ((TextView) exit.findViewById(R.id.exit_content)).getText().toString());
            // The exit can fire inside idle, which then throws Exit; catching it lets the
            // assertions run.
            try {
                AppDriver.idle(4100);
            } catch (ExitTrap.Exit e) {
                // the process ends here
            }
            // The recorded exit status is 0 and the main screen is finishing.
            assertEquals(Integer.valueOf(0), trap.status);
            assertTrue(main.isFinishing());
        } finally {
            // Restores the earlier security manager even when an assertion fails.
            trap.remove();
            BaseActivity.showExit = false;
        }
    }

    @Test
    public void aCrashIsReportedToTheServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A new process: ACRA set up by this App (an earlier test's App set it up in this JVM).
        Thread.UncaughtExceptionHandler jvmHandler = Thread.getDefaultUncaughtExceptionHandler();
        // Nulls ACRA's static fields by reflection so ACRA.init below runs again for this App.
        for (String field : new String[]{"mApplication", "configProxy", "errorReporterSingleton", "mPrefListener"}) {
            ReflectionHelpers.setStaticField(ACRA.class, field, null);
        }
        // Cleared before init, so the handler read after init is the one ACRA installs.
        Thread.setDefaultUncaughtExceptionHandler(null);
        ACRA.init(app);
        startAs("10801", fix(LAT, LON));
        // nanoTime makes the marker unique, so crash() finds this report and no earlier one.
        String marker = "crash " + System.nanoTime();
        ExitTrap trap = ExitTrap.install();
        try {
            // The handler is called directly on the test thread with the exception, instead of a
            // real throw ending the thread.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException(marker));
        } catch (ExitTrap.Exit e) {
            // ACRA ends the process once the report is stored
        } finally {
            trap.remove();
            Thread.setDefaultUncaughtExceptionHandler(jvmHandler);
        }
        JobScheduler jobs = (JobScheduler) app.getSystemService(android.content.Context.JOB_SCHEDULER_SERVICE);
        // The stored report leaves exactly one pending job for the sender.
        assertEquals(1, jobs.getAllPendingJobs().size());
        // The system runs the scheduled sender job.
        SenderService sender = Robolectric.buildService(SenderService.class).create().get();
        // The extras ask for all reports, approved first, using ACRA's current config.
        Intent work = new Intent().putExtra(SenderService.EXTRA_ONLY_SEND_SILENT_REPORTS, false)
                .putExtra(SenderService.EXTRA_APPROVE_REPORTS_FIRST, true)
                .putExtra(SenderService.EXTRA_ACRA_CONFIG, ACRA.getConfig());
        // onHandleWork is not public, so it is opened by reflection and run on the test thread.
        java.lang.reflect.Method run = SenderService.class.getDeclaredMethod("onHandleWork", Intent.class);
        run.setAccessible(true);
        run.invoke(sender, work);
        assertTrue(AppDriver.waitUntil(() -> crash(marker) != null, 5000));
        // The report the server stores carries the signed-in rider's userid and the exception text
        // with the marker.
        assertEquals("10801", crash(marker).userid);
        assertTrue(crash(marker).content.contains("java.lang.IllegalStateException: " + marker));
    }

    static HomeEndpoints.Crash crash(String marker) {
        // Returns the first stored crash whose content holds the marker, or null.
        for (HomeEndpoints.Crash c : HomeEndpoints.crashes()) {
            if (c.content.contains(marker)) {
                return c;
            }
        }
        return null;
    }

    // Rules these jobs rest on

    @Test
    public void goingOnlineWithoutALocationFixIsRefusedOnTheDevice() {
        // With no fix the provider is off, so App's latitude stays empty.
        MainActivity main = startAs("10804", null);
        AppDriver.idle(500);
        assertEquals("", App.getApp().getLatitude());
        main.findViewById(R.id.frame_word).performClick();
        confirm();
        AppDriver.idle(500);
        // Refused on the device: a toast, no duty change on the server and no fix sent at all.
        assertEquals("定位失败，请打开GPS，提高定位！", ShadowToast.getTextOfLatestToast());
        assertEquals("0", member("10804").is_work);
        assertTrue(HomeEndpoints.fixes("10804").isEmpty());
        assertNotNull(shown(main, GoOfWordFragment.class));
    }

    @Test
    public void orderSettingsMistakesAreCaughtOnTheScreenOrByTheServer() {
        MainActivity main = startAs("10803", fix(LAT, LON));
        // This row opens the settings screen directly, without the prompt.
        main.findViewById(R.id.ll_05).performClick();
        OrderSettingActivity settings = (OrderSettingActivity) follow(main, 5000);
        // The audit count before any tap; the end of the test checks that no tap adds an audit.
        int sent = HomeEndpoints.audits("10803").size();
        EditText pickup = settings.findViewById(R.id.et_d_receive);
        ((EditText) settings.findViewById(R.id.et_d_distance)).setText("12");

        // An empty pickup field and 1000, just above the 1 to 999 range, are each caught by a
        // toast before any request.
        pickup.setText("");
        settings.findViewById(R.id.bt_sure).performClick();
        assertEquals("请输入接单距离", ShadowToast.getTextOfLatestToast());
        pickup.setText("1000");
        settings.findViewById(R.id.bt_sure).performClick();
        assertEquals("请输入接单距离为1~999", ShadowToast.getTextOfLatestToast());
        // No region was ever set: the screen lets "/" through, the server refuses it.
        pickup.setText("6");
        settings.findViewById(R.id.bt_sure).performClick();
        assertTrue(AppDriver.waitUntil(() -> HomeEndpoints.BAD_REGION.equals(ShadowToast.getTextOfLatestToast()), 5000));
        // The server's refusal records no audit.
        assertEquals(sent, HomeEndpoints.audits("10803").size());
    }

    @Test
    public void scannedCodesThatClaimNothing() {
        // Rider 10808 already holds O8801, and O0000 matches no order; answers[i] is the toast
        // expected for orders[i].
        MainActivity main = startAs("10808", fix(LAT, LON));
        String[] orders = {"O8801", "O0000"};
        String[] answers = {HomeEndpoints.OWN_ORDER, HomeEndpoints.NO_ORDER};
        for (int i = 0; i < orders.length; i++) {
            String code = Base64.encodeToString(("{\"type\":\"exchange\",\"order_no\":\"" + orders[i] + "\"}").getBytes(), Base64.DEFAULT);
            scanned(main, code);
            String answer = answers[i];
            assertTrue(AppDriver.waitUntil(() -> answer.equals(ShadowToast.getTextOfLatestToast()), 5000));
        }
        // Neither scan changed O8801's rider.
        assertEquals("10808", Orders.text(Orders.get().find("O8801"), "accept_userid"));
        // A web address opens as a page.
        scanned(main, "https://www.example.com/activity");
        Activity page = follow(main, 5000);
        assertEquals("网页", text(page, R.id.tv_title1));
        assertEquals("https://www.example.com/activity",
                shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    static void scanned(MainActivity main, String code) {
        // Taps the scan icon, then scanner() drains the queue for the CaptureActivity start that
        // tap made, and the result is fed back to it.
        main.findViewById(R.id.iv_scan).performClick();
        shadowOf(main).receiveResult(scanner(main), CaptureActivity.RESULT_CODE, new Intent()
                .putExtra("result_type", 1).putExtra("result_string", code).putExtra("is_qr_code", true));
    }

    @Test
    public void stoppedOrSystemBlacklistedAppsDoNotEndTheProgram() {
        Application app = RuntimeEnvironment.getApplication();
        // names and flags are parallel: the first app is marked stopped, the second a system app.
        String[] names = {"top.a1024bytes.mockloc.ca.pro", "com.deniu.multi"};
        int[] flags = {ApplicationInfo.FLAG_STOPPED, ApplicationInfo.FLAG_SYSTEM};
        for (int i = 0; i < names.length; i++) {
            PackageInfo p = new PackageInfo();
            p.packageName = names[i];
            p.applicationInfo = new ApplicationInfo();
            p.applicationInfo.packageName = names[i];
            p.applicationInfo.flags = flags[i];
            shadowOf(app.getPackageManager()).installPackage(p);
        }
        BaseActivity.showExit = false;
        MainActivity main = startAs("10801", fix(LAT, LON));
        AppDriver.idle(3000);
        // After 3 s neither package brought up the exit dialog, set showExit or finished the main
        // screen.
        assertTrue(!(AppDriver.latestDialog() instanceof ExitDialog));
        assertTrue(!BaseActivity.showExit);
        assertTrue(!main.isFinishing());
    }

    @Test
    public void standingStillTheLoopUploadsEveryTenthTick() {
        // 10802 starts on duty: the loop runs from the main screen's start.
        startAs("10802", fix(LAT, LON));
        assertTrue(AppDriver.waitUntil(() -> !App.getApp().getLatitude().isEmpty(), 5000));
        // Uploads are counted before the first tick; the next one comes after one 5 s tick plus
        // 100 ms.
        int before = uploads("10802");
        AppDriver.idle(5100);
        assertTrue(AppDriver.waitUntil(() -> uploads("10802") > before, 5000));
        // Waits 500 ms of wall time so any upload still running lands before the count is taken.
        AppDriver.waitUntil(() -> false, 500);
        int first = uploads("10802");
        // Ten ticks of exactly 5000 ms each, 50 s in all, while the rider stands still: no upload
        // may arrive.
        for (int tick = 0; tick < 10; tick++) {
            AppDriver.idle(5000);
        }
        AppDriver.waitUntil(() -> false, 500);
        assertEquals(first, uploads("10802"));
        // One more tick of 5100 ms brings exactly one upload.
        AppDriver.idle(5100);
        assertTrue(AppDriver.waitUntil(() -> uploads("10802") == first + 1, 5000));
    }

    @Test
    public void pushesTheCodeCannotUseShowNothing() {
        MainActivity main = startAs("10801", fix(LAT, LON));
        // An assigned-order push without its order number, and one with an unknown key.
        push(RECEIVED, "{\"key\":\"order\"}", "您有新的指派订单");
        push(RECEIVED, "{\"key\":\"somethingElse\"}", "?");
        push(RECEIVED, "not json", "?");
        AppDriver.idle(1100);
        assertNull(tip(main));
    }

    /** Stands between the program and the JVM's exit, as the host's process end. */
    static final class ExitTrap extends SecurityManager {
        /**
         * Thrown by checkExit so System.exit returns to the caller as an exception, which tests
         * catch.
         */
        static final class Exit extends SecurityException {
        }

        /**
         * The manager in place when the trap is made, which remove() puts back.
         */
        private final SecurityManager before = System.getSecurityManager();
        /**
         * Null until an exit call; then the status code the program passed.
         */
        Integer status;

        @SuppressWarnings("removal")
        static ExitTrap install() {
            ExitTrap trap = new ExitTrap();
            System.setSecurityManager(trap);
            return trap;
        }

        @SuppressWarnings("removal")
        void remove() {
            System.setSecurityManager(before);
        }

        /**
         * Empty, so every permission check other than exit passes.
         */
        @Override
        public void checkPermission(java.security.Permission perm) {
        }

        @Override
        public void checkPermission(java.security.Permission perm, Object context) {
        }

        @Override
        public void checkExit(int code) {
            // Records the code before throwing; the process keeps running and the test reads
            // status afterward.
            status = code;
            throw new Exit();
        }
    }
}
