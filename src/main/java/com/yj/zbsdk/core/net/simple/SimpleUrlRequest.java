package com.yj.zbsdk.core.net.simple;

/** A request without a body (GET): the params go in the query. */
public class SimpleUrlRequest {
    public static class Api extends SimpleRequest<Api> {
        public Api(String url, String method) {
            super(url, method);
        }
    }
}
