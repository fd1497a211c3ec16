/*
 * Runs the task step that makes sure the task's target app is not already present from outside the
 * task before the flow moves on. run reports progress through the callback with AsoStepID codes
 * and returns early whenever isOutOfPause reports false. It tries to uninstall an existing copy
 * unless the copy's last update time equals the install time saved under
 * Constants.ASO_KEY_INSTALL_TIME plus the task id, then blocks until the host app is on top again.
 * shouldOnNext repeats the install test to decide whether the next action may run. The waiting
 * loops poll every 200 ms while isActive holds, synchronizing on this action.
 */
package com.yj.zbsdk.core.floating;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.yj.zbsdk.core.manager.ActivityStackManager;
import com.yj.zbsdk.core.task.StepStatus;
import com.yj.zbsdk.core.task.Task;
import com.yj.zbsdk.core.task.TaskAction;
import com.yj.zbsdk.core.task.TaskStepCallback;
import com.yj.zbsdk.core.utils.ActivityManager;
import com.yj.zbsdk.core.utils.AppUtils;
import com.yj.zbsdk.core.utils.sp.SPUtils;
import com.yj.zbsdk.data.aso_taskdetails.AsoTaskDetailsData;

public class AppCheckAction extends TaskAction<PermissionCheckResult, AppCheckResult> {

    private int currentStep;

    @Override
    protected AppCheckResult onRestore(Task task, PermissionCheckResult request) {
        // Restores a result stored in shared preferences under this action's tag, or null if none
        // was stored.
        return (AppCheckResult) getSharePreferences().getSerializable(getTag(), null);
    }

    @Override
    protected boolean shouldSkipRun(PermissionCheckResult request, AppCheckResult response) {
        return false;
    }

    @Override
    protected AppCheckResult run(PermissionCheckResult request, AppCheckResult response, Task task, TaskStepCallback<PermissionCheckResult, AppCheckResult> callback) throws Exception {
        // Without task details there is nothing to check, so null is returned.
        if(request == null || request.getInfo() == null) {
            return null;
        }
        AsoTaskDetailsData info = request.getInfo();
        // A restored response is reused; otherwise a new one is created so the details can be
        // attached.
        if(response == null) {
            response = new AppCheckResult();
        }
        response.setInfo(info);
        callback.onStepStatusChange(task, request, response, getState(), StepStatus.create("正在检查任务软件的安装情况", AsoStepID.CHECK_TARGET_APP_INSTALL_CONDITION), isLastSkip());
        if(!isOutOfPause(callback, task, request, response)) {
            return response;
        }

        //若App已经存在且非任务更新, 必须先卸载
        if(AppUtils.hasAppInstalled(info.task_steps.app_info.package_name) && !isUpdateByTask(info.id, info.task_steps.app_info.package_name, response)) {
            //去卸载

            callback.onStepStatusChange(task, request, response, getState(), StepStatus.create("正在卸载已经存在的任务软件", AsoStepID.UNINSTALL_TARGET_APP), isLastSkip());
            if(!isOutOfPause(callback, task, request, response)) {
                return response;
            }
            //尝试去主动卸载App
            boolean success = uninstallAppAndCheck(info.task_steps.app_info.package_name);
            //卸载失败, 终止任务, 回调并返回
            if(!success) {
                // After a failed uninstall an error status is reported and the response is
                // returned either way; shouldOnNext then refuses to continue because the package
                // is still installed.
                callback.onStepStatusChange(task, request, response, getState(), StepStatus.createError("任务软件尚未卸载,任务终止", AsoStepID.ERROR), isLastSkip());
                if(!isOutOfPause(callback, task, request, response)) {
                    return response;
                }
                return response;
            }
            callback.onStepStatusChange(task, request, response, getState(), StepStatus.create("卸载完成, 点击继续", AsoStepID.UNINSTALL_TARGET_APP_SUCCESS), isLastSkip());
            if(!isOutOfPause(callback, task, request, response)) {
                return response;
            }
        }
        // Blocks until this host app's package is the global top package again, for example after
        // the user comes back from the uninstall screen.
        checkIntoPackage(ActivityStackManager.getApplication().getPackageName());
        return response;
    }

    @Override
    protected boolean shouldOnNext(AppCheckResult response) {
        // Continuing needs details, an active action, and either no installed target package or an
        // install the task itself made; for example a stored time of 1000 and a lastUpdateTime of
        // 1000 count as the task's own install.
        return response != null && response.getInfo() != null && isActive() && (!AppUtils.hasAppInstalled(response.getInfo().task_steps.app_info.package_name) || isUpdateByTask(response.getInfo().id, response.getInfo().task_steps.app_info.package_name, response));
    }

    //已记录的任务安装时间与当前软件的更新时间相同, 则认为是任务安装的软件
    private boolean isUpdateByTask(String taskId, String packageName, AppCheckResult response) {
        if(response != null && packageName != null) {
            // A missing stored time reads as -1, which getInstallTime also returns for an absent
            // package; both callers only reach this check once the package is known to be
            // installed.
            return SPUtils.getInstance().get(Constants.ASO_KEY_INSTALL_TIME + taskId, -1L ) == getInstallTime(packageName);
        }
        return false;
    }

    //等待切换到指定包名的应用
    private void checkIntoPackage(String packageName) {
        // Stops as soon as the action becomes inactive, so a cancelled task does not stay stuck in
        // this loop.
        while(!packageName.equals(AppUtils.getGlobalTopPackageName()) && isActive()) {
            synchronized (AppCheckAction.this) {
                try {
                    // wait(200) needs this object's monitor, hence the synchronized block; a
                    // notify on this action would also wake the loop before the 200 ms run out.
                    wait(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private boolean uninstallAppAndCheck(String packageName) {
        // If the uninstall request cannot be started, nothing is waited for and the step fails.
        boolean success = AppUtils.uninstallApk(packageName);
        if(!success) {
            return false;
        }
        // First waits until the host app leaves the foreground, which happens while the system
        // uninstall screen is shown.
        while(ActivityManager.isInForeground() && isActive()) {
            synchronized (AppCheckAction.this) {
                try {
                    wait(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        // Then waits for the package to disappear from the device.
        while(AppUtils.hasAppInstalled(packageName) && isActive()) {
            synchronized (AppCheckAction.this) {
                try {
                    //若卸载过程中本应用回到前台, 说明有异常, 不再等待, 任务失败
                    if(ActivityManager.isInForeground()) {
                        return false;
                    } else {
                        wait(200);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

        }
        // Reaching this line means either the package is gone or the action went inactive; only
        // the first case counts as success.
        return isActive();
    }

    private long getInstallTime(String packageName) {
        try {
            PackageManager pm = ActivityStackManager.getApplication().getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
            // lastUpdateTime equals the first install time until the app is updated, so it
            // identifies one particular install.
            long installTime = packageInfo.lastUpdateTime;
            return installTime;
        } catch (PackageManager.NameNotFoundException e) {
            // -1 marks an absent package, the same value used as the default for a missing stored
            // install time.
            return -1;
        }
    }

    @Override
    protected String getTag() {
        return "AppCheckAction";
    }

    @Override
    protected void onSave(Task task, PermissionCheckResult request, AppCheckResult response, boolean isPause) {

    }
}
