/*
 * Sends a JSON string as a UTF-8 application/json text body.
 */
package com.yj.zbsdk.core.net;

public class JsonBody extends StringBody {
    public JsonBody(String json) {
        super(json, "application/json; charset=utf-8");
    }
}
