/*
 * A task step over Boolean input and output whose run ignores its inputs and returns true from
 * startActivity, which only returns true.
 */
package com.yj.zbsdk.action;

import com.yj.zbsdk.core.task.Task;
import com.yj.zbsdk.core.task.TaskAction;
import com.yj.zbsdk.core.task.TaskStepCallback;

public class AsoListAction extends TaskAction<Boolean, Boolean> {

    @Override
    protected Boolean run(Boolean aBoolean, Boolean aBoolean2, Task task, TaskStepCallback<Boolean, Boolean> callback) throws Exception {
        return startActivity();

    }

    private boolean startActivity() {
        return true;

    }
}
