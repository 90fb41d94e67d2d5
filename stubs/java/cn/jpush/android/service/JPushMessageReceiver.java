// Stand-in for the JPush SDK class cn.jpush.android.service.JPushMessageReceiver (the push service cannot be had
// here).
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Receives the push SDK's own callback broadcasts; with no push service none is ever sent, so it handles none. */
public class JPushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
