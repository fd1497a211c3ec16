// Stand-in for the voice-ad service's timer manager (the service is not rebuilt): holds the task
// that TimerTaskRunnable posts to the main thread, and ticks it on a daemon java.util.Timer.
package com.lansalix.ad.utils;

import com.lansalix.ad.replacelib.adflow.TimerTaskRunnable;

import java.util.Timer;
import java.util.TimerTask;

public class TimerTaskManager {
    public Runnable task;
    private Timer timer;

    /** Posts task to the main thread every periodMs (first after one period); replaces a running tick. */
    public void start(long periodMs, Runnable task) {
        stop();
        this.task = task;
        Runnable tick = new TimerTaskRunnable(this);
        timer = new Timer(true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() { tick.run(); }
        }, periodMs, periodMs);
    }

    public void stop() {
        if (timer != null) timer.cancel();
        timer = null;
    }
}
