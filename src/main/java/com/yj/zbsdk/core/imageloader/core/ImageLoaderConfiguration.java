/*
 * Built once and handed to ImageLoader.init, which reads only its default display options. The
 * other builder methods return the builder without storing their arguments, so chained setup calls
 * still compile and run. Sizes, threads, queue order and cache naming are left to Glide.
 */
package com.yj.zbsdk.core.imageloader.core;

import android.content.Context;

import com.yj.zbsdk.core.imageloader.cache.disc.naming.Md5FileNameGenerator;
import com.yj.zbsdk.core.imageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.yj.zbsdk.core.imageloader.core.assist.QueueProcessingType;

/** The loader's settings; the sizes, threads and caches are Glide's own, the display options are used. */
public class ImageLoaderConfiguration {
    final DisplayImageOptions defaultOptions;

    private ImageLoaderConfiguration(Builder b) {
        // With no defaultDisplayImageOptions call, or a null one, fresh defaults are used, so
        // defaultOptions is never null and ImageLoader reads it without a check.
        defaultOptions = b.defaultOptions != null ? b.defaultOptions : new DisplayImageOptions.Builder().build();
    }

    public static class Builder {
        private DisplayImageOptions defaultOptions;

        /**
         * The context is accepted but not kept.
         */
        public Builder(Context context) {
        }

        public Builder memoryCacheExtraOptions(int maxWidth, int maxHeight) {
            return this;
        }

        public Builder threadPoolSize(int size) {
            return this;
        }

        public Builder threadPriority(int priority) {
            return this;
        }

        public Builder denyCacheImageMultipleSizesInMemory() {
            return this;
        }

        public Builder diskCacheFileNameGenerator(Md5FileNameGenerator generator) {
            return this;
        }

        public Builder memoryCache(UsingFreqLimitedMemoryCache cache) {
            return this;
        }

        public Builder memoryCacheSize(int size) {
            return this;
        }

        public Builder diskCacheSize(int size) {
            return this;
        }

        public Builder tasksProcessingOrder(QueueProcessingType type) {
            return this;
        }

        /**
         * The only setting stored; the last call wins.
         */
        public Builder defaultDisplayImageOptions(DisplayImageOptions options) {
            defaultOptions = options;
            return this;
        }

        public ImageLoaderConfiguration build() {
            return new ImageLoaderConfiguration(this);
        }
    }
}
