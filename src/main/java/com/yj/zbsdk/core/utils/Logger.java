/*
 * Static switch and tag shared by all callers; nothing here turns debug off again once openDebug
 * has run.
 */
package com.yj.zbsdk.core.utils;

import android.util.Log;

/** Debug log, off until openDebug(). */
public final class Logger {
    private static boolean debug;
    private static String TAG = "zbsdk";

    private Logger() {
    }

    /**
     * Package-private read used by Toaster.toastInDebug.
     */
    static boolean isDebug() {
        return debug;
    }

    public static void openDebug() {
        debug = true;
    }

    public static void setTAG(String tag) {
        TAG = tag;
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        // String.valueOf makes a null message log as "null".
        if (debug) Log.e(tag, String.valueOf(msg));
    }
}
