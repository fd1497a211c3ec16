/*
 * A closing task step that hands its String input to TaskStepUtils.release and passes the same
 * String on. When the step stops, it also cancels any MagicNet request made to the general boost
 * URL.
 */
package com.yj.zbsdk.action;

import com.yj.zbsdk.UrlsManager;
import com.yj.zbsdk.core.net.MagicNet;
import com.yj.zbsdk.core.task.State;
import com.yj.zbsdk.core.task.Task;
import com.yj.zbsdk.core.task.TaskAction;
import com.yj.zbsdk.core.task.TaskStepCallback;
import com.yj.zbsdk.utils.TaskStepUtils;

/**
 * 任务结束Action
 */
public class TaskReleaseAction extends TaskAction<String, String> {

    @Override
    protected void onStop(Task task, String start, String end, State state) {
        // The base onStop runs first, and the network cancel follows it.
        super.onStop(task, start, end, state);
        MagicNet.cancel(UrlsManager.getBoostUrl());
    }

    @Override
    protected String run(String input, String output, Task task, TaskStepCallback<String, String> callback) throws Exception {
        TaskStepUtils.release(input);
        return input;
    }
}
