/*
 * Runs the target app named in the task details and counts the seconds it spends on top, reporting
 * each stage through the step callback. run takes the package name from the previous step's
 * install result. It waits until either the host app is in the foreground or the target is on top,
 * and reopens the target if the host is in front. Then, if the last status push succeeded, it adds
 * one to curData's count per second on top until the count reaches try_time. onSave stores that
 * count under the tag and onRestore reads it back, so a restored run continues from it;
 * shouldSkipRun and shouldOnNext compare it with try_time.
 */
package com.yj.zbsdk.core.floating.action;

import android.text.TextUtils;

import com.yj.zbsdk.core.floating.AsoStepID;
import com.yj.zbsdk.core.floating.task.AppTaskResult;
import com.yj.zbsdk.core.task.StepStatus;
import com.yj.zbsdk.core.task.Task;
import com.yj.zbsdk.core.task.TaskAction;
import com.yj.zbsdk.core.task.TaskStepCallback;
import com.yj.zbsdk.core.utils.ActivityManager;
import com.yj.zbsdk.core.utils.AppUtils;
import com.yj.zbsdk.data.aso_taskdetails.AsoTaskDetailsData;
import com.yj.zbsdk.utils.TaskStepUtils;

/**
 *   描述： 运行自定义包名应用
 */
public class AppTaskAction extends TaskAction<AppInstallResult, AppTaskResult> {
    @Override
    protected AppTaskResult onRestore(Task task, AppInstallResult data) {
        // Ignores both arguments and yields null when nothing has been saved under the tag, in
        // which case run builds a fresh result.
        AppTaskResult result = (AppTaskResult) getSharePreferences().getSerializable(getTag(), null);
        return result;
    }

    @Override
    protected String getTag() {
        // Also the shared-preferences key for onSave and onRestore, so changing it loses saved
        // progress.
        return "AppTaskAction";
    }

    @Override
    protected void onSave(Task task, AppInstallResult data, AppTaskResult nextData, boolean isSuccess) {
        // Stores nextData whether or not isSuccess is set; commit writes synchronously.
        getSharePreferences().edit().putSerializable(getTag(), nextData).commit();
    }

    @Override
    protected boolean shouldSkipRun(AppInstallResult preData, AppTaskResult curData) {
        // Missing data never skips, so the step runs.
        if (preData == null || preData.getInfo() == null || curData == null) {
            return false;
        }
        long countNumber = preData.getInfo().task_steps.try_time;
        // A negative try_time never skips. With try_time 30, a saved count of 30 skips if the base
        // rule agrees, while a count of 12 runs the step again.
        if (countNumber < 0)
            return false;
        return super.shouldSkipRun(preData, curData) && curData.getCount() >= countNumber;
    }

    @Override
    protected AppTaskResult run(AppInstallResult appInstallResult, AppTaskResult curData, Task task,
                                TaskStepCallback<AppInstallResult, AppTaskResult> taskStepCallback) {
        // Without task details there is no package to run, so no result is produced.
        if (appInstallResult == null || appInstallResult.getInfo() == null) {
            return null;
        }
        // Each isOutOfPause check that fails returns curData as it stands, keeping whatever count
        // has been reached so far.
        if (!isOutOfPause(taskStepCallback, task, appInstallResult, curData)) {
            return curData;
        }
        AsoTaskDetailsData asoTaskDetailsData = appInstallResult.getInfo();

        String appPackageName = asoTaskDetailsData.task_steps.app_info.package_name;
        // An empty package name also yields null, before any result object is created.
        if (TextUtils.isEmpty(appPackageName))
            return null;
        if (curData == null) {
            // Only a missing result is replaced; a restored one keeps its count.
            curData = new AppTaskResult();
        }
        // Refreshing the details here lets countTimeInApp read the current try_time.
        curData.setInfo(asoTaskDetailsData);
        taskStepCallback.onStepStatusChange(task, appInstallResult, curData, getState(), StepStatus.create(String.format("正在检查%s的运行状态", asoTaskDetailsData.task_steps.app_info.package_name), AsoStepID.CHECK_TARGET_APP_RUNNING_CONDITION), isLastSkip());
        if (!isOutOfPause(taskStepCallback, task, appInstallResult, curData)) {
            return curData;
        }
        // Blocks with no timeout until the host app is in front, the target is on top, or the
        // action stops being active.
        checkLaunchToNewOrBackToApp(appPackageName); //如果安装完后在应用内就在当前应用内等待，如果在后台则进入当前应用
        if (!isActive()) {
            return curData;
        }
        // With the host app in front the target is not showing, so it is launched. If it fails to
        // come to the top, the step returns without counting.
        if (ActivityManager.isInForeground()) {
            taskStepCallback.onStepStatusChange(task, appInstallResult, curData, getState(), StepStatus.create("已返回当前应用", AsoStepID.IS_IN_CURRENT), isLastSkip());
            if (!isOutOfPause(taskStepCallback, task, appInstallResult, curData)) {
                return curData;
            }
            boolean openSucces = openApp(appPackageName);
            if (!openSucces) {
                return curData;
            }
        }
        taskStepCallback.onStepStatusChange(task, appInstallResult, curData, getState(), StepStatus.create(String.format("%s已经打开", asoTaskDetailsData.task_steps.app_info.package_name), AsoStepID.TARGET_APP_IS_RUNNING), isLastSkip());
        if (!isOutOfPause(taskStepCallback, task, appInstallResult, curData)) {
            return curData;
        }
        taskStepCallback.onStepStatusChange(task, appInstallResult, curData, getState(), StepStatus.create("正在更新任务状态", AsoStepID.START_PUSH_APP_RUNNING_STEP), isLastSkip());
        // Counting happens only after a successful status push; otherwise an error status is
        // reported below.
        if(TaskStepUtils.isLastPushSuccess()){
            taskStepCallback.onStepStatusChange(task, appInstallResult, curData, getState(), StepStatus.create("状态更新成功", AsoStepID.PUSH_APP_RUNNING_STEP_SUCCESS), isLastSkip());
            if (!isOutOfPause(taskStepCallback, task, appInstallResult, curData)) {
                return curData;
            }
            // The completion status is sent only when the count reached try_time; a pause or
            // deactivation ends the loop early without it.
            boolean countSuccess = countTimeInApp(appPackageName, curData, appInstallResult, task, taskStepCallback);
            if (countSuccess) {
                taskStepCallback.onStepStatusChange(task, appInstallResult, curData, getState(), StepStatus.create("运行任务已完成", AsoStepID.APP_RUNNING_COMPLETE), isLastSkip());
            }
            if (!isOutOfPause(taskStepCallback, task, appInstallResult, curData)) {
                return curData;
            }
            return curData;
        }
        taskStepCallback.onStepStatusChange(task, appInstallResult, curData, getState(), StepStatus.createError("状态更新失败", AsoStepID.PUSH_TASK_STATE_FAILURE), isLastSkip());
        if (!isOutOfPause(taskStepCallback, task, appInstallResult, curData)) {
            return curData;
        }
        return curData;
    }

