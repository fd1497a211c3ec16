/*
 * Runs one step of a task chain and passes its result on as the next step's input; connect links
 * the steps both ways, and all of them share one Task. run drives a small IDLE/RUNNING/COMPLETED
 * state machine. It restores a saved result, checks for a pause and reports the start, then either
 * skips the action or runs it, saves, and reports a stop or a completion before recursing into the
 * next step. The private callback sends every event to the action, to the task's callback and to
 * each listener added through listen. clear, setNotRecreated, notifyLock and isTaskCompleted walk
 * the chain forward from this step.
 */
package com.yj.zbsdk.core.task;

import android.text.TextUtils;

import com.yj.zbsdk.core.manager.ThreadManager;
import com.yj.zbsdk.core.utils.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 任务步骤
 *
 * @param <Start> 开始时数据类型
 * @param <Current> 当前动作数据类型
 * @param <End> 结束时数据类型
 */
public class TaskStep<Start, Current, End> {
    /**
     * Fixed at construction; this class writes its runs, isLastSkip, isRecreated, state, task and
     * currentStep fields as the step is connected and run.
     */
    protected final TaskAction<Current, End> action;
    protected Task<Start> task;
    /**
     * Set by connect on the step it is called on; a later connect on the same step replaces it.
     */
    protected TaskStep<Start, End, ?> next;
    protected TaskStep<Start, ?, Current> previous;
    /**
     * Input for this step, assigned by the previous step from its result just before it calls run
     * here.
     */
    protected Current data;
    /**
     * First set from onRestore, then replaced by action.run; the COMPLETED branch reads it again
     * to decide whether to advance.
     */
    protected End result;
    /**
     * Synchronized because listen can add while events are being sent; every dispatch loop
     * iterates over a copy.
     */
    private List<TaskStepCallback<Current, End>> callbacks = Collections.synchronizedList(new ArrayList());
    /**
     * Volatile so a change made inside run is seen by threads that call notifyLock or
     * isTaskCompleted.
     */
    private volatile ActionStatus status = ActionStatus.IDLE;
    private ThreadManager.Pool pool = ThreadManager.getPool(this);
    /**
     * Position in the chain; connect gives each new step its predecessor's value plus one.
     */
    protected int currentStep;
    /**
     * -1 means not yet computed.
     */
    private int totalStep = -1;

    /**
     * Computed once on first use and then cached, so steps connected afterwards do not change the
     * value reported in callbacks.
     */
    private int getTotalStep() {
        if (totalStep == -1) {
            totalStep = getTotalStepInternal();
        }
        return totalStep;
    }

    /**
     * Follows next links to the last step and returns that step's currentStep; for a chain 2→3→4
     * started from step 2 the loop ends with index 4.
     */
    private int getTotalStepInternal() {
        TaskStep step = this;
        int index = currentStep;
        while (step != null) {
            index = step.currentStep;
            step = step.next;
        }
        return index;
    }

    /**
     * Binds the action to the internal callback too, so getAction on that object refers to this
     * step's action.
     */
    TaskStep(TaskAction<Current, End> action) {
        this.action = action;
        callback.action = action;
    }

    /**
     * 连接任务
     *
     * @param action 步骤任务
     */
    public <T> TaskStep<Start, End, T> connect(TaskAction<End, T> action) {
        // The new step reuses this step's task.
        return connect(action, task);
    }

    /**
     * Appends a step after this one and gives its action the shared task, the task's state and the
     * step number. It returns the new step so calls can be chained, e.g. step 1 connect → step 2
     * connect → step 3.
     */
    protected <T> TaskStep<Start, End, T> connect(TaskAction<End, T> action, Task<Start> task) {
        TaskStep<Start, End, T> newStep = new TaskStep(action);
        newStep.currentStep = currentStep + 1;
        newStep.task = task;
        action.state = task.state;
        action.currentStep = newStep.currentStep;
        action.task = task;
        newStep.previous = this;
        next = newStep;
        return newStep;
    }

    /**
     * 监听步骤回调
     */
    public TaskStep<Start, Current, End> listen(TaskStepCallback<Current, End> callback) {
        // A listener already in the list (by equals) is not added twice.
        if (callbacks.contains(callback)) return this;
        callbacks.add(callback);
        // Binds the listener to this action, so its getAction, isActionRecreated and getActionRuns
        // report on this step; a listener added to several steps reflects the last one.
        callback.action = action;
        return this;
    }

