/*
 * Extends JPushMessageReceiver with no overrides; it declares only a log tag.
 */
package com.calvatec.one.step.city.distribution.jpush;

import cn.jpush.android.service.JPushMessageReceiver;

public class PushMessageReceiver extends JPushMessageReceiver {


    private static final String TAG = "PushMessageReceiver";
}
