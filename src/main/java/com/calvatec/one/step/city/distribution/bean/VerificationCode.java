package com.calvatec.one.step.city.distribution.bean;

/**
 * Plain response of the SMS-code and some simple actions. status 0 means success; time is the
 * number of seconds before another code may be asked for. errorCode is never null unless the server
 * sends null.
 */
public class VerificationCode {

    private int status;
    private String message;
    private String errorCode = "";
    private int time;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public int getTime() {
        return time;
    }

    @Override
    public String toString() {
        return "VerificationCode{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", time=" + time +
                '}';
    }
}
