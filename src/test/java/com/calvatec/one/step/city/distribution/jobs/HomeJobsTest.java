package com.calvatec.one.step.city.distribution.jobs;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calvatec.one.step.city.distribution.App;
import com.calvatec.one.step.city.distribution.AppDriver;
import com.calvatec.one.step.city.distribution.R;
import com.calvatec.one.step.city.distribution.service.BackProtectService;
import com.calvatec.one.step.city.distribution.service.BackgroundService;
import com.calvatec.one.step.city.distribution.ui.MainFragment;
import com.calvatec.one.step.city.distribution.ui.goofword.GoOfWordFragment;
import com.calvatec.one.step.city.distribution.ui.main.MainActivity;
import com.calvatec.one.step.city.distribution.ui.personal.ordersetting.OrderSettingActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import server.HomeEndpoints;
import server.Member;
import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Group B, home, status and background (jobs 13-24): each job from the program's start, against
 * the server stand-in, with riders of its own seeded for these tests (userids 10801-10808).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    static final double LAT = 30.6574;
    static final double LON = 104.0657;

    @BeforeClass
    public static void startServer() {
        AppDriver.startServer();
    }

    static String auth(String userid) {
        return String.format("%032d", Long.parseLong(userid));
    }

    static Member member(String userid) {
        return State.get().memberByUserid(userid);
    }

    /**
     * The program started by a signed-in rider on a device whose GPS knows this position (null: no
     * fix), with the two services bound as the host binds them.
     */
    static MainActivity startAs(String userid, Location fix) {
        Application app = RuntimeEnvironment.getApplication();
        // A new process: no binding and no location client left from an earlier start.
        App.myBind = null;
        ReflectionHelpers.setStaticField(BackgroundService.class, "bind", null);
        ReflectionHelpers.setStaticField(BackgroundService.class, "BDInit", false);
        BackgroundService.locationService = null;
        BackgroundService.myBind = null;
        MainActivity.isWord = 0;
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        bind(app, BackProtectService.class, Robolectric.buildService(BackProtectService.class).create().get());
        bind(app, BackgroundService.class, Robolectric.buildService(BackgroundService.class).create().get());
        LocationManager lm = (LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, fix != null);
        if (fix != null) {
            shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        }
        AppDriver.storeSession(auth(userid));
        Activity next = AppDriver.follow(AppDriver.launchProgram(), 15000);
        assertEquals(MainActivity.class, next.getClass());
        return (MainActivity) next;
    }

    private static void bind(Application app, Class<?> type, android.app.Service service) {
        Intent intent = new Intent(app, type);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, type), service.onBind(intent));
    }

    static Location fix(double lat, double lon) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setAccuracy(5f);
        l.setTime(System.currentTimeMillis());
        return l;
    }

    /** Confirms the latest AlertDialog (the app's "提示" questions). */
    static void confirm() {
        Dialog d = AppDriver.latestDialog();
        assertTrue(d.isShowing());
        ((android.support.v7.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static <T extends Fragment> T shown(MainActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isAdded() && !f.isHidden()) {
                return type.cast(f);
            }
        }
        return null;
    }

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

    static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    // Job 13
    @Test
    public void job13_goOnlineThenOfflineFromTheMainScreen() {
        MainActivity main = startAs("10801", fix(LAT, LON));
        assertTrue(AppDriver.waitUntil(() -> !App.getApp().getLatitude().isEmpty(), 5000));
        assertNotNull(shown(main, GoOfWordFragment.class));
        assertEquals("上线", text(main, R.id.tv_word_or_noword));

        main.findViewById(R.id.frame_word).performClick();
        confirm();
        assertTrue(AppDriver.waitUntil(() -> shown(main, MainFragment.class) != null, 5000));
        assertEquals("1", member("10801").is_work);
        assertEquals("上线中", text(main, R.id.tv_word_or_noword));
        AppDriver.idle(100);
        ViewPager pages = shown(main, MainFragment.class).getView().findViewById(R.id.viewpager_home);
        assertEquals(3, pages.getAdapter().getCount());
        HomeEndpoints.Fix sent = HomeEndpoints.fixes("10801").get(0);
        assertEquals(String.valueOf(LAT), sent.latitude);
        assertEquals(String.valueOf(LON), sent.longitude);

        main.findViewById(R.id.frame_go_of_word).performClick();
        confirm();
        assertTrue(AppDriver.waitUntil(() -> "0".equals(member("10801").is_work), 5000));
        AppDriver.idle(100);
        assertEquals("上线", text(main, R.id.tv_word_or_noword));
        assertNotNull(shown(main, GoOfWordFragment.class));
        assertEquals(View.GONE, main.findViewById(R.id.frame_go_of_word).getVisibility());
    }

    // Job 14
    @Test
    public void job14_stopAssignedOrdersWithTheToggle() {
        MainActivity main = startAs("10802", fix(LAT, LON));
        assertEquals(View.VISIBLE, main.findViewById(R.id.frame_dispatch).getVisibility());
        main.findViewById(R.id.frame_dispatch).performClick();
        assertTrue(AppDriver.visibleTexts(AppDriver.latestDialog().getWindow().getDecorView()).contains("是否取消指派订单"));
        confirm();
        assertTrue(AppDriver.waitUntil(() -> "0".equals(member("10802").is_assigned), 5000));
        AppDriver.idle(100);
        assertEquals(main.getResources().getColor(R.color.black),
                ((TextView) main.findViewById(R.id.tab_home_text)).getCurrentTextColor());
    }

    // Job 15
    @Test
    public void job15_noRegionPromptsThenSettingsGoToAudit() {
        MainActivity main = startAs("10803", fix(LAT, LON));
        AppDriver.idle(5500);
        PopupWindow prompt = latestPopup();
        assertTrue(prompt.isShowing());
        assertTrue(AppDriver.visibleTexts(prompt.getContentView()).contains("您还没有设置配送接收地区，或审核还未通过！"));
        prompt.getContentView().findViewById(R.id.tv_know).performClick();
        OrderSettingActivity settings = (OrderSettingActivity) AppDriver.follow(main, 5000);

        AppDriver.waitUntil(() -> Boolean.TRUE.equals(ReflectionHelpers.getField(settings, "isLoaded")), 10000);
        settings.findViewById(R.id.tv_address).performClick();
        Dialog regionPicker = AppDriver.latestDialog();
        List<NumberPicker> region = wheels(regionPicker.getWindow().getDecorView());
        String[] chosen = new String[3];
        for (int i = 0; i < 3; i++) {
            chosen[i] = region.get(i).getDisplayedValues()[region.get(i).getValue()];
        }
        withText(regionPicker.getWindow().getDecorView(), "确定").performClick();
        assertEquals(chosen[0] + chosen[1] + chosen[2], text(settings, R.id.tv_address));

        ((EditText) settings.findViewById(R.id.et_d_receive)).setText("6");
        ((EditText) settings.findViewById(R.id.et_d_distance)).setText("12");
        settings.findViewById(R.id.tv_driver).performClick();
        assertTrue(AppDriver.waitUntil(() -> AppDriver.latestDialog() != regionPicker, 5000));
        Dialog truckPicker = AppDriver.latestDialog();
        NumberPicker trucks = wheels(truckPicker.getWindow().getDecorView()).get(0);
        trucks.setValue(1);
        withText(truckPicker.getWindow().getDecorView(), "确定").performClick();
        assertEquals("4.2米厢式货车", text(settings, R.id.tv_driver));

        settings.findViewById(R.id.bt_sure).performClick();
        assertTrue(AppDriver.waitUntil(() -> !HomeEndpoints.audits("10803").isEmpty(), 5000));
        AppDriver.idle(100);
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
}
