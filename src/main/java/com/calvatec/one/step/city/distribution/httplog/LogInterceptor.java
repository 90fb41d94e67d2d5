package com.calvatec.one.step.city.distribution.httplog;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each request (method and URL) and the answer's code and time taken; the request and the
 * answer pass unchanged.
 */
public class LogInterceptor implements Interceptor {

    private static final String TAG = "LogInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        MyLogUtil.d(TAG, "request: " + request.method() + " " + request.url());
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        long tookMs = (System.nanoTime() - start) / 1000000L;
        MyLogUtil.d(TAG, "response: " + response.code() + " " + request.url() + " (" + tookMs + "ms)");
        return response;
    }
}
