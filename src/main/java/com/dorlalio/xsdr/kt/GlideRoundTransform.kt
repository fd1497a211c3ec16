/*
 * Glide transformation that rounds bitmap corners by a radius fixed in pixels at construction.
 * equals, hashCode and the disk-cache key depend only on that radius, so instances of equal radius
 * share cached results.
 */
package com.dorlalio.xsdr.kt

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/** Rounds the corners of an image by dp density-independent pixels. */
class GlideRoundTransform(context: Context, dp: Int) : BitmapTransformation() {
    /**
     * For example, density 3.0 and dp 4 give 12 px, while dp 0 gives 1.
     */
    private val radius = (context.resources.displayMetrics.density * dp).toInt().coerceAtLeast(1)

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap =
        TransformationUtils.roundedCorners(pool, toTransform, radius)

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("GlideRoundTransform$radius".toByteArray())
    }

    override fun equals(other: Any?) = other is GlideRoundTransform && other.radius == radius

    override fun hashCode() = radius + 31
}
