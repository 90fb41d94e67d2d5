package com.calvatec.one.step.city.distribution.widget;

import android.app.Activity;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Status bar colouring. From API 21 the window paints the status bar itself; on API 19-20 the
 * status bar is made translucent and a coloured view of its height is laid under it, with the
 * content moved below. Older versions are left unchanged.
 */
public class StatusBarCompat {

    private static final String FAKE_STATUS_BAR_TAG = "status_bar_compat_fake_view";

    public static void setStatusBarColor(Activity activity, int statusColor) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(statusColor);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            ViewGroup decorView = (ViewGroup) window.getDecorView();
            View fakeView = decorView.findViewWithTag(FAKE_STATUS_BAR_TAG);
            if (fakeView == null) {
                fakeView = new View(activity);
                fakeView.setTag(FAKE_STATUS_BAR_TAG);
                decorView.addView(fakeView, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity), Gravity.TOP));
            }
            fakeView.setBackgroundColor(statusColor);
            ViewGroup content = activity.findViewById(android.R.id.content);
            View root = content.getChildAt(0);
            if (root != null) {
                root.setFitsSystemWindows(true);
            }
        }
    }

    static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
