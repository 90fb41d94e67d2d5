// Stand-in for the JPush SDK class cn.jpush.android.api.JPushInterface (the push service cannot be had here). It keeps
// the stopped flag, the alias and the tags in SharedPreferences; no message is ever received, so no notification of
// its own is ever posted.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {
    private static final String PREFS = "cn.jpush.android.standin";
    private static final String KEY_STOPPED = "push_stopped";
    private static final String KEY_ALIAS = "alias";
    private static final String KEY_TAGS = "tags";

    private JPushInterface() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Starts the push client; there is no push service to connect to here. */
    public static void init(Context context) {
    }

    public static void stopPush(Context context) {
        prefs(context).edit().putBoolean(KEY_STOPPED, true).apply();
    }

    public static void resumePush(Context context) {
        prefs(context).edit().putBoolean(KEY_STOPPED, false).apply();
    }

    public static boolean isPushStopped(Context context) {
        return prefs(context).getBoolean(KEY_STOPPED, false);
    }

    /** Removes the notifications this client posted; it posts none, as no push message arrives. */
    public static void clearAllNotifications(Context context) {
    }

    /**
     * Stores the alias and the tags (a null alias or null tags leave the stored value as it is) and answers code 0
     * through the callback on the main thread.
     */
    public static void setAliasAndTags(Context context, final String alias, Set<String> tags,
                                       final TagAliasCallback callback) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (alias != null) {
            editor.putString(KEY_ALIAS, alias);
        }
        final Set<String> tagCopy = tags == null ? null : Collections.unmodifiableSet(new LinkedHashSet<>(tags));
        if (tagCopy != null) {
            editor.putStringSet(KEY_TAGS, new LinkedHashSet<>(tagCopy));
        }
        editor.apply();
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(0, alias, tagCopy);
                }
            });
        }
    }
}
