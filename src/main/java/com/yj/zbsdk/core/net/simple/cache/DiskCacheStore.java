/*
 * Wraps a cache directory path and a password, both set once through a builder and held in public
 * fields; MagicNet places its OkHttp disk cache in that directory when a store is configured.
 */
package com.yj.zbsdk.core.net.simple.cache;

import java.io.File;

/** Where the request layer keeps its HTTP cache (an OkHttp disk cache in that folder). */
public class DiskCacheStore {
    public final File directory;
    public final String password;

    private DiskCacheStore(Builder b) {
        // new File with a null path throws NullPointerException, so newBuilder must be given a
        // directory.
        directory = new File(b.directory);
        password = b.password;
    }

    public static Builder newBuilder(String directory) {
        return new Builder(directory);
    }

    public static class Builder {
        private final String directory;
        private String password;

        private Builder(String directory) {
            this.directory = directory;
        }

        public Builder password(String password) {
            this.password = password;
            return this;
        }

        public DiskCacheStore build() {
            return new DiskCacheStore(this);
        }
    }
}
