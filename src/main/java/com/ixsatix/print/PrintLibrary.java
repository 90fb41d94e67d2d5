/*
 * Keeps one process-wide application Context for the print code; getContext returns null until
 * init has run.
 */
package com.ixsatix.print;

import android.content.Context;

public final class PrintLibrary {
    private volatile static PrintLibrary mInstance;
    private static Context mContext;

    /**
     * Double-checked locking on the volatile field creates the instance once; later calls return
     * that same instance and ignore their argument.
     */
    public static PrintLibrary init(Context context) {
        if (mInstance == null) {
            synchronized (PrintLibrary.class) {
                if (mInstance == null) {
                    // Only the application context is stored, so the reference does not depend on
                    // any activity's lifetime.
                    mInstance = new PrintLibrary(context.getApplicationContext());
                }
            }
        }
        return mInstance;
    }

    private PrintLibrary(Context context) {
        mContext = context;
    }

    public static Context getContext() {
        return mContext;
    }
}
