package com.calvatec.one.step.city.distribution.bean.json;

/**
 * Answer of the unread customer-service message count. num is the count as text. errorCode defaults
 * to "" because it is handed to BasePresenter.reLogin.
 */
public class MsgData {

    private int status;
    private String message;
    private String errorCode = "";
    private String num;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getNum() {
        return num;
    }
}
