package com.calvatec.one.step.city.distribution.update.manager;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Facts about the installed app that the update check compares with the server's version.
 */
public class DeviceUtils {

    /**
     * The installed versionName, or "" when the package manager cannot tell.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
