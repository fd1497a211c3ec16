/*
 * Makes sure READ_PHONE_STATE is granted before the flow continues, requesting it if needed. run
 * returns at once if the permission is already held. Otherwise it issues a request whose callback
 * stores the answer in hasPermission, then polls until the permission is granted, an answer
 * arrives or the action stops being active.
 */
package com.yj.zbsdk.core.task;

import android.Manifest;

import com.yj.zbsdk.core.permission.Permission;
import com.yj.zbsdk.core.permission.PermissionChecker;
import com.yj.zbsdk.core.permission.SingleCallback;
import com.yj.zbsdk.core.utils.Toaster;

public class PhoneStatePermissionCheckAction extends TaskAction<Boolean, Boolean> {
    private Boolean hasPermission;

    @Override
    protected Boolean run(Boolean lastInputData, Boolean lastReturnData, Task task, TaskStepCallback<Boolean, Boolean> callback) throws Exception {
        if (PermissionChecker.isGranted(Manifest.permission.READ_PHONE_STATE)) {
            return true;
        }

        PermissionChecker.guess().request(Manifest.permission.READ_PHONE_STATE)
                .forEach(new SingleCallback() {
                    @Override
                    public boolean callback(Permission permission) {
                        // The callback fills hasPermission, and any non-null value ends the
                        // polling loop below.
                        hasPermission = permission.granted;
                        return permission.granted;
                    }
                });


        // 等待权限结果
        while (!PermissionChecker.isGranted(Manifest.permission.READ_PHONE_STATE) && isActive() && hasPermission == null) {
            // Object.wait needs the monitor, so the 200 ms wait must sit inside
            // synchronized(this).
            synchronized (this) {
                try {
                    wait(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        // 流程已不再活跃，直接终止流程
        if (!isActive()) {
            Toaster.getInstance().toast("没有读取手机状态权限，将不能进入下一步");
            return false;
        }

        // 已经有权限，直接下钻下一个流程
        if (hasPermission = PermissionChecker.isGranted(Manifest.permission.READ_PHONE_STATE)) {
            return true;
        }


        // The request was answered without a grant.
        Toaster.getInstance().toast("没有读取手机状态权限，将不能进入下一步");
        return false;
    }

    @Override
    protected boolean shouldOnNext(Boolean aBoolean) {
        return super.shouldOnNext(aBoolean) && aBoolean != null && aBoolean.booleanValue();
    }
}
