/*
 * Holds the shared state of a request builder (url, method, params, headers, tag, optional body)
 * and turns it into an OkHttp request when performed. build() decides where params go by method
 * and body, execute() runs the call on the current thread and splits the text by status, and the
 * two perform methods wrap execute() for synchronous use or for a threaded callback. The self type
 * A lets every setter return the subclass, so chains keep methods such as body().
 */
package com.yj.zbsdk.core.net.simple;

import com.yj.zbsdk.core.net.Body;
import com.yj.zbsdk.core.net.MagicNet;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** What a GET and a POST share: url, params, headers, tag, and the sync and async perform. */
public abstract class SimpleRequest<A extends SimpleRequest<A>> {
    private final String url;
    private final String method;
    /**
     * Linked maps keep insertion order, so params and headers go out in the order set; setting a
     * key again replaces its value.
     */
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, String> headers = new LinkedHashMap<>();
    private Object tag;
    protected Body body;

    protected SimpleRequest(String url, String method) {
        this.url = url;
        this.method = method;
    }

    @SuppressWarnings("unchecked")
    private A self() {
        return (A) this;
    }

    public A param(String key, Object value) {
        params.put(key, String.valueOf(value));
        return self();
    }

    public A addHeader(String key, String value) {
        // A null header value is dropped, and an earlier value for the key stays.
        if (value != null) headers.put(key, value);
        return self();
    }

    public A tag(Object tag) {
        this.tag = tag;
        return self();
    }

    private Request build() {
        // HttpUrl.get throws IllegalArgumentException on a malformed url; that is not an
        // IOException, so the synchronous perform lets it escape while the async one passes it to
        // onException.
        HttpUrl parsed = HttpUrl.get(url);
        RequestBody requestBody = null;
        if ("GET".equals(method)) {
            HttpUrl.Builder b = parsed.newBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) b.addQueryParameter(e.getKey(), e.getValue());
            parsed = b.build();
        } else if (body != null) {
            if (!params.isEmpty()) {
                HttpUrl.Builder b = parsed.newBuilder();
                for (Map.Entry<String, String> e : params.entrySet()) b.addQueryParameter(e.getKey(), e.getValue());
                parsed = b.build();
            }
            requestBody = body.toRequestBody();
        } else {
            // Without a body, params become a url-encoded form in the configured charset; with no
            // params the form is empty but still non-null, as POST requires.
            FormBody.Builder f = new FormBody.Builder(MagicNet.charset());
            for (Map.Entry<String, String> e : params.entrySet()) f.add(e.getKey(), e.getValue());
            requestBody = f.build();
        }
        // The tag defaults to the url, which is what MagicNet.cancel compares against when no tag
        // was set.
        Request.Builder rb = new Request.Builder().url(parsed).method(method, requestBody).tag(Object.class, tag == null ? url : tag);
        for (Map.Entry<String, String> e : headers.entrySet()) rb.header(e.getKey(), e.getValue());
        return rb.build();
    }

    private SimpleResponse<String, String> execute() throws IOException {
        Call call = MagicNet.client().newCall(build());
        try (Response response = call.execute()) {
            // The whole body is read into a string inside try-with-resources, which then closes
            // the response; a missing body counts as empty.
            String text = response.body() == null ? "" : response.body().string();
            boolean ok = response.isSuccessful();
            // 2xx text becomes the success value and any other code's text the failure value, so
            // only one of the two is non-null.
            return new SimpleResponse<>(response.code(), ok ? text : null, ok ? null : text);
        }
    }

    /** Runs the request on the calling thread; null when the connection fails. */
    public SimpleResponse<String, String> perform(Class<?> succeed, Class<?> failed) {
        try {
            return execute();
        } catch (IOException e) {
            // An HTTP error status is not an IOException and still returns a response carrying its
            // code and failure text.
            return null;
        }
    }

    /** Runs the request on the work executor and answers the callback on the main executor. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void perform(SimpleCallback callback) {
        // onStart runs on the main executor before the work is queued, so a waiting dialog is up
        // before the request starts.
        MagicNet.main().execute(() -> {
            callback.onStart();
            MagicNet.work().execute(() -> {
                try {
                    SimpleResponse<String, String> response = execute();
                    // The result is posted back to the main executor; onEnd sits in finally so the
                    // dialog is dismissed even if onResponse throws.
                    MagicNet.main().execute(() -> {
                        try {
                            callback.onResponse(response);
                        } finally {
                            callback.onEnd();
                        }
                    });
                } catch (Exception e) {
                    // Exceptions from execute() go to onException instead of onResponse, again
                    // followed by onEnd.
                    MagicNet.main().execute(() -> {
                        try {
                            callback.onException(e);
                        } finally {
                            callback.onEnd();
                        }
                    });
                }
            });
        });
    }
}
