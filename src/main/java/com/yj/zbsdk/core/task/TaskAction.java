/*
 * Base for one step of a task chain, mapping a Start value to an End value in run. Package code
 * fills state, task and currentStep, as TaskBegin does, and subclasses read these through the
 * final getters. The protected hooks do nothing or apply simple default rules, and subclasses
 * override them to save, restore, skip or react to lifecycle events. isOutOfPause lets a long run
 * block while the task is paused and tells it whether to go on.
 */
package com.yj.zbsdk.core.task;

import android.content.Context;

import com.yj.zbsdk.core.manager.ActivityStackManager;
import com.yj.zbsdk.core.manager.ThreadManager;
import com.yj.zbsdk.core.persist.FastSharedPreferences;

public abstract class TaskAction<Start, End> {

    int currentStep;
    int runs = 0;

    public final int getRuns() {
        return runs;
    }

    final protected State getState() {
        return state;
    }

    final protected int getCurrentStep() {
        return currentStep;
    }

    /**
     * By default a step is skipped only when both values are non-null; if either is null, run is
     * called.
     */
    protected boolean shouldSkipRun(Start start, End end) {
        return start != null && end != null;
    }

    protected End onSkip(Start start, End end, Task task, TaskStepCallback<Start, End> callback) throws Exception {
        return null;
    }

    final protected FastSharedPreferences getSharePreferences() {
        return task.getPreferences();
    }

    final protected FastSharedPreferences getGlobalPreferences() {
        return task.getGlobalPreferences();
    }

    boolean isLastSkip;

    final protected boolean isLastSkip() {
        return isLastSkip;
    }

    protected String getTag() {
        return null;
    }

    public final boolean isRecreated() {
        return isRecreated;
    }

    boolean isRecreated = true;
    State state;

    final protected Context getContext() {
        return ActivityStackManager.getApplicationContext();
    }

    Task task;

    /**
     * Active means started and not yet completed.
     */
    final protected boolean isActive() {
        return state.isStarted() && !state.isCompleted();
    }

    /**
     * By default the chain goes on to the next step only while the task is active; the result
     * itself is not checked.
     */
    protected boolean shouldOnNext(End end) {
        return isActive();
    }

    protected End onRestore(Task task, Start start) {
        return null;
    }

    protected void onSave(Task task, Start start, End end, boolean isLastSkip) {

    }

    protected void notifyLock() {

    }

    protected void onCompleted(Task task, Start start, End end, State state) {

    }

    protected void onStepStatusChange(Task task, Start start, End end, State state, StepStatus stepStatus) {

    }

    protected void onStart(Task task, Start start, End end, State state) {

    }

    protected void onStop(Task task, Start start, End end, State state) {

    }

    protected void onPause(Task task, Start start, End end, State state) {

    }

    protected void onResume(Task task, Start start, End end, State state) {

    }

    /**
     * Returns isActive at once when the task is not paused. Otherwise it reports onPause and
     * rechecks at least every 200 ms until the task is resumed or no longer active. onResume is
     * reported only if the task is still active, and the result tells the caller whether to keep
     * running.
     */
    protected final boolean isOutOfPause(TaskStepCallback<Start, End> callback, Task task, Start start, End end) {
        if (!state.isPaused()) {
            return isActive();
        }
        callback.onPause(task, start, end, getState(), isLastSkip);
        while (this.state.isPaused() && isActive()) {
            synchronized (this) {
                try {
                    this.wait(200);
                } catch (InterruptedException e) {
                    // An interrupt is only logged, and polling continues.
                    e.printStackTrace();
                }
            }
        }
        if (isActive()) {
            callback.onResume(task, start, end, getState(), isLastSkip);
        }
        return isActive();
    }

    protected void onProgress(Task task, Start start, End end, State state, float value, float max) {

    }

    protected void clearCache(Task task) {
        // Destroys the thread pool ThreadManager keeps for this action, if there is one.
        if (ThreadManager.hasPool(this)) {
            ThreadManager.getPool(this).destroy();
        }
    }

    protected abstract End run(Start start, End end, Task task, TaskStepCallback<Start, End> callback) throws Exception;
}
