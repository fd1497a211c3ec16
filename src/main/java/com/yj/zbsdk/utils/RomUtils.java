package com.yj.zbsdk.utils;

import android.os.Build;

public final class RomUtils {
    private RomUtils() {
    }

    /** The ROM's maker name, upper case (e.g. XIAOMI, HUAWEI). */
    public static String getName() {
        return String.valueOf(Build.MANUFACTURER).toUpperCase();
    }
}
