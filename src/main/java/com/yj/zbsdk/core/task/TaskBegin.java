/*
 * First step of every chain: it holds the task id and the initial data and creates the Task that
 * runs the chain. Its action ignores its input and returns the stored data, passing it on only
 * when it is non-null and the task is active. The static step factories build chains starting from
 * it.
 */
package com.yj.zbsdk.core.task;

class TaskBegin<V> extends TaskStep<V, String, V> {

    public V getData() {
        return data;
    }

    private V data;

    private TaskBegin(String id, V data) {
        super(new TaskAction<String, V>() {

            @Override
            protected V run(String s, V v, Task task, TaskStepCallback<String, V> callback) throws Exception {
                // Returns the data argument of the constructor, captured by the anonymous class.
                return data;
            }

            @Override
            protected boolean shouldOnNext(V v) {
                return v != null && isActive();
            }

        });
        this.currentStep = 0;
        // id must be set before new Task, because the Task constructor reads it to name its
        // preferences.
        this.id = id;
        this.data = data;
        this.task = new Task<>(this);
        // Links the action to the task's shared state, to this step's number and to the task.
        this.action.state = this.task.state;
        this.action.currentStep = this.currentStep;
        this.action.task = this.task;

    }

    @Override
    public <T> TaskStep<V, V, T> connect(TaskAction<V, T> action) {
        return connect(action, this.task);
    }

    static <T, R> TaskStep<T, T, R> step(String id, T data, TaskAction<T, R> action) {
        return new TaskBegin<>(id, data).connect(action);
    }

    static <T> TaskStep<T, T, T> step(String id, T data) {
        TaskBegin<T> step = new TaskBegin<>(id, data);
        // This factory marks the begin step -1 rather than 0 before connecting the pass-through
        // step.
        step.currentStep = -1;
        return step.connect(new TaskAction<T, T>() {
            @Override
            protected boolean shouldOnNext(T t) {
                return t != null && isActive();
            }

            @Override
            protected T run(T t, T t2, Task task, TaskStepCallback<T, T> callback) {
                return t;
            }
        });
    }

    String id;

    static TaskStep<String, String, String> step(String id) {
        // The id is used as the data as well.
        return step(id, id);
    }
}
