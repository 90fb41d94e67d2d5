package com.calvatec.one.step.city.distribution.rxbus;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Process-wide holder of the bus subscriptions. remove unsubscribes the subscription and accepts
 * null.
 */
public class RxSubscriptions {

    private static CompositeSubscription mSubscriptions = new CompositeSubscription();

    public static void add(Subscription s) {
        if (s != null) {
            mSubscriptions.add(s);
        }
    }

    public static void remove(Subscription s) {
        if (s != null) {
            mSubscriptions.remove(s);
        }
    }
}
