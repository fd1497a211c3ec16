package com.yj.zbsdk.core.net;

import okhttp3.RequestBody;

/** A request body; turned into an OkHttp body when the request is sent. */
public interface Body {
    RequestBody toRequestBody();
}
