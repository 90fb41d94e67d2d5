package com.calvatec.one.step.city.distribution;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;

import com.calvatec.one.step.city.distribution.ui.login.login.LoginActivity;
import com.calvatec.one.step.city.distribution.ui.main.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): starts the server stand-in, launches the program as its host does
 * and prints what each screen shows as the program moves on, until it waits on the login screen
 * or, given -Dauth=AUTH that the server accepts, on the main screen. On a first start it accepts
 * the agreement and grants the permissions, as a new user would.
 * Not a test: surefire runs it only when asked with -Dtest=StartProgram.
 */
@RunWith(RobolectricTestRunner.class)
public class StartProgram {

    @BeforeClass
    public static void startServer() {
        AppDriver.startServer();
    }

    @Test
    public void run() {
        String auth = System.getProperty("auth", "");
        if (auth.isEmpty()) {
            AppDriver.freshProcess();
        } else {
            AppDriver.storeSession(auth);
        }
        Activity screen = AppDriver.launchProgram();
        show(screen);
        if (auth.isEmpty()) {
            AppDriver.idle(1000);
            Dialog consent = AppDriver.latestDialog();
            System.out.println("[dialog] " + AppDriver.visibleTexts(consent.getWindow().getDecorView()));
            consent.findViewById(R.id.protocol_agree).performClick();
            ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
            System.out.println("[permissions asked] " + Arrays.toString(asked.requestedPermissions));
            int[] granted = new int[asked.requestedPermissions.length];
            Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
            AppDriver.idle(3000);
        }
        while (!(screen instanceof LoginActivity) && !(screen instanceof MainActivity)) {
            screen = AppDriver.follow(screen, 15000);
            show(screen);
        }
        AppDriver.idle(500);
        System.out.println("[waiting on " + screen.getClass().getSimpleName() + "]");
    }

    private static void show(Activity screen) {
        System.out.println("[screen] " + screen.getClass().getSimpleName() + " — " + screen.getTitle());
        System.out.println("         " + AppDriver.visibleTexts(screen));
    }
}
