package com.calvatec.one.step.city.distribution.bean.json;

/**
 * Main answer envelope: status 0 means success, message is shown to the user, info is the payload.
 * desc, money, notify and orderNo are filled by some endpoints only. errorCode defaults to "" because
 * it is handed to BasePresenter.reLogin, which does not accept null.
 */
public class BaseResult<T> {

    private int status;
    private String message;
    private String errorCode = "";
    private T info;
    private String desc;
    private String money;
    private String notify;
    private String orderNo;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public T getInfo() {
        return info;
    }

    public String getDesc() {
        return desc;
    }

    public String getMoney() {
        return money;
    }

    public String getNotify() {
        return notify;
    }

    public String getOrderNo() {
        return orderNo;
    }

    @Override
    public String toString() {
        return "BaseResult{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", info=" + info +
                ", desc='" + desc + '\'' +
                ", money='" + money + '\'' +
                ", notify='" + notify + '\'' +
                ", orderNo='" + orderNo + '\'' +
                '}';
    }
}