    /**
     * Launches the package, then polls every 200 ms. Once tryCount passes 25, that is after 26
     * waits of about 5.2 seconds, it gives up with false. An interrupted wait throws before
     * tryCount++, so it does not count toward the limit.
     */
    private boolean openApp(String packageName) {
        AppUtils.openApp(packageName);
        int tryCount = 0;
        while (!AppUtils.isTop(packageName) && isActive()) {
            synchronized (this) {
                try {
                    wait(200);
                    tryCount ++;
                    if(tryCount <= 25)
                        continue;
                    return false;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        // Leaving the loop because the action became inactive also yields false.
        return isActive(); //当前处激活状态则成功了
    }

    /**
     * Interruptions are printed and the polling goes on, so only the three loop conditions end the
     * wait.
     */
    private void checkLaunchToNewOrBackToApp(String appPackageName) {
        while (!ActivityManager.isInForeground() && !AppUtils.isTop(appPackageName) && isActive()) {
            synchronized (this) {
                try {
                    wait(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Waits one second per pass and adds one to the count only if the target is on top, reporting
     * progress as count of try_time. With try_time 3 and a restored count of 1, two more seconds
     * on top finish it. Returns false on pause; otherwise returns whether the action is still
     * active.
     */
    private boolean countTimeInApp(String appPackageName, AppTaskResult curData, AppInstallResult appInstallResult, Task task, TaskStepCallback<AppInstallResult, AppTaskResult> taskStepCallback) {
        long countNumber = curData.getInfo().task_steps.try_time;
        boolean isFirst = true;
        // A count already at or past try_time skips the loop entirely.
        while (curData.getCount() < countNumber && isActive()) {
            synchronized (this) {
                try {
                    wait(1000);
                    if (AppUtils.isTop(appPackageName)) {
                        isFirst = true;
                        curData.setCount(curData.getCount() + 1);
                        taskStepCallback.onProgress(task, appInstallResult, curData, getState(), curData.getCount(), countNumber, isLastSkip());
                        taskStepCallback.onStepStatusChange(task, appInstallResult, curData, getState(), StepStatus.create("继续任务", AsoStepID.COUNT_APP_RUNNING_TIME), isLastSkip());
                    } else {
                        // isFirst limits this status to once per stretch away from the target; it
                        // is reset when the target is back on top.
                        if (ActivityManager.isInForeground() && isFirst) {
                            isFirst = false;
                            taskStepCallback.onStepStatusChange(task, appInstallResult, curData, getState(), StepStatus.create(String.format("继续任务"), AsoStepID.COUNT_APP_RUNNING_TIME), isLastSkip());
                        }
                    }
                    if (!isOutOfPause(taskStepCallback, task, appInstallResult, curData)) {
                        return false;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        return isActive();
    }

    @Override
    protected boolean shouldOnNext(AppTaskResult appTaskResult) {
        if (appTaskResult == null || appTaskResult.getInfo() == null) {
            return false;
        }
        long countNumber = appTaskResult.getInfo().task_steps.try_time;
        if (countNumber < 0) {
            return false;
        }
        return appTaskResult.getCount() >= countNumber && isActive();
    }
}
