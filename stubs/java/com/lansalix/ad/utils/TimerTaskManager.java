// Stand-in for the voice-ad service's timer manager (the service is not rebuilt): holds the task
// that TimerTaskRunnable posts to the main thread.
package com.lansalix.ad.utils;

public class TimerTaskManager {
    public Runnable task;
}
