/*
 * Four page signals for a listener: start, stop, reset and finish.
 */
package com.lansalix.ad.replacelib.adflow;

public interface PageActionListener {

    void onStart();

    void onStop();

    void onReset();

    void onFinish();
}
