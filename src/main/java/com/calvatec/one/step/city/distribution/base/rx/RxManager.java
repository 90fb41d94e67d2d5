package com.calvatec.one.step.city.distribution.base.rx;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Runs a presenter's requests: each Observable works on the io scheduler and delivers on the main
 * thread; clear() unsubscribes all that are still running.
 */
public class RxManager {

    private final CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    /**
     * Raw types, because callers pair Observables and Subscribers whose type arguments differ.
     */
    @SuppressWarnings("unchecked")
    public void add(Observable observable, Subscriber subscriber) {
        mCompositeSubscription.add(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber));
    }

    public void clear() {
        mCompositeSubscription.clear();
    }
}
