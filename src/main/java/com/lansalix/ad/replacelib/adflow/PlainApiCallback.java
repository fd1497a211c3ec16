/*
 * Reports only the status outcome of a string HTTP response and never deserializes the body. On
 * code 200 the receiver gets the Integer 200 as its payload; otherwise it gets the body's message
 * and code. Transport errors are reported as code 0 with a fixed message.
 */
package com.lansalix.ad.replacelib.adflow;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class PlainApiCallback  extends StringCallback {

    public final DataCallback callback;
    public final String url;
    public PlainApiCallback(DataCallback callback, String url) {
        this.callback = callback;
        this.url  = url;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        if (this.callback == null) {
            return;
        }
        this.callback.getDataFail("网络连接超时，请重试", 0);
    }

    @Override
    public void onResponse(Object o, int id) {
        String response = (String) o;
        if (this.callback == null) {
            return;
        }
        int code = GsonUtil.parseCode(response);
        if (code == 200) {
            try {
                // The payload is the boxed int code, which is always 200 on this branch.
                callback.getDataSuccess(code);
            } catch (IllegalStateException ex) {
                // An IllegalStateException from the receiver's success handler is swallowed after
                // the body is logged.
                SpeechUtils.logError(response);
            }
        } else {
            String msg = GsonUtil.parseMsg(response);
            this.callback.getDataFail(msg, code);
        }
    }
}
