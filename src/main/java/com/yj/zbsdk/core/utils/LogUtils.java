/*
 * Shorthand that forwards error logs to Logger, so they print only in debug mode.
 */
package com.yj.zbsdk.core.utils;

public final class LogUtils {
    private LogUtils() {
    }

    public static void e(String tag, String msg) {
        Logger.e(tag, msg);
    }
}
