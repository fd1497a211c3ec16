// Stand-in for okhttputils' StringCallback: the callbacks of a request whose body is read as a String.
// A dispatcher calls onResponse(Object, int); by default that hands the body to onResponse(String, int).
package com.zhy.http.okhttp.callback;

import okhttp3.Call;

public abstract class StringCallback {

    public abstract void onError(Call call, Exception e, int id);

    public void onResponse(Object response, int id) {
        onResponse((String) response, id);
    }

    public void onResponse(String response, int id) {
    }
}
