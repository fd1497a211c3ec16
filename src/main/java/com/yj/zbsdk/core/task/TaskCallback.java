/*
 * Listener whose event hooks are all empty; callers override only the ones they need, and Task's
 * combined instance forwards most events to the registered listeners. Each hook receives the task,
 * its State, the current step index, the number of steps and whether the last step was skipped.
 */
package com.yj.zbsdk.core.task;

public class TaskCallback{

    /**
     * Set by Task.setAction to the action now running; null until then.
     */
    TaskAction<?, ?> action;

    public final TaskAction<?, ?> getAction() {
        return action;
    }

    public final boolean isActionRecreated() {
        // With no action set, reports recreated, which matches TaskAction's default of true.
        if (action == null) {
            return true;
        }
        return action.isRecreated;
    }

    public final int getActionRuns() {
        // Returns 0 when no action is set.
        if (action == null) {
            return 0;
        }
        return action.runs;
    }

    /**
     * 回调 当前线程
     */
    public void onProgressInThread(Task task, State state, int current, int length, float value, float max, boolean skip) {

    }

    /**
     * 回调 主线程
     */
    public void onProgress(Task task, State state, int current, int length, float value, float max, boolean skip) {

    }

    /**
     * @param current    当前步骤
     * @param length     总步骤
     */
    public void onStepStatusChange(Task task, State state, StepStatus stepStatus, int current, int length, boolean skip) {

    }

    public void onStepStatusChangeInThread(Task task, State state, StepStatus stepStatus, int current, int length, boolean skip) {

    }


    /**
     * 回调 当前线程
     */
    public void onStartInThread(Task task, State state, int current, int length, boolean skip) {

    }


    /**
     * 回调 主线程
     */
    public void onStart(Task task, State state, int current, int length, boolean skip) {

    }

    /**
     * 回调 当前线程
     */
    public void onCompletedInThread(Task task, State state, int current, int length, boolean isLastSkip, boolean hasError) {

    }

    /**
     * 回调 主线程
     */
    public void onCompleted(Task task, State state, int current, int length, boolean isLastSkip, boolean hasError) {

    }

    /**
     * 回调 当前线程
     */
    public void onStopInThread(Task task, State state, int current, int length, boolean isLastSkip) {

    }


    /**
     * 回调 主线程
     */
    public void onStop(Task task, State state, int current, int length, boolean isLastSkip) {

    }

    /**
     * Task's combined callback overrides none of the four pause and resume hooks.
     */
    public void onPauseInThread(Task task, State state, int current, int length, boolean isLastSkip) {

    }

    public void onPause(Task task, State state, int current, int length, boolean isLastSkip) {

    }

    public void onResumeInThread(Task task, State state, int current, int length, boolean isLastSkip) {

    }

    public void onResume(Task task, State state, int current, int length, boolean isLastSkip) {

    }
}
