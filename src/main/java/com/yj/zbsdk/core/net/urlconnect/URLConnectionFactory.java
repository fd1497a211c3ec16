package com.yj.zbsdk.core.net.urlconnect;

/** Names the connection factory of the request layer; MagicNet connects through OkHttp. */
public class URLConnectionFactory {
    private URLConnectionFactory() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        public URLConnectionFactory build() {
            return new URLConnectionFactory();
        }
    }
}
