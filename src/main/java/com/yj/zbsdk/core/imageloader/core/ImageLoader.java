/*
 * A single shared instance loads a url into an ImageView through Glide, taking cache, placeholder
 * and error choices from the default options given to init.
 */
package com.yj.zbsdk.core.imageloader.core;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/** Shows images by url in ImageViews, handing the loading and caching on to Glide. */
public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();
    private ImageLoaderConfiguration configuration;

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public synchronized void init(ImageLoaderConfiguration configuration) {
        this.configuration = configuration;
    }

    public void displayImage(String url, ImageView view) {
        // Before init, a fresh default is used: both caches on, no placeholder, no error image.
        DisplayImageOptions o = configuration == null ? new DisplayImageOptions.Builder().build() : configuration.defaultOptions;
        // Clearing first keeps the previous image from showing while the new one loads.
        if (o.resetViewBeforeLoading) view.setImageDrawable(null);
        // The application context ties the request to the app rather than to an activity, so Glide
        // does not cancel it when a screen stops.
        RequestBuilder<?> r = Glide.with(view.getContext().getApplicationContext()).load(url)
                .skipMemoryCache(!o.cacheInMemory)
                .diskCacheStrategy(o.cacheOnDisk ? DiskCacheStrategy.AUTOMATIC : DiskCacheStrategy.NONE);
        if (o.imageOnLoading != 0) r = r.placeholder(o.imageOnLoading);
        if (o.imageOnFail != 0) r = r.error(o.imageOnFail);
        r.into(view);
    }
}
