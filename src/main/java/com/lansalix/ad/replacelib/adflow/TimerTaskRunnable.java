/*
 * Posts the manager's current task to MainHandler.mainHandler each time it runs, and skips when no
 * task is set.
 */
package com.lansalix.ad.replacelib.adflow;

import com.lansalix.ad.utils.TimerTaskManager;

public final class TimerTaskRunnable implements Runnable {
    public final TimerTaskManager manager;

    public TimerTaskRunnable(TimerTaskManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        // Read on every run, so a replaced task takes effect on the next run.
        Runnable task = manager.task;
        if (null != task) {
            MainHandler.mainHandler.post(task);
        }

    }

}
