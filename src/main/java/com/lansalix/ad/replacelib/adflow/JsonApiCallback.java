/*
 * Handles the string HTTP response of a JSON API request. It reads the status code from the body,
 * deserializes the body into responseClass on code 200, and reports the outcome to a DataCallback.
 * url and requestData are used only in log lines.
 */
package com.lansalix.ad.replacelib.adflow;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class JsonApiCallback extends StringCallback {

    public final DataCallback callback;
    public final String url;
    public final String requestData;
    public final String token;
    public final Class responseClass;
    public JsonApiCallback(DataCallback callback, String url,String requestData,String token,Class responseClass) {
        this.callback = callback;
        this.url = url;
        this.requestData = requestData;
        this.token = token;
        this.responseClass = responseClass;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        // With no callback set, nothing is logged or reported.
        if (this.callback == null) {
            return;
        }
        SpeechUtils.log("url >> " + url + " \n requestDatas >> " + requestData + " \n error >> " + e.getMessage());
        // Every transport error is reported as code 0 with a fixed timeout message, whatever the
        // exception was, and the same message is also shown as a toast.
        this.callback.getDataFail("网络连接超时，请重试", 0);
        SpeechUtils.toast("网络连接超时，请稍后重试");
    }

    @Override
    public void onResponse(Object o, int id) {
        String response = (String) o;
        if (this.callback == null) {
            return;
        }
        SpeechUtils.log("url >> " + url + " \n requestDatas >> " + requestData + " \n response >> " + response);
        int code = GsonUtil.parseCode(response);
        // Only 200 counts as success; any other value from parseCode goes to getDataFail with the
        // message read from the body.
        if (code == 200) {
            try {
                Object data = null;
                try {
                    if (GsonUtil.gson != null) {
                        // A missing Gson still reports success with null data; a parse failure goes to getDataFail.
                        data = GsonUtil.gson.fromJson(response, responseClass);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A body with code 200 that does not fit responseClass is reported as a
                    // failure that carries code 200 and the body's message.
                    this.callback.getDataFail(GsonUtil.parseMsg(response), code);
                    return;
                }
                callback.getDataSuccess(data);
            } catch (IllegalStateException ex) {
                // Gson errors are caught by the inner block, so this catch only sees an
                // IllegalStateException thrown from the receiver's getDataSuccess; the body is
                // logged and nothing more is reported.
                SpeechUtils.logError(response);
            }
        } else {
            String msg = GsonUtil.parseMsg(response);
            this.callback.getDataFail(msg, code);
        }
    }
}
