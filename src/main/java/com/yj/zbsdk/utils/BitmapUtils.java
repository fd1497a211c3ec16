package com.yj.zbsdk.utils;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import com.yj.zbsdk.core.utils.ToastUtil;
import com.yj.zbsdk.core.utils.Utils;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/** Images fetched by url, and saved into the gallery. */
public final class BitmapUtils {
    private BitmapUtils() {
    }

    /** Downloads the image (call off the main thread); null when it cannot be read. */
    public static Bitmap getBitMap(String url) {
        if (url == null || url.isEmpty()) return null;
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    public static Bitmap getbitmap(String url) {
        return getBitMap(url);
    }

    /** Saves into the pictures of the media store under the name; toasts the outcome. */
    public static void saveGallery(Bitmap bitmap, String name) {
        if (bitmap == null) {
            ToastUtil.showToast("保存失败");
            return;
        }
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, name + ".jpg");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            android.net.Uri uri = Utils.getAppContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            try (OutputStream out = Utils.getAppContext().getContentResolver().openOutputStream(uri)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
            ToastUtil.showToast("保存成功");
        } catch (Exception e) {
            ToastUtil.showToast("保存失败");
        }
    }
}
