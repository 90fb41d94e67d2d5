package com.calvatec.one.step.city.distribution.bean.json;

/**
 * Answer of the overdue-order check. isType "1" means overdue since pick-up, otherwise overdue in
 * delivery; time is in minutes. errorCode defaults to "" because it is handed to BasePresenter.reLogin.
 */
public class OverTimeData {

    private int status;
    private String errorCode = "";
    private String isType;
    private String time;

    public int getStatus() {
        return status;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getIsType() {
        return isType;
    }

    public String getTime() {
        return time;
    }
}
