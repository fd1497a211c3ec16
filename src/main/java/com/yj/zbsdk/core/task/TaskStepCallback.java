/*
 * Listener for one step's events; every method is a no-op, so subclasses override only what they
 * need. Each event comes in two forms: TaskStep calls the InThread form directly on the thread
 * running the step and posts the plain form to the UI thread. TaskStep.listen sets action, and the
 * final getters report on that action.
 */
package com.yj.zbsdk.core.task;

public class TaskStepCallback<Start, End> {

    /**
     * Package-private; set by TaskStep.listen and by TaskStep's constructor for its internal
     * callback.
     */
    TaskAction<Start, End> action;

    public final TaskAction<Start, End> getAction(){
        return action;
    }
    /**
     * Also true while no action is bound yet.
     */
    public final boolean isActionRecreated(){
        return action == null || action.isRecreated;
    }
    /**
     * Returns 0 until bound, then the action's run count, which rises each time the step's run is
     * entered.
     */
    public final int getActionRuns(){
        return action == null ? 0 : action.runs;
    }
    /**
     * 任务状态改变回调
     */
    public void onStepStatusChange(Task task, Start start, End end, State state, StepStatus status, boolean isLastSkip) {
    }
    /**
     * Called on the step's thread before the plain onStepStatusChange is posted to the UI thread.
     */
    public void onStepStatusChangeInThread(Task task, Start start, End end, State state, StepStatus status, boolean isLastSkip) {
    }

    /**
     * 开始执行
     */
    public void onStart(Task task, Start start, End end, State state, boolean isLastSkip) {
    }
    public void onStartInThread(Task task, Start start, End end, State state, boolean isLastSkip) {
    }

    /**
     * 其中一步执行进度变化情况
     */
    public void onProgress(Task task, Start start, End end, State state, float currentProgress, float totalProgress, boolean isLastSkip) {
    }
    /**
     * currentProgress and totalProgress are passed on exactly as the action reported them.
     */
    public void onProgressInThread(Task task, Start start, End end, State state, float currentProgress, float totalProgress, boolean isLastSkip) {
    }

    /**
     * 停止执行
     */
    public void onStop(Task task, Start start, End end, State state, boolean isLastSkip) {
    }
    public void onStopInThread(Task task, Start start, End end, State state, boolean isLastSkip) {
    }

    /**
     * 当前步骤完成
     * @param isSkip 当前步骤是否被跳过
     */
    public void onCompleted(Task task, Start start, End end, State state, boolean isLastSkip, boolean isSkip) {
    }
    /**
     * isSkip is true when the step was skipped or its completion is being replayed after
     * recreation.
     */
    public void onCompletedInThread(Task task, Start start, End end, State state, boolean isLastSkip, boolean isSkip) {
    }

    /**
     * 暂停执行
     */
    public void onPause(Task task, Start start, End end, State state, boolean isLastSkip) {
    }
    public void onPauseInThread(Task task, Start start, End end, State state, boolean isLastSkip) {
    }

    /**
     * 暂停后恢复执行
     */
    public void onResume(Task task, Start start, End end, State state, boolean isLastSkip) {
    }
    public void onResumeInThread(Task task, Start start, End end, State state, boolean isLastSkip) {
    }
}
