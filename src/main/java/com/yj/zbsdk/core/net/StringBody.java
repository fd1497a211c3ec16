/*
 * Sends a string as a request body with a given content type, plain UTF-8 text by default; a null
 * string is sent as an empty body.
 */
package com.yj.zbsdk.core.net;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class StringBody implements Body {
    private final String content;
    private final String contentType;

    public StringBody(String content) {
        this(content, "text/plain; charset=utf-8");
    }

    protected StringBody(String content, String contentType) {
        this.content = content == null ? "" : content;
        this.contentType = contentType;
    }

    @Override
    public RequestBody toRequestBody() {
        return RequestBody.create(content, MediaType.parse(contentType));
    }
}
