package com.yj.zbsdk.utils;

import android.os.SystemClock;

public final class SystemUtils {
    private SystemUtils() {
    }

    /** Whether the time since boot looks abnormal (under five minutes). */
    public static boolean getBootTimeStatus() {
        return SystemClock.elapsedRealtime() < 5 * 60 * 1000L;
    }
}
