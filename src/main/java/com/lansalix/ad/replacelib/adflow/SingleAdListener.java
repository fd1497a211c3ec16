package com.lansalix.ad.replacelib.adflow;

import com.lansalix.ad.bean.response.SingleAdDetailBean;

/**
 * Lifecycle events of a single ad: loading, showing, countdown, skip, completion and close.
 */
public interface SingleAdListener {

    void onClose();

    void onCountdown(long duration);

    void onAdLoaded(SingleAdDetailBean adData);

    void onShow();

    void onSkip();

    void onComplete();
}
