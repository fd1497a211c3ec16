/*
 * Calls proceed up to count + 1 times and returns the first response, retrying only on
 * IOException; with count 2 there are three attempts before the last exception is thrown. HTTP
 * error statuses are returned, not retried, and a cancelled call stops retrying at once.
 */
package com.yj.zbsdk.core.net.connect.http;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/** Tries a request again, up to the given count, when the connection fails. */
public class RetryInterceptor implements Interceptor {
    private final int count;

    public RetryInterceptor(int count) {
        this.count = count;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        IOException last = null;
        for (int i = 0; i <= count; i++) {
            try {
                return chain.proceed(chain.request());
            } catch (IOException e) {
                last = e;
                if (chain.call().isCanceled()) break;
            }
        }
        throw last;
    }
}
