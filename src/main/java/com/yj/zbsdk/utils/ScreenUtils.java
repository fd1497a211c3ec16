/*
 * Looks up the platform's status_bar_height dimen in the system resources and returns its pixel
 * size, or 0 when there is no such resource.
 */
package com.yj.zbsdk.utils;

import android.content.res.Resources;

public final class ScreenUtils {
    private ScreenUtils() {
    }

    /** The status bar height in px. */
    public static int getStatusHeight() {
        Resources r = Resources.getSystem();
        int id = r.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? r.getDimensionPixelSize(id) : 0;
    }
}
