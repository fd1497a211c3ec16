/*
 * Reads the host app's label and icon through the package manager, with the app context from
 * Utils.
 */
package com.yj.zbsdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.yj.zbsdk.core.utils.Utils;

/** The host app's name and icon. */
public final class AppInfoUtils {
    private AppInfoUtils() {
    }

    public static String getAppName() {
        Context c = Utils.getAppContext();
        ApplicationInfo info = c.getApplicationInfo();
        return String.valueOf(c.getPackageManager().getApplicationLabel(info));
    }

    public static Bitmap getAppIconBitmap() {
        Context c = Utils.getAppContext();
        PackageManager pm = c.getPackageManager();
        Drawable d = pm.getApplicationIcon(c.getApplicationInfo());
        // A bitmap-backed icon is returned as is; any other drawable, such as an adaptive or
        // vector icon, is drawn onto a new ARGB_8888 bitmap.
        if (d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap() != null) return ((BitmapDrawable) d).getBitmap();
        // A drawable without an intrinsic size reports -1, and createBitmap rejects sizes under 1,
        // so both sides are clamped to at least 1 px.
        int w = Math.max(1, d.getIntrinsicWidth()), h = Math.max(1, d.getIntrinsicHeight());
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        d.setBounds(0, 0, w, h);
        d.draw(canvas);
        return b;
    }
}
