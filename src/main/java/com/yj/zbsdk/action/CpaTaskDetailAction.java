/*
 * A task step that passes its String input on unchanged and lets the chain move to the next step
 * only while this action is still active.
 */
package com.yj.zbsdk.action;

import android.os.Bundle;

import com.yj.zbsdk.core.task.Task;
import com.yj.zbsdk.core.task.TaskAction;
import com.yj.zbsdk.core.task.TaskStepCallback;

public class CpaTaskDetailAction extends TaskAction<Bundle, String> {

    @Override
    protected boolean shouldOnNext(String s) {
        return isActive();
    }

    @Override
    protected String run(Bundle bundle, String url, Task task, TaskStepCallback<Bundle, String> callback) {
        return url;
    }
}
