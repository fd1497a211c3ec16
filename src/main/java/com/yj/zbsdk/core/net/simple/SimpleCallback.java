package com.yj.zbsdk.core.net.simple;

import android.content.Context;

import com.yj.zbsdk.core.dialog.WaitingDialog;

/**
 * Receives an asynchronous answer on the main thread: onStart, then onResponse or onException, then
 * onEnd. The constructors with a context show a waiting dialog with the message while the request runs.
 */
public abstract class SimpleCallback<T> {
    private final Context context;
    private final boolean showDialog;
    private final String message;
    private WaitingDialog dialog;

    public SimpleCallback() {
        this(null, false, null);
    }

    public SimpleCallback(Context context, String message) {
        this(context, true, message);
    }

    public SimpleCallback(Context context, boolean showDialog, String message) {
        this.context = context;
        this.showDialog = showDialog;
        this.message = message;
    }

    public void onStart() {
        if (showDialog && context != null) {
            dialog = WaitingDialog.builder(context).setMessage(message);
            dialog.show();
        }
    }

    public abstract void onResponse(SimpleResponse<T, String> response);

    public void onException(Exception e) {
    }

    public void onEnd() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
