/*
 * Singleton that posts each toast to a main-looper Handler, so callers on any thread can show one;
 * the text is shown through the application context from Utils.
 */
package com.yj.zbsdk.core.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/** Toasts from any thread; toastInDebug only while the Logger's debug is on. */
public class Toaster {
    private static final Toaster INSTANCE = new Toaster();
    /**
     * Bound to the main looper, so Toast.makeText always runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static Toaster getInstance() {
        return INSTANCE;
    }

    public void toast(CharSequence text) {
        toast(text, Toast.LENGTH_SHORT);
    }

    public void toast(CharSequence text, int duration) {
        // Before Utils.init there is no context, so the toast is dropped.
        if (Utils.getAppContext() == null) return;
        handler.post(() -> Toast.makeText(Utils.getAppContext(), text, duration).show());
    }

    public void toastInDebug(String text) {
        if (Logger.isDebug()) toast(text);
    }
}
