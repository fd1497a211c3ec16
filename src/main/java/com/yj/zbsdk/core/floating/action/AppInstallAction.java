/*
 * Drives the step that gets the task's target app installed through the app store, taking the
 * store-check result as input and producing an AppInstallResult that is saved and restored under a
 * fixed tag. run checks both package names and ends early when the target's recorded install time
 * still matches. Otherwise it waits for the store to come up, or opens it with the task keywords,
 * marks the result as having entered the store, then polls until the target app appears. After
 * each status report it calls isOutOfPause, and a false answer ends run with the partial result.
 * The time stored in SPUtils under "aso_install_time_" plus the task id links runs of the same
 * task.
 */
package com.yj.zbsdk.core.floating.action;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.yj.zbsdk.core.floating.AsoStepID;
import com.yj.zbsdk.core.floating.task.AppStoreCheckResult;
import com.yj.zbsdk.core.manager.ActivityStackManager;
import com.yj.zbsdk.core.task.StepStatus;
import com.yj.zbsdk.core.task.Task;
import com.yj.zbsdk.core.task.TaskAction;
import com.yj.zbsdk.core.task.TaskStepCallback;
import com.yj.zbsdk.core.utils.ActivityManager;
import com.yj.zbsdk.core.utils.AppUtils;
import com.yj.zbsdk.core.utils.sp.SPUtils;
import com.yj.zbsdk.data.aso_taskdetails.AsoTaskDetailsData;
import com.yj.zbsdk.utils.TaskStepUtils;

public class AppInstallAction extends TaskAction<AppStoreCheckResult, AppInstallResult> {
    @Override
    protected boolean shouldSkipRun(AppStoreCheckResult input, AppInstallResult reversal) {
        return super.shouldSkipRun(input, reversal) && reversal != null && reversal.getInfo() != null && reversal.hasIntoMarket() && AppUtils.hasAppInstalled(reversal.getInfo().task_steps.app_info.package_name);
    }

