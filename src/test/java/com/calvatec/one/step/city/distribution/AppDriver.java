package com.calvatec.one.step.city.distribution;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvatec.one.step.city.distribution.ui.flash.FlashActivity;
import com.calvatec.one.step.city.distribution.utils.SPUtils;
import com.calvatec.one.step.city.distribution.utils.USharedPreferences;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the program as its host does: FlashActivity launched from the manifest, each started
 * activity followed, the main looper run, against the server stand-in (stubs/server).
 */
public final class AppDriver {
    /** The approved rider seeded in stubs/server/resources/server/seed.json. */
    public static final String RIDER = "13811110001";
    public static final String RIDER_PASSWORD = "rider0001";
    public static final String RIDER_AUTH = "9f2c4e1a7b3d5f60a1c2e3f405162738";

    private AppDriver() {
    }

    /** Call from @BeforeClass, before any app class loads, so Constant.API points at the server. */
    public static void startServer() {
        StubServer.start();
    }

    /** Runs the main looper for this much simulated time. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds (network answers come from other threads). */
    public static boolean waitUntil(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }

    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The program's start: the launcher activity of the manifest. */
    public static FlashActivity launchProgram() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.calvatec.one.step.city.distribution",
                        "com.calvatec.one.step.city.distribution.ui.flash.FlashActivity");
        return launch(FlashActivity.class, intent);
    }

    /**
     * Forgets what the app's singletons kept from an earlier test, as a new process would:
     * Robolectric gives each test fresh preferences but keeps the app's static fields.
     */
    public static void freshProcess() {
        org.robolectric.util.ReflectionHelpers.setStaticField(USharedPreferences.class, "usp", null);
        Constant.loginResponseData = null;
        // ButterKnife turns clicks off after a click until a main-thread task runs; a test may end first.
        org.robolectric.util.ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
    }

    /** Stores what an earlier run left: the accepted agreement and, if given, the AUTH. */
    public static void storeSession(String auth) {
        freshProcess();
        android.content.Context app = App.getApp();
        USharedPreferences.getInstance(app).putString(USharedPreferences.AGREE, "1");
        if (auth != null) {
            SPUtils.setSharedStringData(app, "AUTH", auth);
        }
    }

    /**
     * Waits until the activity starts another screen, then creates that one as the host would.
     * Intents with no screen of the app behind them (a permission request) are passed over.
     */
    @SuppressWarnings("unchecked")
    public static Activity follow(Activity from, long timeoutMillis) {
        final Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null && next[0].getComponent() != null,
                timeoutMillis);
        if (next[0] == null || next[0].getComponent() == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no activity");
        }
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next[0].getComponent().getClassName());
            return launch(type, next[0]);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The program started with a stored AUTH that the server accepts: the main screen. */
    public static Activity startSignedIn() {
        storeSession(RIDER_AUTH);
        return follow(launchProgram(), 15000);
    }

    public static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The texts a person sees on a view tree, in order. */
    public static List<String> visibleTexts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    public static List<String> visibleTexts(Activity activity) {
        return visibleTexts(activity.getWindow().getDecorView());
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
