package com.calvatec.one.step.city.distribution.jpush;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.calvatec.one.step.city.distribution.update.manager.DeviceUtils;
import com.calvatec.one.step.city.distribution.utils.NetWorkUtils;

/**
 * Helpers of the push code, and the app's version name sent with the requests.
 */
public class ExampleUtil {

    /**
     * The installed version name, sent as "version_number"; set by FlashActivity, "" until then.
     */
    public static String version_number = "";

    /**
     * The installed version name, or "" when it cannot be read.
     */
    public static String GetVersion(Context context) {
        String name = DeviceUtils.getVersionName(context);
        return name == null ? "" : name;
    }

    public static boolean isConnected(Context context) {
        return NetWorkUtils.isNetConnected(context);
    }

    /**
     * True for null, "" and text of blanks only.
     */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    /**
     * Shows a short toast on the main thread, from whatever thread it is called.
     */
    public static void showToast(final String toast, final Context context) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
