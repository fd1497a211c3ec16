/*
 * Serves as the static entry point for HTTP: it holds the current MagicConfig and lazily builds
 * one shared OkHttpClient from it, which requests, downloads and cancel all go through. setConfig
 * swaps the config and drops the client, so the next client() call rebuilds it with the new
 * settings; both methods lock on the class, so a rebuild does not interleave with a swap. get and
 * post return request builders, and the executors and charset are read straight from the current
 * config.
 */
package com.yj.zbsdk.core.net;

import com.yj.zbsdk.core.net.download.DownloadRequest;
import com.yj.zbsdk.core.net.simple.SimpleBodyRequest;
import com.yj.zbsdk.core.net.simple.SimpleUrlRequest;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/** The SDK's request layer: builds GET/POST requests and hands them on to OkHttp. */
public final class MagicNet {
    private static MagicConfig config = MagicConfig.newBuilder().build();
    private static OkHttpClient client;

    private MagicNet() {
    }

    public static synchronized void setConfig(MagicConfig magicConfig) {
        config = magicConfig;
        // Clearing the client forces the next client() call to rebuild; calls already made keep
        // running on the old client, outside the dispatcher that cancel() scans.
        client = null;
    }

    public static synchronized OkHttpClient client() {
        if (client == null) {
            OkHttpClient.Builder b = new OkHttpClient.Builder()
                    .connectTimeout(config.connectTimeoutMs, TimeUnit.MILLISECONDS)
                    .readTimeout(config.readTimeoutMs, TimeUnit.MILLISECONDS);
            // The disk cache lives in the store's directory and is capped at 10 × 1024 × 1024 =
            // 10,485,760 bytes.
            if (config.cacheStore != null) b.cache(new Cache(config.cacheStore.directory, 10L * 1024 * 1024));
            if (config.sslSocketFactory != null) {
                try {
                    // OkHttp needs a trust manager alongside a custom socket factory; this takes
                    // the platform default one, initialised with a null KeyStore so the system's
                    // trusted certificates are used.
                    TrustManagerFactory f = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                    f.init((java.security.KeyStore) null);
                    b.sslSocketFactory(config.sslSocketFactory, (X509TrustManager) f.getTrustManagers()[0]);
                } catch (Exception ignored) {
                }
            }
            // Interceptors are added in config order, so the first one added sees the request
            // first and the response last.
            for (Interceptor i : config.interceptors) b.addInterceptor(i);
            client = b.build();
        }
        return client;
    }

    public static Executor main() {
        return config.mainExecutor;
    }

    public static Executor work() {
        return config.workExecutor;
    }

    public static Charset charset() {
        return config.charset;
    }

    public static SimpleUrlRequest.Api get(String url) {
        return new SimpleUrlRequest.Api(url, "GET");
    }

    public static SimpleBodyRequest.Api post(String url) {
        return new SimpleBodyRequest.Api(url, "POST");
    }

    /** Cancels every queued or running request with this tag (the url when none was given). */
    public static void cancel(Object tag) {
        // This may build the client if none exists yet, in which case no calls can match.
        OkHttpClient c = client();
        // Queued and running calls are gathered into one list so both kinds are checked.
        List<Call> calls = new ArrayList<>(c.dispatcher().queuedCalls());
        calls.addAll(c.dispatcher().runningCalls());
        for (Call call : calls) {
            // The tag is read under the Object.class key that the request builders set; calls
            // without one are skipped, and matching uses equals.
            Object t = call.request().tag(Object.class);
            if (t != null && t.equals(tag)) call.cancel();
        }
    }

    public static final class Download {
        private Download() {
        }

        public static DownloadRequest get(String url) {
            return new DownloadRequest(url);
        }
    }
}
