// Stand-in for RxKit's RxSPTool: values kept in the app's SharedPreferences.
package com.tamsiree.rxkit;

import android.content.Context;

public final class RxSPTool {

    private static final String NAME = "RxSPTool";

    private RxSPTool() {
    }

    public static void putBoolean(Context context, String key, boolean value) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
