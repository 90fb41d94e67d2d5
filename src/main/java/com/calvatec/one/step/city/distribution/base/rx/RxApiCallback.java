package com.calvatec.one.step.city.distribution.base.rx;

/**
 * Receives either the data or a failure code with its message.
 */
public interface RxApiCallback<T> {

    void onSuccess(T data);

    /**
     * @param errorCode int 0:网络未连接;1:服务器错误
     * @param msg       String 错误消息
     */
    void onFailure(int errorCode, String msg);
}
