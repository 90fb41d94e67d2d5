package com.calvatec.one.step.city.distribution.bean;

/**
 * Envelope whose payload is under "data". status 0 means success. errorCode defaults to "" because
 * it is handed to BasePresenter.reLogin, which does not accept null.
 */
public class BaseData<T> {

    private int status;
    private String errorCode = "";
    private T data;

    public int getStatus() {
        return status;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public T getData() {
        return data;
    }
}
