// Stand-in for the iFlytek MSC SDK class com.iflytek.cloud.SpeechError (the speech engine cannot be had here).
package com.iflytek.cloud;

/** An error of a speech session; listeners receive null when the session ended without one. */
public class SpeechError extends Exception {
    private final int errorCode;

    public SpeechError(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorDescription() {
        return getMessage();
    }
}