    @Override
    protected AppInstallResult run(AppStoreCheckResult input, AppInstallResult reversal, Task task, TaskStepCallback<AppStoreCheckResult, AppInstallResult> callback) {
        if (input == null || input.getInfo() == null) {
            return null;
        }
        if (!isOutOfPause(callback, task, input, reversal)) {
            return reversal;
        }
        AsoTaskDetailsData data = input.getInfo();
        String target_package = data.task_steps.app_info.package_name;
        String market_package = data.task_steps.market_info.package_name;
        if (TextUtils.isEmpty(target_package)) {
            return null;
        }
        if (TextUtils.isEmpty(market_package)) {
            return null;
        }
        if (reversal == null) { //构建初始元素
            reversal = new AppInstallResult();
        }
        AppInstallResult result = reversal;
        result.setInfo(data);
        //如果已经安装，判断安装时间是否相同
        if (AppUtils.hasAppInstalled(target_package)) {
            Long siv = SPUtils.getInstance().get("aso_install_time_" + data.id, -1L);
            // siv is unboxed here, so the numeric values are compared rather than object identity.
            if (siv == getInstallTime(data.task_steps.app_info.package_name)) {
                callback.onStepStatusChange(task, input, result, getState(), StepStatus.create(String.format("%s已安装成功", data.task_steps.app_info.app_name), AsoStepID.TARGET_APP_INSTALLED), isLastSkip());
                return result;
            }
        }
        callback.onStepStatusChange(task, input, result, getState(), StepStatus.create("正在检查应用商城的运行状况", AsoStepID.CHECK_APP_STORE_RUNNING_CONDITION), isLastSkip());
        if (!isOutOfPause(callback, task, input, result)) {
            return result;
        }
        // Blocks in 200 ms steps until the foreground check passes, the store package is on top,
        // or the action stops being active.
        checkLaunchToNewOrBackToApp(market_package);
        if (!isOutOfPause(callback, task, input, result)) {
            return result;
        }
        // True here means the wait ended with the host in front rather than the store, so the
        // store is opened with the task keywords and the thread waits for it to reach the top;
        // when the store is already on top this block is skipped.
        if (ActivityManager.isInForeground()) {
            callback.onStepStatusChange(task, input, result, getState(), StepStatus.create("正在打开应用商城", AsoStepID.LAUNCH_APP_STORE), isLastSkip());
            if (!isOutOfPause(callback, task, input, result)) {
                return result;
            }
            AppUtils.openAppStoreToQuery(market_package, data.task_steps.keywords);
            checkIntoPackage(market_package);
            // checkIntoPackage also returns when the action becomes inactive, so that case must
            // end run before the store is reported as entered.
            if (!isActive()) {
                return result;
            }
        }
        callback.onStepStatusChange(task, input, result, getState(), StepStatus.create("已经进入应用商城", AsoStepID.APP_STORE_RUNNING), isLastSkip());
        if (!isOutOfPause(callback, task, input, result)) {
            return result;
        }
        // This flag is one of the conditions shouldSkipRun reads on a later run.
        result.setHasIntoMarket(true);
        //任务状态开始更新
        callback.onStepStatusChange(task, input, result, getState(), StepStatus.create("任务状态开始更新", AsoStepID.START_PUSH_APP_STORE_RUNNING), isLastSkip());
        if (!isOutOfPause(callback, task, input, result)) {
            return result;
        }
        // A failed push for the store-running status is reported but does not end the step, unlike
        // the two later pushes.
        if (TaskStepUtils.isLastPushSuccess()) {
            callback.onStepStatusChange(task, input, result, getState(), StepStatus.create("任务状态已更新", AsoStepID.PUSH_APP_STORE_RUNNING_SUCCESS), isLastSkip());
        } else {
            callback.onStepStatusChange(task, input, result, getState(), StepStatus.createError("任务状态更新失败", AsoStepID.PUSH_TASK_STATE_FAILURE), isLastSkip());
        }
        if (!isOutOfPause(callback, task, input, result)) {
            return result;
        }
        //开始检查目标APP
        callback.onStepStatusChange(task, input, result, getState(), StepStatus.create(String.format("开始检查%s的安装状况", data.task_steps.app_info.app_name), AsoStepID.CHECK_TARGET_APP_INSTALL_CONDITION), isLastSkip());
        if (!isOutOfPause(callback, task, input, result)) {
            return result;
        }
        // Blocks until the target package is installed, the action stops, or the foreground check
        // passes again; the last case returns false.
        boolean success = checkAppInstall(target_package);
        // The time is stored even when the install did not happen; getInstallTime then gives -1,
        // which will not match the time of a later real install.
        SPUtils.getInstance().put("aso_install_time_" + data.id, getInstallTime(data.task_steps.app_info.package_name));
        if (!isActive()) {
            return result;
        }
        // Reported as an error only while still active, because the check above returns first for
        // a stopped action.
        if (!success) {
            callback.onStepStatusChange(task, input, result, getState(), StepStatus.createError(String.format("%s尚未安装", data.task_steps.app_info.app_name), AsoStepID.ERROR), isLastSkip());
            return result;
        }
        if (!isOutOfPause(callback, task, input, result)) {
            return result;
        }
        callback.onStepStatusChange(task, input, result, getState(), StepStatus.create(String.format("%s已安装成功", data.task_steps.app_info.app_name), AsoStepID.TARGET_APP_INSTALLED), isLastSkip());
        if (!isOutOfPause(callback, task, input, result)) {
            return result;
        }
        callback.onStepStatusChange(task, input, result, getState(), StepStatus.create("正在更新任务状态", AsoStepID.START_PUSH_TARGET_APP_DOWNLOAD_STEP), isLastSkip());
        if (!isOutOfPause(callback, task, input, result)) {
            return result;
        }
        if (TaskStepUtils.isLastPushSuccess()) {
            callback.onStepStatusChange(task, input, result, getState(), StepStatus.create("更新任务状态成功", AsoStepID.PUSH_TARGET_APP_DOWNLOAD_STEP_SUCCESS), isLastSkip());
        } else {
            // Failure here ends the step; isOutOfPause is still called, but its answer is ignored
            // because run returns either way.
            callback.onStepStatusChange(task, input, result, getState(), StepStatus.createError("更新任务状态失败", AsoStepID.PUSH_TASK_STATE_FAILURE), isLastSkip());
            isOutOfPause(callback, task, input, result);
            return result;
        }
        if (!isOutOfPause(callback, task, input, result)) {
            return result;
        }
        callback.onStepStatusChange(task, input, result, getState(), StepStatus.create("正在更新任务状态", AsoStepID.START_PUSH_TARGET_APP_INSTALLED), isLastSkip());
        if (!isOutOfPause(callback, task, input, result)) {
            return result;
        }
        if (TaskStepUtils.isLastPushSuccess()) {
            callback.onStepStatusChange(task, input, result, getState(), StepStatus.create("更新任务状态成功", AsoStepID.PUSH_TARGET_APP_INSTALLED_SUCCESS), isLastSkip());
            if (!isOutOfPause(callback, task, input, result)) {
                return result;
            }
        } else {
            callback.onStepStatusChange(task, input, result, getState(), StepStatus.createError("更新任务状态失败", AsoStepID.PUSH_TASK_STATE_FAILURE), isLastSkip());
            isOutOfPause(callback, task, input, result);
            return result;
        }
        return result;
    }

