/*
 * Shrinks an image file by a power-of-two sample and re-encodes it as JPEG, decoding twice: once
 * for size, once for pixels.
 */
package com.yj.zbsdk.core.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;

public final class BitmapUtils {
    private BitmapUtils() {
    }

    /** Scales the image down to fit maxWidth x maxHeight and writes it as JPEG at the quality. */
    public static boolean compressFile(String src, int maxWidth, int maxHeight, int quality, String dest) {
        try {
            BitmapFactory.Options o = new BitmapFactory.Options();
            // The bounds-only pass fills outWidth and outHeight without allocating pixels.
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(src, o);
            // Doubles the sample while one more halving still keeps both sides at or above the
            // limits: 4000x3000 into 1000x1000 gives sample 2, since at 4 the height 750 is too
            // small, so the result is 2000x1500.
            int sample = 1;
            while (o.outWidth / (sample * 2) >= maxWidth && o.outHeight / (sample * 2) >= maxHeight) sample *= 2;
            o.inJustDecodeBounds = false;
            o.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(src, o);
            // Null when src is unreadable or not an image.
            if (bitmap == null) return false;
            // try-with-resources closes the stream; any exception on the way gives false.
            try (FileOutputStream out = new FileOutputStream(dest)) {
                return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            }
        } catch (Exception e) {
            return false;
        }
    }
}
