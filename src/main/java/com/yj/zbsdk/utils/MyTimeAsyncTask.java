/*
 * Wraps a CountDownTimer that starts in the constructor, reports whole seconds left on each tick
 * and then the end; cancel silences both callbacks.
 */
package com.yj.zbsdk.utils;

import android.os.CountDownTimer;

/** Counts down from the given seconds, once a second, starting at once; cancel(true) stops it. */
public class MyTimeAsyncTask {
    public interface onProgressListener {
        void onProgress(int time);

        void onEnd();
    }

    private final CountDownTimer timer;
    private boolean cancelled;

    public MyTimeAsyncTask(int seconds, onProgressListener listener) {
        // Negative seconds become 0, which makes the timer finish at once.
        timer = new CountDownTimer(Math.max(0, seconds) * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds the millis up, e.g. 2999 gives 3.
                if (!cancelled) listener.onProgress((int) ((millisUntilFinished + 999) / 1000));
            }

            @Override
            public void onFinish() {
                if (!cancelled) listener.onEnd();
            }
        };
        timer.start();
    }

    public boolean cancel(boolean mayInterrupt) {
        cancelled = true;
        timer.cancel();
        // Always gives true; mayInterrupt is not used.
        return true;
    }
}
