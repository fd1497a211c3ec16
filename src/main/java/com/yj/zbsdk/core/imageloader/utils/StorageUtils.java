package com.yj.zbsdk.core.imageloader.utils;

import android.content.Context;

import java.io.File;

public final class StorageUtils {
    private StorageUtils() {
    }

    /** The folder under the app's cache dir, created when missing. */
    public static File getOwnCacheDirectory(Context context, String cacheDir) {
        File dir = new File(context.getCacheDir(), cacheDir);
        if (!dir.exists()) dir.mkdirs();
        return dir;
    }
}
