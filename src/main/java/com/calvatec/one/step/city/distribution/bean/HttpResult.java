/*
 * Generic response wrapper that pairs an integer result state and a message with a payload of type
 * T.
 */
package com.calvatec.one.step.city.distribution.bean;

public class HttpResult<T> {

    /**
     * Defaults to 0 when never set, since it is a primitive int.
     */
    private int ResultState;
    private String Message;
    private T ReturnValue;

    public int getResultState() {
        return ResultState;
    }

    public void setResultState(int ResultState) {
        this.ResultState = ResultState;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public T getReturnValue() {
        return ReturnValue;
    }

    public void setReturnValue(T ReturnValue) {
        this.ReturnValue = ReturnValue;
    }

}
