/*
 * A task step that ignores its inputs, opens ASO_TaskHomeActivity through ActivityStackManager and
 * returns true.
 */
package com.yj.zbsdk.action;

import com.yj.zbsdk.core.manager.ActivityStackManager;
import com.yj.zbsdk.core.task.Task;
import com.yj.zbsdk.core.task.TaskAction;
import com.yj.zbsdk.core.task.TaskStepCallback;
import com.yj.zbsdk.module.aso.ASO_TaskHomeActivity;

public class Aso_TaskHomeAction extends TaskAction<Boolean, Boolean> {

    private boolean startActivity() {

        // A null is passed in place of a Bundle, so no id or source goes to the home screen.
        ActivityStackManager.startActivity(ASO_TaskHomeActivity.class, null);
        return true;

    }

    @Override
    protected Boolean run(Boolean aBoolean, Boolean aBoolean2, Task task, TaskStepCallback<Boolean, Boolean> callback) throws Exception {
        return startActivity();

    }
}
