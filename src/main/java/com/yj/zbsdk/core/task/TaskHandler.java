/*
 * Handler bound to the shared task thread's looper; messages posted with a Runnable have that
 * Runnable run, and any other message gets the default handling.
 */
package com.yj.zbsdk.core.task;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class TaskHandler extends Handler {
    TaskHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
    }
}
