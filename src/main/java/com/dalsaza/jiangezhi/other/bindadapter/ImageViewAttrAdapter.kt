/*
 * Data-binding adapters that fill an ImageView from a bitmap, a resource id or a Glide-loaded
 * source. The binding compiler picks among same-named attributes by value type and by which
 * attributes a layout sets.
 */
package com.dalsaza.jiangezhi.other.bindadapter

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

class ImageViewAttrAdapter {

    companion object {
        /**
         * 设置Bitmap图片
         */
        @JvmStatic
        @BindingAdapter("android:src")
        fun setSrc(view: ImageView, bitmap: Bitmap?) {
            // Chosen for android:src when the bound value is a Bitmap; the Int overload below
            // takes resource ids.
            view.setImageBitmap(bitmap)
        }

        /**
         * 设置资源图片
         */
        @JvmStatic
        @BindingAdapter("android:src")
        fun setSrc(view: ImageView, resId: Int) {
            view.setImageResource(resId)
        }

        /**
         * 加载网络图片
         */
        @JvmStatic
        @BindingAdapter("imageUrl")
        fun loadImage(imageView: ImageView, url: Any?) {
            // A null source skips the load, so the view keeps whatever image it already had.
            if (url != null)
                Glide.with(imageView.context).load(url).into(imageView)
        }

        /**
         * 加载圆角图片
         */
        @JvmStatic
        @BindingAdapter("loadRound")
        fun loadRoundImage(imageView: ImageView, url: Any?) {
            if (url != null)
                // Center-crops before the round transform, so the corners are cut from the visible
                // area.
                Glide.with(imageView.context).load(url)
                    .apply(
                        RequestOptions().centerCrop().transform(
                            GlideRoundTransform(
                                imageView.context,
                                8
                            )
                        )
                    )
                    .into(imageView)
        }

        /**
         * 加载带占位图和错误图的网络图片
         */
        @JvmStatic
        @BindingAdapter("imageUrl", "placeHolder", "error")
        fun loadImage(
            imageView: ImageView, url: String?, holderDrawable: Drawable?,
            errorDrawable: Drawable?
        ) {
            // Used only when a layout sets all three attributes; a lone imageUrl goes to the
            // single-argument loader above.
            Glide.with(imageView.context).load(url)
                .placeholder(holderDrawable)
                .error(errorDrawable)
                .into(imageView)
        }
    }
}
