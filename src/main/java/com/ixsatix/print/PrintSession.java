/*
 * Provides one shared PrintSession holding a single-thread executor, so tasks submitted through it
 * run one at a time in submission order.
 */
package com.ixsatix.print;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class PrintSession {

    private volatile static PrintSession mInstance;
    private ExecutorService executorService;

    public static PrintSession getInstance() {
        if (mInstance == null) {
            synchronized (PrintSession.class) {
                if (mInstance == null) {
                    mInstance = new PrintSession();
                }
            }
        }
        return mInstance;
    }

    public ExecutorService getExecutorService() {
        // The executor is created on the first request and reused on later calls.
        if (executorService == null) {
            executorService = Executors.newSingleThreadExecutor();
        }
        return executorService;
    }
}
