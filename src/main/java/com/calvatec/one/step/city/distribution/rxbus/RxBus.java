package com.calvatec.one.step.city.distribution.rxbus;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * Process-wide event bus over an RxJava 1 subject. post delivers to current subscribers only;
 * postSticky also keeps the event as the last one of its class, and toObservableSticky replays
 * that stored event to each new subscriber before the live events.
 */
public class RxBus {

    private static volatile RxBus defaultInstance;

    private final Subject<Object, Object> bus;
    private final Map<Class<?>, Object> stickyEvents;

    private RxBus() {
        bus = new SerializedSubject<>(PublishSubject.create());
        stickyEvents = new HashMap<>();
    }

    public static RxBus getDefault() {
        if (defaultInstance == null) {
            synchronized (RxBus.class) {
                if (defaultInstance == null) {
                    defaultInstance = new RxBus();
                }
            }
        }
        return defaultInstance;
    }

    /**
     * Sends the event to everyone subscribed right now; nothing is kept for later subscribers.
     */
    public void post(Object event) {
        bus.onNext(event);
    }

    /**
     * Keeps the event as the latest of its class, then sends it like post.
     */
    public void postSticky(Object event) {
        synchronized (stickyEvents) {
            stickyEvents.put(event.getClass(), event);
        }
        post(event);
    }

    /**
     * Live events of the given type only.
     */
    public <T> Observable<T> toObservable(Class<T> eventType) {
        return bus.ofType(eventType);
    }

    /**
     * Live events of the given type, preceded by the stored sticky event of that type if there is
     * one.
     */
    public <T> Observable<T> toObservableSticky(final Class<T> eventType) {
        synchronized (stickyEvents) {
            Observable<T> observable = bus.ofType(eventType);
            final Object event = stickyEvents.get(eventType);
            if (event != null) {
                return observable.mergeWith(Observable.just(eventType.cast(event)));
            }
            return observable;
        }
    }
}
