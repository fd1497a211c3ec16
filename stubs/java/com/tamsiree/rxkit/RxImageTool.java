// Stand-in for RxKit's RxImageTool: dp to px.
package com.tamsiree.rxkit;

import android.content.res.Resources;

public final class RxImageTool {

    private RxImageTool() {
    }

    public static int dip2px(float dpValue) {
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
