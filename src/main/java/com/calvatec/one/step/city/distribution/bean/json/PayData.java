package com.calvatec.one.step.city.distribution.bean.json;

/**
 * Answer of a payment request: data holds the WeChat pay parameters, sign the Alipay order string.
 * errorCode defaults to "" because it is handed to BasePresenter.reLogin.
 */
public class PayData<T> {

    private int status;
    private String errorCode = "";
    private T data;
    private String sign;

    public int getStatus() {
        return status;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public T getData() {
        return data;
    }

    public String getSign() {
        return sign;
    }
}
