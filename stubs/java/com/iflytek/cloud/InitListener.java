// Stand-in for the iFlytek MSC SDK interface com.iflytek.cloud.InitListener (the speech engine cannot be had here).
package com.iflytek.cloud;

public interface InitListener {
    /** code 0 means the synthesizer is ready. */
    void onInit(int code);
}
