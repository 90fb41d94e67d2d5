package com.ixsatix.print.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences of the print module (e.g. the address of the last connected printer).
 */
public class SharePUtils {

    private static final String FILE_NAME = "print_share_data";

    public static void setSharedStringData(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        sp.edit().putString(key, value).apply();
    }
}
