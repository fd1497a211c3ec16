/*
 * Runs a chain of steps on one shared background thread and forwards its events to listeners.
 * start ignores repeated calls for the same id that come too soon, stops whichever task is
 * currently started, and posts a TaskRunnable. That runnable only runs if its sequence number is
 * still the latest, so only the newest start executes. The runnable registers the task with
 * TaskManager, marks it current, and runs the first step synchronously. It then moves the state to
 * completed or released. pause, resume, stop and destroy change the shared State and call
 * notifyLock so the first step can react.
 */
package com.yj.zbsdk.core.task;

import android.os.HandlerThread;
import android.os.Message;

import com.yj.zbsdk.core.persist.FastSharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class Task<T> {

    /**
     * Name of the preferences shared by all tasks; it holds the version number that checkVersion
     * compares.
     */
    private final static String PREFER_TASK = "zb_task";
    /**
     * Prefix for each task's own preferences; a task with id a uses zb_task_a.
     */
    private final static String PREFER_TASK_ID_PREFIX = "zb_task_";
    private final static String PREFER_VERSION = "zb_version";
    /**
     * One background thread, named after the class-load time, runs every task; the static block
     * starts it and only quit stops it.
     */
    private static HandlerThread handlerThread = new HandlerThread(System.currentTimeMillis() + "");
    /**
     * Counts start calls across all tasks; each TaskRunnable keeps the value it was given and runs
     * only if no later start has raised it.
     */
    private static AtomicInteger count = new AtomicInteger();

    /**
     * Time of the last accepted start for each task id, used to drop starts that come too soon.
     */
    private static final Map<String, Long> lastTimes = new ConcurrentHashMap<>();
    /**
     * Task whose runnable last began running; start stops it if it is still started, and
     * TaskManager.removeTask clears it.
     */
    static Task<?> currentTask;

    /**
     * Minimum gap in ms between accepted starts of one id; only setLimit changes it.
     */
    private static long mTime = 400;

    static {
        // getLooper returns null unless the thread has been started, so this order matters.
        handlerThread.start();
        taskHandler = new TaskHandler(handlerThread.getLooper());
    }

    /**
     * Declared without an initializer, so the value assigned in the static block above is kept.
     */
    private static TaskHandler taskHandler;
    /**
     * The first step's action is given this same instance, so both see the same lifecycle flags.
     */
    final State state = new State();
    private TaskBegin<T> begin;
    /**
     * Listeners added through listen; the list is synchronized because listeners may be added
     * while events are being dispatched.
     */
    private List<TaskCallback> callbacks = Collections.synchronizedList(new ArrayList<TaskCallback>());

    Task(TaskBegin<T> begin) {
        this.begin = begin;
        // init reads preferences named after begin.id, so begin must be assigned first.
        init();
    }

    public String getId() {
        return begin.id;
    }

    FastSharedPreferences getPreferences() {
        return FastSharedPreferences.get(PREFER_TASK_ID_PREFIX + getId());
    }

    FastSharedPreferences getGlobalPreferences() {
        return FastSharedPreferences.get(PREFER_TASK);
    }

    /**
     * Single callback that passes each event to every listener in order. The InThread variants
     * loop over a copy, so a listener added during dispatch does not disturb the loop. In every
     * variant a null entry ends the loop, so listeners after it get nothing for that event.
     */
    TaskCallback callback = new TaskCallback() {
        @Override
        public void onStart(Task task, State state, int current, int length, boolean isLastSkip) {
            for (TaskCallback callback : callbacks) {
                if (callback == null) {
                    return;
                }
                callback.onStart(task, state, current, length, isLastSkip);
            }
        }

        @Override
        public void onStartInThread(Task task, State state, int current, int length, boolean isLastSkip) {
            for (TaskCallback callback : new ArrayList<TaskCallback>(callbacks)) {
                if (callback == null) {
                    return;
                }
                callback.onStartInThread(task, state, current, length, isLastSkip);
            }
        }

        @Override
        public void onCompletedInThread(Task task, State state, int current, int length, boolean isLastSkip, boolean hasError) {
            for (TaskCallback callback : new ArrayList<TaskCallback>(callbacks)) {
                if (callback == null) {
                    return;
                }
                callback.onCompletedInThread(task, state, current, length, isLastSkip, hasError);
            }
        }

        @Override
        public void onStopInThread(Task task, State state, int current, int length, boolean isLastSkip) {
            for (TaskCallback callback : new ArrayList<TaskCallback>(callbacks)) {
                if (callback == null) {
                    return;
                }
                callback.onStopInThread(task, state, current, length, isLastSkip);
            }
        }

        @Override
        public void onProgressInThread(Task task, State state, int current, int length, float value, float max, boolean isLastSkip) {
            for (TaskCallback callback : new ArrayList<TaskCallback>(callbacks)) {
                if (callback == null) {
                    return;
                }
                callback.onProgressInThread(task, state, current, length, value, max, isLastSkip);
            }
        }

        @Override
        public void onStepStatusChangeInThread(Task task, State state, StepStatus stepStatus, int current, int length, boolean isLastSkip) {
            for (TaskCallback callback : new ArrayList<TaskCallback>(callbacks)) {
                if (callback == null) {
                    return;
                }
                callback.onStepStatusChangeInThread(task, state, stepStatus, current, length, isLastSkip);
            }
        }

        @Override
        public void onCompleted(Task task, State state, int current, int length, boolean isLastSkip, boolean hasError) {
            for (TaskCallback callback : callbacks) {
                if (callback == null) {
                    return;
                }
                callback.onCompleted(task, state, current, length, isLastSkip, hasError);
            }
        }

        @Override
        public void onStop(Task task, State state, int current, int length, boolean isLastSkip) {
            for (TaskCallback callback : callbacks) {
                if (callback == null) {
                    return;
                }
                callback.onStop(task, state, current, length, isLastSkip);
            }
        }

        @Override
        public void onProgress(Task task, State state, int current, int length, float value, float max, boolean isLastSkip) {
            for (TaskCallback callback : callbacks) {
                if (callback == null) {
                    return;
                }
                callback.onProgress(task, state, current, length, value, max, isLastSkip);
            }
        }

        @Override
        public void onStepStatusChange(Task task, State state, StepStatus stepStatus, int current, int length, boolean isLastSkip) {
            for (TaskCallback callback : callbacks) {
                if (callback == null) {
                    return;
                }
                callback.onStepStatusChange(task, state, stepStatus, current, length, isLastSkip);
            }
        }
    };

    /**
     * Returns this so calls can be chained; a listener added twice is called twice for each event.
     */
    public Task<T> listen(TaskCallback callback) {
        this.callbacks.add(callback);
        return this;
    }

    /**
     * Points the combined callback and every non-null listener at the action now running, so
     * getAction, isActionRecreated and getActionRuns report on it; unlike dispatch, a null entry
     * is skipped here instead of ending the loop.
     */
    void setAction(TaskAction action) {
        this.callback.action = action;
        for (TaskCallback callback : new ArrayList<TaskCallback>(callbacks)) {
            if (callback == null) {
                continue;
            }
            callback.action = action;
        }
    }

    /**
     * Values of 100 ms or less are ignored: setLimit(100) keeps the old gap, while setLimit(101)
     * sets it.
     */
    public static void setLimit(long ms) {
        if (ms <= 100) {
            return;
        }
        mTime = ms;
    }

    public boolean isCompleted() {
        return begin.isTaskCompleted();
    }

    private void init() {
        // Runs on every construction, before state is reset to released.
        checkVersion();
        state.release();
    }

    private void checkVersion() {
        // When the stored version is not 206, including first use where nothing is stored and 0 is
        // read, both the global and this task's preferences are wiped before the version is
        // written back.
        if (getGlobalPreferences().getInt(PREFER_VERSION, 0) != 206) {
            getGlobalPreferences().edit().clear().commit();
            getPreferences().edit().clear().commit();
        }
        getGlobalPreferences().edit().putInt(PREFER_VERSION, 206).commit();
    }

    static void quit() {
        // Stops the shared looper; this class never restarts the thread, so starts posted
        // afterwards never run.
        handlerThread.quit();
    }

    /**
     * Clears the first step's data and this task's own preferences; the global preferences are
     * kept.
     */
    public synchronized void clear() {
        begin.clear();
        getPreferences().edit().clear().commit();
    }

    public synchronized void start() {

        String key = getId();
        Map<String, Long> map = lastTimes;
        Long last = map.get(key);
        // With the default 400 ms, a start at 1000 followed by one at 1300 is ignored because the
        // gap is 300 < 400; a start at 1400 is accepted.
        if (last != null && System.currentTimeMillis() - last < mTime) {
            return;
        }
        map.put(key, System.currentTimeMillis());
        // Only one task runs at a time: a still-started current task, which may be this one, is
        // stopped first, which also calls its notifyLock.
        if (currentTask != null && currentTask.state.isStarted()) {
            currentTask.stop();
        }
        // When the same task is restarted, the first step is told it is not recreated.
        if (this == currentTask) {
            begin.setNotRecreated();
        }
        // Each start takes a new number: if starts 5 and 6 are queued, runnable 5 finds count at 6
        // and returns, so only 6 runs.
        TaskRunnable command = new TaskRunnable(this, count.incrementAndGet());
        Message message = Message.obtain(taskHandler, command);
        message.obj = this;
        message.sendToTarget();
    }

    public boolean isPaused() {
        return state.isPaused();
    }

    public void pause() {
        state.pause();
        begin.notifyLock();
    }

    public void resume() {
        state.resume();
        begin.notifyLock();
    }

    public void stop() {
        // A repeated stop returns early, so unregister runs once until the state changes again.
        if (state.isStopped()) {
            return;
        }
        this.state.stop();
        begin.notifyLock();
        begin.unregister();
    }

    public void destroy() {
        // Resets state to released, as after construction or an unfinished run, and calls
        // notifyLock.
        this.state.release();
        begin.notifyLock();
    }

    private void complete() {
        state.complete();
        begin.notifyLock();
    }

    /**
     * Carries one start request onto the task thread, together with the sequence number it was
     * created with.
     */
    private static class TaskRunnable implements Runnable {

        private int id;
        private Task<?> task;

        private TaskRunnable(Task<?> task, int id) {
            this.task = task;
            this.id = id;
        }

        @Override
        public void run() {
            // A later start has replaced this one.
            if (count.get() != id) {
                return;
            }
            TaskManager.addTask(task.getId(), task);
            currentTask = task;
            task.state.start();
            // Runs the chain synchronously on the task thread, so the next queued start waits
            // until this returns.
            task.begin.run(false);
            // A finished chain marks the task completed; otherwise state goes back to released so
            // the task can be started again.
            if (task.isCompleted()) {
                task.complete();
            } else {
                task.state.release();
            }
        }
    }

    void release() {
    }
}
