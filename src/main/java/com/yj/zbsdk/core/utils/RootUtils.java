package com.yj.zbsdk.core.utils;

import java.io.File;

public final class RootUtils {
    private RootUtils() {
    }

    /** Whether an su binary lies in one of the usual places. */
    public static boolean isRoot() {
        for (String dir : new String[]{"/system/bin/", "/system/xbin/", "/sbin/", "/system/sd/xbin/", "/data/local/xbin/", "/data/local/bin/"}) {
            if (new File(dir + "su").exists()) return true;
        }
        return false;
    }
}
