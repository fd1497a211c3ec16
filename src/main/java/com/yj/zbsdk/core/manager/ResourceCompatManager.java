/*
 * Resolves colours, drawables and strings by resource id against whatever context
 * ActivityStackManager reports as latest. It uses the newer Context methods when the device's SDK
 * level has them.
 */
package com.yj.zbsdk.core.manager;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;

public class ResourceCompatManager {


    private static class Holder {
        private static ResourceCompatManager resourceManager = new ResourceCompatManager();
    }

    private ResourceCompatManager() {
    }

    public static ResourceCompatManager getInstance() {
        return Holder.resourceManager;
    }

    public int getColor(int color) {
        // Context.getColor exists from API 23; older devices go through the Resources method.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return getContext().getColor(color);
        } else {
            return getContext().getResources().getColor(color);
        }
    }

    public Drawable getDrawable(int color) {
        // Context.getDrawable exists from API 21; older devices go through Resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return getContext().getDrawable(color);
        } else {
            return getContext().getResources().getDrawable(color);
        }
    }

    public String getString(int title) {
        return getContext().getString(title);
    }

    private Context getContext() {
        return ActivityStackManager.getLatestContext();
    }
}
