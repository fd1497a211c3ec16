/*
 * Data binding adapters that set ImageView content from layout attributes: a Bitmap or resource id
 * for android:src, and Glide loads for imageUrl and loadRound. Each method sits in the companion
 * with @JvmStatic so the generated binding code can call it statically. The two imageUrl adapters
 * are chosen by whether the layout also sets placeHolder and error.
 */
package com.dorlalio.xsdr.kt

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView

import androidx.databinding.BindingAdapter

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import kotlin.jvm.JvmStatic

class ImageViewAttrAdapter {

    companion object {
        @JvmStatic
        @BindingAdapter("android:src")
        fun setSrc(view: ImageView, bitmap: Bitmap?) {
            view.setImageBitmap(bitmap)
        }

        @JvmStatic
        @BindingAdapter("android:src")
        fun setSrc(view: ImageView, resId: Int) {
            view.setImageResource(resId)
        }

        @JvmStatic
        @BindingAdapter("imageUrl")
        fun loadImage(imageView: ImageView, url: Any?) {

            // A null url skips the load, so the view keeps whatever image it already shows.
            if (url != null) {
                Glide.with(imageView.context)
                    .load(url)
                    .into(imageView)
            }
        }

        @JvmStatic
        @BindingAdapter("loadRound")
        fun loadRoundImage(imageView: ImageView, url: Any?) {

            if (url != null) {
                Glide.with(imageView.context)
                    .load(url)
                    .apply(RequestOptions().centerCrop().transform(GlideRoundTransform(imageView.context,8)))
                    .into(imageView)
            }
        }

        @JvmStatic
        @BindingAdapter("imageUrl", "placeHolder", "error")
        fun loadImage(
            imageView: ImageView,
            url: String?,
            holderDrawable: Drawable?,
            errorDrawable: Drawable?
        ) {
            // Unlike the single-attribute adapter, url is passed to Glide even when null, and
            // either drawable may also be null.
            Glide.with(imageView.context)
                .load(url)
                .placeholder(holderDrawable)
                .error(errorDrawable)
                .into(imageView)
        }
    }

}
