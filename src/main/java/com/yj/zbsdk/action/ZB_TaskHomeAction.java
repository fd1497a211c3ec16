/*
 * A task step that ignores its inputs, opens TaskHomeActivity through the ActivityStackManager
 * overload without a Bundle, and returns true.
 */
package com.yj.zbsdk.action;

import com.yj.zbsdk.core.manager.ActivityStackManager;
import com.yj.zbsdk.core.task.Task;
import com.yj.zbsdk.core.task.TaskAction;
import com.yj.zbsdk.core.task.TaskStepCallback;
import com.yj.zbsdk.module.TaskHomeActivity;

public class ZB_TaskHomeAction extends TaskAction<Boolean, Boolean> {

    private boolean startActivity() {

        ActivityStackManager.startActivity(TaskHomeActivity.class);
        return true;

    }

    @Override
    protected Boolean run(Boolean input, Boolean input2, Task task, TaskStepCallback<Boolean, Boolean> callback) throws Exception {
        return startActivity();
    }
}
