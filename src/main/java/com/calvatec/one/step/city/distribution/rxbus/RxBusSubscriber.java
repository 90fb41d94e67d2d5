package com.calvatec.one.step.city.distribution.rxbus;

import android.util.Log;

import rx.Subscriber;

/**
 * Subscriber for bus events: each item goes to onEvent. Errors are only logged; a subclass that
 * wants to keep listening resubscribes in its own onError.
 */
public abstract class RxBusSubscriber<T> extends Subscriber<T> {

    @Override
    public void onNext(T t) {
        onEvent(t);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        Log.e("RxBusSubscriber", "event error", e);
    }

    protected abstract void onEvent(T t);
}
