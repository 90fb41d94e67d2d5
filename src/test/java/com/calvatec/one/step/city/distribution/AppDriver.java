package com.calvatec.one.step.city.distribution;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.calvatec.one.step.city.distribution.base.BaseFragment;
import com.calvatec.one.step.city.distribution.rxbus.RxBus;
import com.calvatec.one.step.city.distribution.ui.flash.FlashActivity;
import com.calvatec.one.step.city.distribution.utils.SPUtils;
import com.calvatec.one.step.city.distribution.utils.USharedPreferences;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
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
        ActivityController<T> screen = Robolectric.buildActivity(type, intent);
        LAUNCHED.add(screen);
        return screen.setup().get();
    }

    /** The screens launched since the last endProcess, oldest first. */
    private static final List<ActivityController<?>> LAUNCHED = new ArrayList<>();

    /**
     * The end of the process, for each test's @After and each new start. The pages' requests are dropped
     * (a page never ends its presenter) and their refresh threads stop (the app never stops them; each ends
     * when its page's endThread turns false), then every screen the test opened is destroyed, newest first,
     * so neither their ticks, their queued work nor late network answers reach the next test.
     */
    public static void endProcess() {
        List<Object> owners = new ArrayList<>();
        Set<String> pages = new HashSet<>();
        for (ActivityController<?> screen : LAUNCHED) {
            owners.add(screen.get());
            if (screen.get() instanceof FragmentActivity) {
                endPages(((FragmentActivity) screen.get()).getSupportFragmentManager(), owners, pages);
            }
        }
        long end = System.currentTimeMillis() + 3000;
        while (!pages.isEmpty() && running(pages) && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        dropQueued(owners);
        for (int i = LAUNCHED.size() - 1; i >= 0; i--) {
            try {
                LAUNCHED.get(i).close();
            } catch (RuntimeException alreadyGone) {
                // a screen that cannot be taken down further
            }
        }
        dropQueued(owners);
        LAUNCHED.clear();
        ReflectionHelpers.setStaticField(RxBus.class, "defaultInstance", null);
        // ButterKnife turns clicks off after a click until a main-thread task runs; a test may end first.
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
    }

    private static void endPages(FragmentManager manager, List<Object> owners, Set<String> pages) {
        for (Fragment page : manager.getFragments()) {
            owners.add(page);
            if (page instanceof BaseFragment && ((BaseFragment<?>) page).mPresenter != null) {
                ((BaseFragment<?>) page).mPresenter.onDestroy();
            }
            try {
                java.lang.reflect.Field ticking = page.getClass().getDeclaredField("endThread");
                ticking.setAccessible(true);
                ticking.setBoolean(page, false);
                pages.add(page.getClass().getName() + "$");
            } catch (ReflectiveOperationException noTicker) {
                // a page without a refresh thread
            }
            if (page.isAdded()) {
                endPages(page.getChildFragmentManager(), owners, pages);
            }
        }
    }

    /** Drops what the app's screens and pages queued on their own handlers (polls, delayed steps). */
    private static void dropQueued(List<Object> owners) {
        for (Object owner : owners) {
            for (Class<?> type = owner.getClass(); type.getName().startsWith("com.calvatec."); type = type.getSuperclass()) {
                for (java.lang.reflect.Field field : type.getDeclaredFields()) {
                    if (Handler.class.isAssignableFrom(field.getType())) {
                        Handler handler = ReflectionHelpers.getField(owner, field.getName());
                        if (handler != null) {
                            handler.removeCallbacksAndMessages(null);
                        }
                    }
                }
            }
        }
    }

    /** Whether a thread still runs code of one of these pages' inner classes. */
    private static boolean running(Set<String> pages) {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            for (StackTraceElement frame : thread.getStackTrace()) {
                for (String page : pages) {
                    if (frame.getClassName().startsWith(page)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** The program's start: the launcher activity of the manifest. */
    public static FlashActivity launchProgram() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.calvatec.one.step.city.distribution",
                        "com.calvatec.one.step.city.distribution.ui.flash.FlashActivity");
        return launch(FlashActivity.class, intent);
    }

    /**
     * Ends the screens of an earlier start and forgets what the app's singletons kept, as a new process would:
     * Robolectric gives each test fresh preferences but keeps the app's static fields.
     */
    public static void freshProcess() {
        endProcess();
        ReflectionHelpers.setStaticField(USharedPreferences.class, "usp", null);
        Constant.loginResponseData = null;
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
        waitUntil(() -> {
            while ((next[0] = shadowOf(from).getNextStartedActivity()) != null) {
                if (next[0].getComponent() != null) {
                    return true;
                }
            }
            return false;
        }, timeoutMillis);
        if (next[0] == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no activity");
        }
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next[0].getComponent().getClassName());
            return launch(type, next[0]);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Whether the activity has started a screen of this class (among the intents it started since last asked). */
    public static boolean started(Activity from, Class<?> type) {
        Intent i;
        while ((i = shadowOf(from).getNextStartedActivity()) != null) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
                return true;
            }
        }
        return false;
    }

    /** The program started with a stored AUTH that the server accepts: the main screen. */
    public static Activity startSignedIn() {
        storeSession(RIDER_AUTH);
        return follow(launchProgram(), 15000);
    }

    public static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    public static PopupWindow latestPopup() {
        return shadowOf(App.getApp()).getLatestPopupWindow();
    }

    /** The text of the latest toast (the app reuses one Toast object for most of its messages). */
    public static String toast() {
        Toast latest = ShadowToast.getLatestToast();
        CharSequence text = latest == null ? null : ReflectionHelpers.getField(latest, "mText");
        return text == null ? ShadowToast.getTextOfLatestToast() : text.toString();
    }

    /** Hands this service's binder to whoever binds to its class, as the system would. */
    public static void bind(Application app, Class<?> type, Service service) {
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, type), service.onBind(new Intent(app, type)));
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** The first view under root showing exactly this text, or null. */
    public static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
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
