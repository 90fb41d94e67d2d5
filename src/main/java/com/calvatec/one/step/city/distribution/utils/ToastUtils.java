package com.calvatec.one.step.city.distribution.utils;

import android.widget.Toast;

import com.calvatec.one.step.city.distribution.App;

/**
 * Toasts shown with the application context. showToast/showLongToast make a new toast each time;
 * the "Single" variants reuse one toast, so a new text replaces the one on screen instead of
 * queueing behind it.
 */
public class ToastUtils {

    private static Toast singleToast;

    public static void showToast(String msg) {
        Toast.makeText(App.getAppContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(String msg) {
        Toast.makeText(App.getAppContext(), msg, Toast.LENGTH_LONG).show();
    }

    public static void showSingleToast(String msg) {
        showSingle(msg, Toast.LENGTH_SHORT);
    }

    public static void showSingleLongToast(String msg) {
        showSingle(msg, Toast.LENGTH_LONG);
    }

    private static void showSingle(String msg, int duration) {
        if (singleToast == null) {
            singleToast = Toast.makeText(App.getAppContext(), msg, duration);
        } else {
            singleToast.setText(msg);
            singleToast.setDuration(duration);
        }
        singleToast.show();
    }
}
