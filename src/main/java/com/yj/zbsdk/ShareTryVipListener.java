/*
 * Declares a single no-argument callback method, onShare, returning nothing.
 */
package com.yj.zbsdk;

public interface ShareTryVipListener {
    void onShare();
}
