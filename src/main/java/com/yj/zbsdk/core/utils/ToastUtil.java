/*
 * Static shortcut to Toaster's short toast, callable from any thread.
 */
package com.yj.zbsdk.core.utils;

public final class ToastUtil {
    private ToastUtil() {
    }

    public static void showToast(String text) {
        Toaster.getInstance().toast(text);
    }
}
