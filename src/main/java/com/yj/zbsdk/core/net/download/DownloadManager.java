/*
 * Keeps one shared map from tag to running download call, so cancel(tag) can remove and cancel it;
 * DownloadRequest adds and removes entries, and a second download with the same tag replaces the
 * first one's entry.
 */
package com.yj.zbsdk.core.net.download;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;

/** The running downloads by tag, so that they can be cancelled. */
public class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();
    private final Map<Object, Call> calls = new ConcurrentHashMap<>();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    void add(Object tag, Call call) {
        calls.put(tag, call);
    }

    void remove(Object tag) {
        calls.remove(tag);
    }

    public void cancel(Object tag) {
        Call call = calls.remove(tag);
        if (call != null) call.cancel();
    }
}
