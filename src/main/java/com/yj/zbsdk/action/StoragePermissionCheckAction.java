/*
 * A task step that checks READ_EXTERNAL_STORAGE and, if it is missing, requests it and polls on
 * the step's own thread until the permission is granted, the request callback answers, or the step
 * stops being active. It returns true only when the permission is already held or ends up granted,
 * and a toast explains any refusal. shouldOnNext turns that result into the gate for the next
 * step.
 */
package com.yj.zbsdk.action;

import android.Manifest;

import com.yj.zbsdk.core.permission.Permission;
import com.yj.zbsdk.core.permission.PermissionChecker;
import com.yj.zbsdk.core.permission.SingleCallback;
import com.yj.zbsdk.core.task.Task;
import com.yj.zbsdk.core.task.TaskAction;
import com.yj.zbsdk.core.task.TaskStepCallback;
import com.yj.zbsdk.core.utils.Toaster;

public class StoragePermissionCheckAction extends TaskAction<Boolean, Boolean> {
    /**
     * Stays null until the request callback answers; the wait loop reads null as no answer yet.
     */
    private Boolean hasPermission;

    @Override
    protected Boolean run(Boolean aBoolean, Boolean aBoolean2, Task task, TaskStepCallback<Boolean, Boolean> callback) throws Exception {
        if (!PermissionChecker.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            PermissionChecker.guess().request(Manifest.permission.READ_EXTERNAL_STORAGE).forEach(new SingleCallback() {
                @Override
                public boolean callback(Permission permission) {
                    hasPermission = permission.granted;
                    return hasPermission;
                }
            });

            // Waits in 200 ms slices on this object's monitor. An interrupt is only printed, and
            // the loop goes on checking.
            while (!PermissionChecker.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE) && isActive() && hasPermission == null) {
                synchronized (this) {
                    try {
                        this.wait(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            // A step that stopped while waiting reports false even if the permission arrived
            // meanwhile.
            if (!isActive()) {
                Toaster.getInstance().toast("没有写入外存储权限，将不能进入下一步");
                return false;
            }
            // The final decision rests on a fresh permission check, not on what the callback
            // reported.
            if (!PermissionChecker.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                hasPermission = false;
                Toaster.getInstance().toast("没有写入外存储权限，将不能进入下一步");
                return false;
            } else {
                hasPermission = true;
                return true;
            }
        }
        return true;
    }

    @Override
    protected boolean shouldOnNext(Boolean aBoolean) {
        // A null or false result stops the chain even when the base class would let it continue.
        return super.shouldOnNext(aBoolean) && aBoolean != null && aBoolean;
    }
}
