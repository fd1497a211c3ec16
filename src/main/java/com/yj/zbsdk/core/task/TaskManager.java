/*
 * Entry point for building task chains, and a registry of tasks by id for the whole process. A
 * task is added only when its runnable starts running, so get returns null for an id that has
 * never run. removeTask also clears the current task when it matches, and destroy quits the shared
 * thread.
 */
package com.yj.zbsdk.core.task;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class TaskManager {
    /**
     * Synchronized map; adding a task with an id already present replaces the earlier task.
     */
    private static Map<String, Task> taskMap = Collections.synchronizedMap(new HashMap<>());

    /**
     * @param taskAction 第一步 用户自己的业务逻辑
     */
    public static <T, R> TaskStep<T, T, R> begin(String id, T data, TaskAction<T, R> taskAction) {
        return TaskBegin.step(id, data, taskAction);
    }

    public static <T> TaskStep<T, T, T> begin(String id, T data) {
        return TaskBegin.step(id, data);
    }


    public static TaskStep<String, String, String> begin(String id) {
        return TaskBegin.step(id);
    }

    public static Task get(String id) {
        return taskMap.get(id);
    }

    public static void removeTask(String id) {
        Task task = taskMap.remove(id);
        if (task == Task.currentTask) {
            Task.currentTask = null;
        }
    }

    static void addTask(String id, Task task) {
        taskMap.put(id, task);
    }

    public static void destroy() {
        Task.quit();
    }
}
