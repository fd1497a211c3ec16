package com.lansalix.ad.replacelib.adflow;

/**
 * A screen of the voice-ad flow that can report an error.
 */
public interface ActivityView {
    void showError(String errorMsg);

    void onError(String errorMsg);
}
