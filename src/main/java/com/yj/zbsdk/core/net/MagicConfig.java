/*
 * Collects the request layer's settings through a builder and freezes them into package-visible
 * final fields that MagicNet reads. Executors and charset fall back to defaults in the
 * constructor, while both timeouts default to ten seconds in the builder. The cache store and
 * socket factory stay null when unset, which MagicNet treats as no disk cache and OkHttp's own TLS
 * setup.
 */
package com.yj.zbsdk.core.net;

import com.yj.zbsdk.core.net.simple.cache.DiskCacheStore;
import com.yj.zbsdk.core.net.urlconnect.URLConnectionFactory;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;

import okhttp3.Interceptor;

/** Settings of the request layer: executors, charset, timeouts, cache, TLS and interceptors. */
public class MagicConfig {
    final Executor mainExecutor;
    final Executor workExecutor;
    final Charset charset;
    final long connectTimeoutMs;
    final long readTimeoutMs;
    final DiskCacheStore cacheStore;
    final SSLSocketFactory sslSocketFactory;
    final List<Interceptor> interceptors;

    private MagicConfig(Builder b) {
        // With no main executor given, Runnable::run makes execute() run the task at once on the
        // calling thread, so callbacks meant for the main thread run on whichever thread posts
        // them.
        mainExecutor = b.mainExecutor != null ? b.mainExecutor : Runnable::run;
        // A cached pool creates threads on demand and reuses idle ones; a new pool is made for
        // each config built without a work executor.
        workExecutor = b.workExecutor != null ? b.workExecutor : Executors.newCachedThreadPool();
        charset = b.charset != null ? b.charset : Charset.forName("UTF-8");
        connectTimeoutMs = b.connectTimeoutMs;
        readTimeoutMs = b.readTimeoutMs;
        cacheStore = b.cacheStore;
        sslSocketFactory = b.sslSocketFactory;
        // The builder's list is shared, not copied, so interceptors added to the builder after
        // build() also appear in this config.
        interceptors = b.interceptors;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private Executor mainExecutor;
        private Executor workExecutor;
        private Charset charset;
        /**
         * Both timeouts stay at 10000 ms unless replaced by connectionTimeout() or readTimeout().
         */
        private long connectTimeoutMs = 10000;
        private long readTimeoutMs = 10000;
        private DiskCacheStore cacheStore;
        private SSLSocketFactory sslSocketFactory;
        private final List<Interceptor> interceptors = new ArrayList<>();

        public Builder mainThreadExecutor(Executor executor) {
            mainExecutor = executor;
            return this;
        }

        public Builder workThreadExecutor(Executor executor) {
            workExecutor = executor;
            return this;
        }

        public Builder charset(Charset charset) {
            this.charset = charset;
            return this;
        }

        public Builder connectionTimeout(int timeout, TimeUnit unit) {
            // unit.toMillis converts the amount, e.g. 15 with SECONDS gives 15000 ms.
            connectTimeoutMs = unit.toMillis(timeout);
            return this;
        }

        public Builder readTimeout(int timeout, TimeUnit unit) {
            readTimeoutMs = unit.toMillis(timeout);
            return this;
        }

        public Builder cacheStore(DiskCacheStore store) {
            cacheStore = store;
            return this;
        }

        /** Connections are made by OkHttp; the factory only marks the choice. */
        public Builder connectFactory(URLConnectionFactory factory) {
            return this;
        }

        public Builder sslSocketFactory(SSLSocketFactory factory) {
            sslSocketFactory = factory;
            return this;
        }

        public Builder addInterceptor(Interceptor interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        public MagicConfig build() {
            return new MagicConfig(this);
        }
    }
}
