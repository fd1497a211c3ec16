/*
 * A task step that posts an empty payload on both the ASO and the CPA list refresh keys of the
 * shared EventBus.
 */
package com.yj.zbsdk.action;

import com.yj.zbsdk.core.task.Task;
import com.yj.zbsdk.core.task.TaskAction;
import com.yj.zbsdk.core.task.TaskStepCallback;
import com.yj.zbsdk.core.utils.EventBus;

public class NotifyRefreshAction extends TaskAction<String, String> {
    @Override
    protected String run(String aBoolean, String aBoolean2, Task task, TaskStepCallback<String, String> callback) throws Exception {
        EventBus.get().post("ASO_LIST_REFRESH_KEY", "");
        EventBus.get().post("CPA_LIST_REFRESH_KEY", "");
        // The output is always null, so a later step gets no value from here.
        return null;
    }
}
