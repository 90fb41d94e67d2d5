package com.calvatec.one.step.city.distribution.httplog;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Sends the lines of the network HttpLoggingInterceptor to the debug log under the tag "HttpLogger".
 */
public class HttpLogger implements HttpLoggingInterceptor.Logger {

    @Override
    public void log(String message) {
        MyLogUtil.d("HttpLogger", message);
    }
}
