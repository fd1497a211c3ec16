/*
 * Passes each request down the chain and, when enabled, reports its method, url and response code
 * through Logger.e under the tag once the response arrives.
 */
package com.yj.zbsdk.core.net.connect.http;

import com.yj.zbsdk.core.utils.Logger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/** Logs each request and its status under the given tag. */
public class LoggerInterceptor implements Interceptor {
    private final String tag;
    private final boolean enable;

    public LoggerInterceptor(String tag, boolean enable) {
        this.tag = tag;
        this.enable = enable;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // The response is fetched first, so a call that throws propagates here and nothing is
        // logged for it.
        Response response = chain.proceed(chain.request());
        if (enable) {
            Logger.e(tag, chain.request().method() + " " + chain.request().url() + " -> " + response.code());
        }
        return response;
    }
}
