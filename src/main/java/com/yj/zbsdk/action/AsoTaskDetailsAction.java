/*
 * A task step that opens ASO_TaskDetailsActivity through ActivityStackManager, passing the id and
 * source given to the constructor, and then returns true whatever its inputs are.
 */
package com.yj.zbsdk.action;

import android.os.Bundle;

import com.yj.zbsdk.core.manager.ActivityStackManager;
import com.yj.zbsdk.core.task.Task;
import com.yj.zbsdk.core.task.TaskAction;
import com.yj.zbsdk.core.task.TaskStepCallback;
import com.yj.zbsdk.module.aso.ASO_TaskDetailsActivity;

public class AsoTaskDetailsAction extends TaskAction<Boolean, Boolean> {
    private String id;
    private int source;

    public AsoTaskDetailsAction(String id, int source) {
        this.id = id;
        this.source = source;
    }

    private boolean startActivity() {
        Bundle bundle = new Bundle();
        // Both values go in under the keys "id" and "source", and source is boxed to an Integer,
        // so a reader must use these same keys.
        bundle.putSerializable("id", id);
        bundle.putSerializable("source", source);
        ActivityStackManager.startActivity(ASO_TaskDetailsActivity.class, bundle);
        return true;
    }

    @Override
    protected Boolean run(Boolean aBoolean, Boolean aBoolean2, Task task, TaskStepCallback<Boolean, Boolean> callback) throws Exception {
        return startActivity();
    }
}
