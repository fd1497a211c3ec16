// Stand-in for RxKit's RxFileTool: the app's cache dir and a file-exists check.
package com.tamsiree.rxkit;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public final class RxFileTool {

    private RxFileTool() {
    }

    /** The external cache dir when external storage is mounted, else the internal one. */
    public static String getDiskCacheDir(Context context) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) dir = context.getExternalCacheDir();
        if (dir == null) dir = context.getCacheDir();
        return dir == null ? null : dir.getPath();
    }

    public static boolean isFileExists(String filePath) {
        return filePath != null && new File(filePath).exists();
    }
}
