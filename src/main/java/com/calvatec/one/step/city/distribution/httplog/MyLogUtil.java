package com.calvatec.one.step.city.distribution.httplog;

import android.util.Log;

/**
 * Log helper of the HTTP layer.
 */
public class MyLogUtil {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
