package com.calvatec.one.step.city.distribution.utils;

import android.content.Context;

/**
 * Screen size in pixels. The first context given is kept as its application context; the width is
 * read again on each call, so it follows rotation.
 */
public class ScreenSizeUtils {

    private static ScreenSizeUtils instance;
    private final Context context;

    private ScreenSizeUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ScreenSizeUtils getInstance(Context context) {
        if (instance == null) {
            instance = new ScreenSizeUtils(context);
        }
        return instance;
    }

    public int getScreenWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
