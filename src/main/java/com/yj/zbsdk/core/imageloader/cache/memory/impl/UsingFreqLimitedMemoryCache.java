package com.yj.zbsdk.core.imageloader.cache.memory.impl;

/** A memory cache size limit in bytes (Glide's memory cache applies it). */
public class UsingFreqLimitedMemoryCache {
    public final int sizeLimit;

    public UsingFreqLimitedMemoryCache(int sizeLimit) {
        this.sizeLimit = sizeLimit;
    }
}
