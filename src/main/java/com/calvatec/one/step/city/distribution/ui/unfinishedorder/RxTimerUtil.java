/*
 * A reusable timer on RxJava 1 that runs a callback on the Android main thread, either once after
 * a delay or repeatedly at a fixed period. Both start methods write their source and subscription
 * into shared static fields, so only one timer is tracked at a time and cancel stops whichever was
 * started last. A one-shot timer cancels itself once it completes, while a repeating one runs
 * until cancel is called or it errors.
 */
package com.calvatec.one.step.city.distribution.ui.unfinishedorder;

import android.support.annotation.NonNull;
import android.util.Log;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Scheduler;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class RxTimerUtil {

    /**
     * Every emission is observed on the Android main thread, so doNext may touch views directly.
     */
    private static Scheduler sScheduler = AndroidSchedulers.mainThread();
    private static Observable observable;
    /**
     * Subscription to the most recently started source; cancel unsubscribes it.
     */
    private static Subscription subscription;
    /**
     * milliseconds毫秒后执行next操作
     */
    public static void timer(long milliseconds, final IRxNext next) {

        // Observable.timer emits a single 0L after the delay and then completes, so next.doNext
        // receives 0 exactly once.
        observable = Observable.timer(milliseconds, TimeUnit.MILLISECONDS);
        subscription = observable.observeOn(sScheduler)
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onCompleted() {
                        // Completion follows the single emission, so the stored subscription is
                        // released without the caller having to call cancel.
                        cancel();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        cancel();
                    }

                    @Override
                    public void onNext(@NonNull Long number) {
                        // A null callback is tolerated: the timer still runs but nothing happens
                        // when it fires.
                        if (next != null) {
                            next.doNext(number);
                        }
                    }
                });
    }

    /**
     * 立即执行next操作，之后每隔milliseconds毫秒执行一次
     */
    public static void interval(final long milliseconds, final IRxNext next) {

        // An initial delay of 0 fires at once and then every period, counting from 0; with 1000
        // ms, doNext gets 0 at start, 1 after one second, 2 after two. Nothing completes this
        // source, so only cancel or an error stops it.
        observable = Observable.interval(0, milliseconds, TimeUnit.MILLISECONDS);
                subscription = observable.observeOn(sScheduler)
                .subscribe(new Observer<Long>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        cancel();
                    }

                    @Override
                    public void onNext(@NonNull Long number) {
                        if (next != null) {
                            next.doNext(number);
                        }
                    }
                });
    }

    /**
     * Does nothing when no timer has ever been started, since subscription is still null.
     */
    public static void cancel(){
        if (subscription != null){
            subscription.unsubscribe();
            Log.d("====定时器取消======","");
        }
    }

    /**
     * Receives the counter emitted by the source: always 0 for timer, and 0, 1, 2 and so on for
     * interval.
     */
    public interface IRxNext {
        void doNext(long number);
    }
}
