/*
 * Drives the program's launch through FlashActivity and checks which screen each start ends on. A
 * fresh process first shows the consent dialog, then a location permission request, then the login
 * screen. A stored auth the server accepts lands on MainActivity. A stored auth the server refuses
 * is wiped from shared preferences, and login opens. AppDriver resets process state, runs the main
 * looper for given milliseconds and follows the next activity started.
 */
package com.calvatec.one.step.city.distribution;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;

import com.calvatec.one.step.city.distribution.ui.flash.FlashActivity;
import com.calvatec.one.step.city.distribution.ui.login.login.LoginActivity;
import com.calvatec.one.step.city.distribution.ui.main.MainActivity;
import com.calvatec.one.step.city.distribution.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start, as the host starts it: FlashActivity from the manifest, App from the
 * manifest, the server stand-in behind it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends ProgramTest {

    @Test
    public void firstLaunchAsksConsentThenPermissionsThenOpensLogin() {
        AppDriver.freshProcess();
        FlashActivity flash = AppDriver.launchProgram();
        // Gives FlashActivity one second of looper time to post its consent dialog before the test
        // looks for it.
        AppDriver.idle(1000);
        Dialog consent = AppDriver.latestDialog();
        assertTrue(consent.isShowing());
        assertTrue(AppDriver.visibleTexts(consent.getWindow().getDecorView()).toString().contains("《一步同城隐私政策》"));

        consent.findViewById(R.id.protocol_agree).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(flash).getLastRequestedPermission();
        assertNotNull(asked);
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(android.Manifest.permission.ACCESS_FINE_LOCATION));
        // Robolectric records the permission request but never answers it, so the test builds a
        // grant array of the same length and delivers it straight to the activity.
        int[] granted = new int[asked.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        flash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);

        AppDriver.idle(3000);
        // follow waits up to 5000 ms for the activity FlashActivity starts next and returns it, so
        // the splash delay must pass within that time.
        Activity next = AppDriver.follow(flash, 5000);
        assertEquals(LoginActivity.class, next.getClass());
    }

    @Test
    public void storedAuthThatTheServerAcceptsOpensMain() {
        Activity next = AppDriver.startSignedIn();
        assertEquals(MainActivity.class, next.getClass());
        assertEquals(AppDriver.RIDER_AUTH, Constant.getAuth());
    }

    @Test
    public void refusedAuthIsClearedAndLoginOpens() {
        // Stores an auth the server never issued, so the launch-time check through the server has
        // to refuse it.
        AppDriver.storeSession("not-an-issued-auth");
        // The limit here is 15000 ms because the launch also waits for the server's answer about
        // the stored auth.
        Activity next = AppDriver.follow(AppDriver.launchProgram(), 15000);
        assertEquals(LoginActivity.class, next.getClass());
        // An empty string under "AUTH" is how the test tells that the refused auth was cleared
        // rather than kept.
        assertEquals("", SPUtils.getSharedStringData(App.getApp(), "AUTH"));
    }
}
