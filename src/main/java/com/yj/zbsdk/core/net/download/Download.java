/*
 * Declares the progress listener downloads report to: percent, bytes so far, total.
 */
package com.yj.zbsdk.core.net.download;

public interface Download {
    interface ProgressBar {
        void onProgress(int progress, long currentSize, long totalSize);
    }
}
