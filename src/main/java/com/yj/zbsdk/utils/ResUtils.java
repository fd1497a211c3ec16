/*
 * Resolves a color resource against the app context from Utils through ContextCompat, which
 * handles older API levels.
 */
package com.yj.zbsdk.utils;

import androidx.core.content.ContextCompat;

import com.yj.zbsdk.core.utils.Utils;

public final class ResUtils {
    private ResUtils() {
    }

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(Utils.getAppContext(), colorRes);
    }
}