    /**
     * @param isLastSkip 上一步骤是否被跳过
     */
    final void run(boolean isLastSkip) {
        // Counts every entry, including the re-entry from the COMPLETED branch.
        action.runs++;
        if (!TextUtils.isEmpty(action.getTag())) {
            Logger.e(action.getTag());
        }
        action.isLastSkip = isLastSkip;
        task.setAction(action);
        switch (status) {
            // A second run while one is in progress stops the shared state, resets this step and
            // restarts the whole task.
            case RUNNING: {
                action.getState().stop();//通知线程状态变为STOP
                status = ActionStatus.IDLE;
                task.start();
                break;
            }
            case IDLE: {
                try {
                    status = ActionStatus.RUNNING;
                    // onRestore can return a previously saved result, letting shouldSkipRun below
                    // skip work already done.
                    result = action.onRestore(task, data);
                    //暂停后退出
                    if (!action.isOutOfPause(callback, task, data, result)) {
                        status = ActionStatus.IDLE;
                        return;
                    }
                    callback.onStart(task, data, result, task.state, isLastSkip);
                    //暂停后退出
                    if (!action.isOutOfPause(callback, task, data, result)) {
                        status = ActionStatus.IDLE;
                        return;
                    }
                    // Kept apart from should, which is overwritten after action.run, because the
                    // next step receives it as isLastSkip.
                    boolean shouldSkipRun = action.shouldSkipRun(data, result);
                    boolean should = shouldSkipRun;
                    //是否跳过当前步骤
                    if (should) {
                        callback.onCompleted(task, data, result, task.state,
                                isLastSkip, true);
                    } else {
                        // A pause just before the real work counts as a stop for listeners.
                        if (!action.isOutOfPause(callback, task, data, result)) {
                            callback.onStop(task, data, result, task.state, isLastSkip);
                            status = ActionStatus.IDLE;
                            return;
                        }
                        result = action.run(data, result, task, callback);
                        // shouldOnNext decides whether the result counts as finished; false
                        // reports onStop, saves with false and leaves the step IDLE.
                        should = action.shouldOnNext(result);
                        //暂停停止后处理,步骤执行完成回调
                        if (!should) {
                            callback.onStop(task, data, result, task.state, isLastSkip);
                        }
                        // Called on both outcomes, with should telling the action whether the step
                        // finished.
                        action.onSave(task, data, result, should);
                        //暂停停止后不处理,步骤执行完成回调
                        if (should) {
                            callback.onCompleted(task, data, result,
                                    task.state, isLastSkip, false);
                        }
                    }
                    if (should) {
                        status = ActionStatus.COMPLETED;
                        if (next != null) {
                            // The next step runs recursively on this same thread, so a whole chain
                            // finishes inside one outer call to run.
                            next.data = result;
                            next.run(shouldSkipRun);
                        }
                    } else {// 暂停结束
                        status = ActionStatus.IDLE;
                    }
                } catch (Exception e) {
                    status = ActionStatus.IDLE;
                    e.printStackTrace();
                }
                break;
            }
            // A finished step is re-entered when the task restarts: if its result is still
            // accepted, it passes straight on and marks the next step as following a skip;
            // otherwise it resets and reruns through the IDLE path.
            case COMPLETED: {
                if (action.shouldOnNext(result)) {
                    //恢复时被暂停不跳过的回调
                    if (action.isRecreated) {
                        callback.onCompleted(task, data, result, task.state,
                                isLastSkip, true);
                    }
                    if (next != null) next.run(true);
                } else {
                    status = ActionStatus.IDLE;
                    run(isLastSkip);
                }
            }
        }
    }

    /**
     * 返回执行该步骤的任务
     */
    public Task<Start> create() {
        return task;
    }

    /**
     * True only when this step and every step after it are COMPLETED.
     */
    boolean isTaskCompleted() {
        boolean completed = status == ActionStatus.COMPLETED;
        if (completed) {
            if (next != null) completed = next.isTaskCompleted();
        }
        return completed;
    }

    /**
     * Clears the action cache and listeners for this step and each following step.
     */
    void clear() {
        action.clearCache(task);
        unregister();
        if (next != null) next.clear();
    }

    void setNotRecreated() {
        action.isRecreated = false;
        if (next != null) next.setNotRecreated();
    }

    void unregister() {
        if (callbacks != null)
            callbacks.clear();
        // After this, listen or any event dispatch has no list to work with, so it is only called
        // from clear during teardown.
        callbacks = null;
    }

    //唤醒等待中的步骤线程
    void notifyLock() {
        // Only a RUNNING step is woken; notify must be called while holding the action's monitor,
        // as the synchronized block does.
        if (status == ActionStatus.RUNNING) {
            synchronized (action) {
                action.notify();
            }
            // A stopped state reaches action.onStop here rather than through the internal onStop
            // callback.
            if (task.state.isStopped()) action.onStop(task, data, result, task.state);
            action.notifyLock();
        }
        // Continues down the chain so a waiting later step is also woken.
        if (next != null) next.notifyLock();
    }

