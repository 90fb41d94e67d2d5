/*
 * RxJava subscriber that forwards each emitted item to an RxApiCallback's onSuccess and turns any
 * error into onFailure. The code is 0 when the device has no network and 1 otherwise; completion
 * is ignored.
 */
package com.calvatec.one.step.city.distribution.base.rx;

import android.util.Log;

import com.calvatec.one.step.city.distribution.App;
import com.calvatec.one.step.city.distribution.R;
import com.calvatec.one.step.city.distribution.utils.NetWorkUtils;
import com.calvatec.one.step.city.distribution.utils.RescourseUtils;

import rx.Subscriber;

/**
 * 封装订阅者，对返回结果进行处理
 */

public class RxSubscriberCallBack<T> extends Subscriber<T> {

    private RxApiCallback<T> rxApiCallback;

    public RxSubscriberCallBack(RxApiCallback<T> rxapiCallback) {
        this.rxApiCallback=rxapiCallback;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        Log.d("一步", "onError: "+e.getMessage());
        e.printStackTrace();
        // Connectivity is checked when the error arrives, so a failure caused by a lost connection
        // is reported as code 0 with the no-network string.
        if (!NetWorkUtils.isNetConnected(App.getAppContext())) {

            rxApiCallback.onFailure(0, RescourseUtils.getString(R.string.no_net));

        } else {
            rxApiCallback.onFailure(1, "获取数据失败");

        }
    }


    @Override
    public void onNext(T t) {
        rxApiCallback.onSuccess(t);
    }
}
