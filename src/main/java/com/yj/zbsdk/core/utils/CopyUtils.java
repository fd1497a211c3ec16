/*
 * Puts text on the system clipboard under the label "text" and shows a success toast.
 */
package com.yj.zbsdk.core.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public final class CopyUtils {
    private CopyUtils() {
    }

    public static void copyText(String text) {
        ClipboardManager cm = (ClipboardManager) Utils.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
        // Toaster posts the toast to the main thread, so this may run on any thread.
        Toaster.getInstance().toast("复制成功");
    }
}
