package com.yj.zbsdk.utils;

import com.yj.zbsdk.core.persist.FastSharedPreferences;

/** The state kept per floating task: released tasks lose it; the last step push result is kept. */
public final class TaskStepUtils {
    private static volatile boolean lastPushSuccess = true;

    private TaskStepUtils() {
    }

    public static void release(String taskId) {
        if (taskId != null) FastSharedPreferences.get("zb_task_" + taskId).edit().clear().commit();
    }

    public static void setLastPushSuccess(boolean success) {
        lastPushSuccess = success;
    }

    public static boolean isLastPushSuccess() {
        return lastPushSuccess;
    }
}