    @Override
    protected void onSave(Task task, AppStoreCheckResult input, AppInstallResult output, boolean shouldClose) {
        if (input == null || input.getInfo() == null) {
            return;
        }
        SPUtils.getInstance().put("aso_install_time_" + input.getInfo().id, getInstallTime(input.getInfo().task_steps.app_info.package_name));
        getSharePreferences().edit().putSerializable(getTag(), output).commit();
    }

    @Override
    protected AppInstallResult onRestore(Task task, AppStoreCheckResult input) {
        return (AppInstallResult) getSharePreferences().getSerializable(getTag(), null);
    }

    @Override
    protected String getTag() {
        return "AppInstallAction";
    }

    /**
     * PackageInfo.lastUpdateTime is the last install or update time in milliseconds; -1 is
     * returned when the package is not found, which keeps it distinct from any real time.
     */
    private long getInstallTime(String packageName) {
        long lastUpdateTime = -1L;
        try {
            PackageManager pkm = ActivityStackManager.getApplication().getPackageManager();
            PackageInfo info = pkm.getPackageInfo(packageName, 0);
            lastUpdateTime = info.lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return lastUpdateTime;
    }


    /**
     * Returns isActive() rather than true, so a stop during the wait yields false even if the
     * package has appeared. Example: installed and active gives true; stopped gives false.
     */
    private boolean checkAppInstall(String packageName) {
        while (true) {
            if (AppUtils.hasAppInstalled(packageName) || !isActive()) {
                return isActive();
            }
            // Object.wait needs this object's monitor, so each 200 ms wait runs inside
            // synchronized (this); an interrupt is only logged and polling goes on.
            synchronized (this) {
                try {
                    wait(200L);
                    // After each wait, a passing foreground check ends the wait with false before
                    // any install has been seen.
                    if (ActivityManager.isInForeground()) {
                        return false;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void checkLaunchToNewOrBackToApp(String market_package) {
        while (!ActivityManager.isInForeground() && !AppUtils.isTop(market_package) && isActive()) {
            synchronized (this) {
                try {
                    wait(200L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void checkIntoPackage(String packageName) {
        // Same 200 ms polling as above; returns once the package is on top or the action is no
        // longer active, without saying which.
        while (!AppUtils.isTop(packageName) && isActive()) {
            synchronized (this) {
                try {
                    wait(200L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected boolean shouldOnNext(AppInstallResult result) {
        if (result == null || result.getInfo() == null) {
            return false;
        }
        String packageName = result.getInfo().task_steps.app_info.package_name;
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        return AppUtils.hasAppInstalled(packageName);
    }
}
