/*
 * Holds the per-display choices that ImageLoader reads: whether Glide may use its memory and disk
 * caches, placeholder and error drawables, and whether the view is cleared before loading.
 */
package com.yj.zbsdk.core.imageloader.core;

public class DisplayImageOptions {
    final boolean cacheInMemory;
    final boolean cacheOnDisk;
    /**
     * Drawable resource ids; 0 means none, and ImageLoader then sets no placeholder or no error
     * image.
     */
    final int imageOnLoading;
    final int imageOnFail;
    final boolean considerExifParams;
    final boolean resetViewBeforeLoading;

    /**
     * Each builder field is copied, so later builder calls do not change options already built.
     */
    private DisplayImageOptions(Builder b) {
        cacheInMemory = b.cacheInMemory;
        cacheOnDisk = b.cacheOnDisk;
        imageOnLoading = b.imageOnLoading;
        imageOnFail = b.imageOnFail;
        considerExifParams = b.considerExifParams;
        resetViewBeforeLoading = b.resetViewBeforeLoading;
    }

    public static class Builder {
        /**
         * Both caches default to on, so build() with no setters caches in memory and on disk.
         */
        private boolean cacheInMemory = true;
        private boolean cacheOnDisk = true;
        private int imageOnLoading;
        private int imageOnFail;
        private boolean considerExifParams;
        private boolean resetViewBeforeLoading;

        public Builder cacheInMemory(boolean b) {
            cacheInMemory = b;
            return this;
        }

        /**
         * Spelled cacheOnDisc, yet it sets cacheOnDisk, which ImageLoader maps to Glide's
         * AUTOMATIC or NONE disk strategy.
         */
        public Builder cacheOnDisc(boolean b) {
            cacheOnDisk = b;
            return this;
        }

        public Builder showImageOnLoading(int resId) {
            imageOnLoading = resId;
            return this;
        }

        public Builder showImageOnFail(int resId) {
            imageOnFail = resId;
            return this;
        }

        public Builder considerExifParams(boolean b) {
            considerExifParams = b;
            return this;
        }

        public Builder resetViewBeforeLoading(boolean b) {
            resetViewBeforeLoading = b;
            return this;
        }

        public DisplayImageOptions build() {
            return new DisplayImageOptions(this);
        }
    }
}
