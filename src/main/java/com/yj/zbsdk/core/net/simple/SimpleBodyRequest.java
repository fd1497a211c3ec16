package com.yj.zbsdk.core.net.simple;

import com.yj.zbsdk.core.net.Body;

/** A request with a body (POST): the given body, else the params as a url-encoded form. */
public class SimpleBodyRequest {
    public static class Api extends SimpleRequest<Api> {
        public Api(String url, String method) {
            super(url, method);
        }

        public Api body(Body body) {
            this.body = body;
            return this;
        }
    }
}
