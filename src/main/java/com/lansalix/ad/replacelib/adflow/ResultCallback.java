/*
 * Turns an HTTP string reply into a DataCallback result. A top-level code of 200 counts as
 * success. Any other code, including 0 for an unparsable reply, goes to getDataFail with the
 * reply's msg. A transport error reports a fixed message with code 0.
 */
package com.lansalix.ad.replacelib.adflow;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class ResultCallback extends StringCallback {

    public final DataCallback listener;

    public final String tag;

    public ResultCallback(DataCallback listener, String tag) {
        this.listener = listener;
        this.tag = tag;
    }

    @Override
    public void onError(Call call, Exception e, int id) {

        // With no listener, every outcome is dropped.
        if (listener == null) {
            return;
        }
        listener.getDataFail("网络连接超时，请重试", 0);
    }

    @Override
    public void onResponse(String response, int id) {

        if (listener != null) {
            int code = GsonUtil.parseCode(response);
            if (code == 200) {
                try {
                    listener.getDataSuccess(code);
                } catch (IllegalStateException e) {
                    SpeechUtils.log(response);
                }

            } else {

                String msg = GsonUtil.parseMsg(response);
                listener.getDataFail(msg, code);
            }
        }
    }
}