    /**
     * Handed to the action while it runs. Each event goes first to the action, then to the task
     * callback and then to the listeners. The InThread form is called directly on the step's
     * thread, and the plain form is posted through pool.runOnUiThread. A null entry in the copied
     * listener list ends delivery to the listeners after it.
     */
    private TaskStepCallback<Current, End> callback = new TaskStepCallback<Current, End>() {
        @Override
        public void onStart(final Task task, final Current current, final End result,
                            final State state, final boolean isLastSkip) {
            action.onStart(task, current, result, state);
            // The task-level callback gets the step position and the chain total, e.g. step 2 of
            // 4, instead of the step's data.
            task.callback.onStartInThread(task, state, currentStep, getTotalStep(), isLastSkip);
            pool.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    task.callback.onStart(task, state, currentStep, getTotalStep(), isLastSkip);
                }
            });
            // Iterates over a snapshot so listeners added during dispatch wait for the next event.
            for (final TaskStepCallback callback : new ArrayList<TaskStepCallback<Current, End>>(callbacks)) {
                if (callback == null) return;
                callback.onStartInThread(task, current, result, state, isLastSkip);
                pool.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onStart(task, current, result, state, isLastSkip);
                    }
                });
            }
        }

        @Override
        public void onCompleted(final Task task, final Current current, final End result,
                                final State state, final boolean isLastSkip, final boolean isSkip) {
            action.onCompleted(task, current, result, state);
            task.callback.onCompletedInThread(task, state, currentStep, getTotalStep(), isLastSkip, isSkip);
            pool.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    task.callback.onCompleted(task, state, currentStep, getTotalStep(), isLastSkip, isSkip);
                }
            });
            for (final TaskStepCallback callback : new ArrayList<TaskStepCallback<Current, End>>(callbacks)) {
                if (callback == null) return;
                callback.onCompletedInThread(task, current, result, state, isLastSkip, isSkip);
                pool.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onCompleted(task, current, result, state, isLastSkip, isSkip);
                    }
                });
            }
        }

        @Override
        public void onPause(final Task task, final Current current, final End result,
                            final State state, final boolean isLastSkip) {
            action.onPause(task, current, result, state);
            task.callback.onPauseInThread(task, state, currentStep, getTotalStep(), isLastSkip);
            pool.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    task.callback.onPause(task, state, currentStep, getTotalStep(), isLastSkip);
                }
            });
            for (final TaskStepCallback callback : new ArrayList<TaskStepCallback<Current, End>>(callbacks)) {
                if (callback == null) return;
                callback.onPauseInThread(task, current, result, state, isLastSkip);
                pool.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onPause(task, current, result, state, isLastSkip);
                    }
                });
            }
        }

        @Override
        public void onResume(final Task task, final Current current, final End result,
                             final State state, final boolean isLastSkip) {
            action.onResume(task, current, result, state);
            task.callback.onResumeInThread(task, state, currentStep, getTotalStep(), isLastSkip);
            pool.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    task.callback.onResume(task, state, currentStep, getTotalStep(), isLastSkip);
                }
            });
            for (final TaskStepCallback callback : new ArrayList<TaskStepCallback<Current, End>>(callbacks)) {
                if (callback == null) return;
                callback.onResumeInThread(task, current, result, state, isLastSkip);
                pool.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResume(task, current, result, state, isLastSkip);
                    }
                });
            }
        }

        @Override
        public void onStop(final Task task, final Current current, final End result,
                           final State state, final boolean isLastSkip) {
            // Unlike the other events, this does not call the action's matching method.
            task.callback.onStopInThread(task, state, currentStep, getTotalStep(), isLastSkip);
            pool.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    task.callback.onStop(task, state, currentStep, getTotalStep(), isLastSkip);
                }
            });
            for (final TaskStepCallback callback : new ArrayList<TaskStepCallback<Current, End>>(callbacks)) {
                if (callback == null) return;
                callback.onStopInThread(task, current, result, state, isLastSkip);
                pool.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onStop(task, current, result, state, isLastSkip);
                    }
                });
            }
        }

        @Override
        public void onProgress(final Task task, final Current current, final End result,
                               final State state, final float currentProgress, final float toatal,
                               final boolean isLastSkip) {
            // Progress values are forwarded unchanged; the parameter named toatal is the total
            // progress.
            action.onProgress(task, current, result, state, currentProgress, toatal);
            task.callback.onProgressInThread(task, state, currentStep, getTotalStep(), currentProgress, toatal, isLastSkip);
            pool.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    task.callback.onProgress(task, state, currentStep, getTotalStep(), currentProgress, toatal, isLastSkip);
                }
            });
            for (final TaskStepCallback callback : new ArrayList<TaskStepCallback<Current, End>>(callbacks)) {
                if (callback == null) return;
                callback.onProgressInThread(task, current, result, state, currentProgress, toatal, isLastSkip);
                pool.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onProgress(task, current, result, state, currentProgress, toatal, isLastSkip);
                    }
                });
            }
        }

        @Override
        public void onStepStatusChange(final Task task, final Current current, final End result,
                                       final State state, final StepStatus status, final boolean isLastSkip) {
            // The action is told first, so listeners see the status only after it has handled it.
            action.onStepStatusChange(task, current, result, state, status);
            task.callback.onStepStatusChangeInThread(task, state, status, currentStep, getTotalStep(), isLastSkip);
            pool.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    task.callback.onStepStatusChange(task, state, status, currentStep, getTotalStep(), isLastSkip);
                }
            });
            for (final TaskStepCallback callback : new ArrayList<TaskStepCallback<Current, End>>(callbacks)) {
                if (callback == null) return;
                callback.onStepStatusChangeInThread(task, current, result, state, status, isLastSkip);
                pool.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onStepStatusChange(task, current, result, state, status, isLastSkip);
                    }
                });
            }
        }
    };
}
