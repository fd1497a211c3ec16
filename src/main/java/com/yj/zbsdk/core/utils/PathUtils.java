/*
 * Tries three sources in order: a file or schemeless Uri gives its own path, a content Uri gives
 * the DATA column from the resolver, and otherwise the stream is copied into a new cache file.
 * Returns "" when all three fail.
 */
package com.yj.zbsdk.core.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/** A file path for a picked Uri: the file itself, the media column, or a copy in the cache folder. */
public final class PathUtils {
    private PathUtils() {
    }

    public static String getPath(Uri uri, Context context) {
        if (uri == null) return "";
        // A missing scheme is treated like a plain file path.
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) return uri.getPath();
        // The cursor is closed by try-with-resources; query errors fall through to the copy.
        try (Cursor c = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (c != null && c.moveToFirst() && c.getString(0) != null) return c.getString(0);
        } catch (Exception ignored) {
        }
        // Timestamped name such as pick_<millis>.jpg, new on each call and always .jpg whatever
        // the content.
        File out = new File(context.getCacheDir(), "pick_" + System.currentTimeMillis() + ".jpg");
        // A null stream throws inside the try and ends as "".
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream os = new FileOutputStream(out)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) os.write(buf, 0, n);
            return out.getAbsolutePath();
        } catch (Exception e) {
            return "";
        }
    }
}
