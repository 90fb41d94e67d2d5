// Stand-in for the iFlytek MSC SDK class com.iflytek.cloud.SpeechUtility (the speech engine cannot be had here).
package com.iflytek.cloud;

import android.content.Context;

/** The engine's process-wide set-up; keeps the parameters it was made with. */
public class SpeechUtility {
    private static SpeechUtility utility;
    private final String params;

    private SpeechUtility(String params) {
        this.params = params;
    }

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        if (utility == null) {
            utility = new SpeechUtility(params);
        }
        return utility;
    }

    public String getParams() {
        return params;
    }
}
