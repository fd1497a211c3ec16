/*
 * Runs a task step that collects the permissions the task needs and reports each stage through the
 * step callback. Usage access comes first, then the overlay permission, then write access to
 * external storage. Missing usage or storage access ends the step with an error status, while a
 * refused overlay request is reported as ignorable and is not repeated once hasRequestFloating is
 * set. Settings screens open from the current activity, and the step blocks its thread, polling
 * every 200 ms until the app leaves the foreground and returns, or until isActive turns false. The
 * returned PermissionCheckResult carries only the task info and is saved and restored through
 * preferences together with the overlay flag.
 */
package com.yj.zbsdk.core.floating;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.yj.zbsdk.core.manager.ActivityStackManager;
import com.yj.zbsdk.core.permission.ListCallback;
import com.yj.zbsdk.core.permission.Permission;
import com.yj.zbsdk.core.permission.PermissionChecker;
import com.yj.zbsdk.core.task.StepStatus;
import com.yj.zbsdk.core.task.Task;
import com.yj.zbsdk.core.task.TaskAction;
import com.yj.zbsdk.core.task.TaskStepCallback;
import com.yj.zbsdk.core.utils.ActivityManager;
import com.yj.zbsdk.core.utils.AppUtils;
import com.yj.zbsdk.core.utils.DeviceUtils;
import com.yj.zbsdk.data.aso_taskdetails.AsoTaskDetailsData;

import java.util.List;

public class PermissionCheckAction extends TaskAction<AsoTaskDetailsData, PermissionCheckResult> {

    @Override
    protected void onSave(Task task, AsoTaskDetailsData info, PermissionCheckResult result, boolean order) {
        getSharePreferences().edit().putSerializable(getTag(), result).commit();
        getGlobalPreferences().edit().putBoolean("aso_key_has_request_floating", hasRequestFloating).commit();
    }

    @Override
    protected PermissionCheckResult onRestore(Task task, AsoTaskDetailsData info) {
        // When the DeviceUtils check is true, the stored flag is not read, so in a new process the
        // overlay request can be made again.
        if (!DeviceUtils.isXiaomi()) {
            hasRequestFloating = getGlobalPreferences().getBoolean("aso_key_has_request_floating", false);
        }
        return (PermissionCheckResult) getSharePreferences().getSerializable(getTag(), null);
    }

    @Override
    protected PermissionCheckResult run(AsoTaskDetailsData info, PermissionCheckResult lastExecuteData, Task task, TaskStepCallback<AsoTaskDetailsData, PermissionCheckResult> callback) {
        // Without task info there is nothing to record, so null is returned and no permission is
        // requested.
        if (info == null) {
            return null;
        }
        // isOutOfPause is checked around each slow or user-facing stage. Whenever it returns
        // false, the partial result is returned unchanged.
        if (!isOutOfPause(callback, task, info, lastExecuteData)) {
            return lastExecuteData;
        }
        // A new result is created on the first run. A restored result is reused and only gets the
        // current info.
        if (lastExecuteData == null) {
            lastExecuteData = new PermissionCheckResult();
        }
        lastExecuteData.setInfo(info);
        if (!isActive()) {
            return lastExecuteData;
        }
        if (!isOutOfPause(callback, task, info, lastExecuteData)) {
            return lastExecuteData;
        }
        if (!hasUseStatePermission()) {
            callback.onStepStatusChange(task, info, lastExecuteData, getState(),
                    StepStatus.create("正在申请应用查看使用情况权限", AsoStepID.REQUEST_USAGE), isLastSkip());
            if (!isOutOfPause(callback, task, info, lastExecuteData)) {
                return lastExecuteData;
            }
            // Blocks until the user has left for the settings screen and come back, or until the
            // action stops being active.
            boolean grantStat = checkUseStatePermission();
            if (!isActive()) {
                return lastExecuteData;
            }
            if (!isOutOfPause(callback, task, info, lastExecuteData)) {
                return lastExecuteData;
            }
            if (!grantStat) {
                callback.onStepStatusChange(task, info, lastExecuteData, getState(),
                        StepStatus.createError("应用查看使用情况权限申请失败，任务停止", AsoStepID.ERROR), isLastSkip());
                return lastExecuteData;
            } else {
                callback.onStepStatusChange(task, info, lastExecuteData, getState(),
                        StepStatus.create("申请应用查看使用情况权限成功", AsoStepID.REQUEST_USAGE_SUCCESS), isLastSkip());
            }
            if (!isOutOfPause(callback, task, info, lastExecuteData)) {
                return lastExecuteData;
            }
        }
        // Skipped when overlay permission already exists or a request was made earlier, even one
        // that was refused.
        if (!hasFloatingPermission() && !hasRequestFloating) {
            callback.onStepStatusChange(task, info, lastExecuteData, getState(),
                StepStatus.create("正在申请悬浮窗权限", AsoStepID.REQUEST_FLOATING), isLastSkip());
            if (!isOutOfPause(callback, task, info, lastExecuteData)) {
                return lastExecuteData;
            }
            checkFloatingPermission();
            if (hasFloatingPermission()) {
                callback.onStepStatusChange(task, info, lastExecuteData, getState(),
                        StepStatus.create("申请悬浮窗权限成功", AsoStepID.REQUEST_FLOATING_SUCCESS), isLastSkip());
            } else {
                callback.onStepStatusChange(task, info, lastExecuteData, getState(),
                        StepStatus.createIgnore("申请悬浮窗权限失败", AsoStepID.ERROR), isLastSkip());
            }
        }
        if (!isOutOfPause(callback, task, info, lastExecuteData)) {
            return lastExecuteData;
        }
        // Storage access is requested only when it is missing. The success status further down is
        // reported in both cases.
        if (!PermissionChecker.isGranted("android.permission.WRITE_EXTERNAL_STORAGE")) {
            callback.onStepStatusChange(task, info, lastExecuteData, getState(),
                    StepStatus.create("正在申请读写外存储权限", AsoStepID.REQUEST_EXTERNAL_STORAGE), isLastSkip());
            if (!isOutOfPause(callback, task, info, lastExecuteData)) {
                return lastExecuteData;
            }
            boolean externalStorage = checkExternalStoragePermission();
            if (!externalStorage) {
                // The error status is reported only while the action is still active, so a
                // cancelled action returns without one.
                if (isActive()) {
                    callback.onStepStatusChange(task, info, lastExecuteData, getState(),
                            StepStatus.createError("没有外存储读写权限,任务停止", AsoStepID.ERROR), isLastSkip());
                }
                return lastExecuteData;
            }
        }
        if (!isActive()) {
            return lastExecuteData;
        }
        callback.onStepStatusChange(task, info, lastExecuteData, getState(),
                StepStatus.create("申请读写外存储权限成功", AsoStepID.REQUEST_EXTERNAL_STORAGE_SUCCESS), isLastSkip());
        if (!isOutOfPause(callback, task, info, lastExecuteData)) {
            return lastExecuteData;
        }
        return lastExecuteData;
    }

    /**
     * Null until the permission request callback fires. After that it stays true for the life of
     * this action.
     */
    private Boolean hasChecked = null;

    private boolean checkExternalStoragePermission() {
        PermissionChecker.guess().request("android.permission.WRITE_EXTERNAL_STORAGE").all(new ListCallback() {

            @Override
            public void callback(List<Permission> permissionList) {
                hasChecked = true;
            }
        });
        // Polls every 200 ms on this object's monitor until the permission is granted, the action
        // goes inactive, or the request callback has run. Interrupts are printed and polling
        // continues. The result is the grant state at exit.
        while (!PermissionChecker.isGranted("android.permission.WRITE_EXTERNAL_STORAGE")
                && isActive()
                && (hasChecked == null)) {
            synchronized (this) {
                try {
                    wait(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        return PermissionChecker.isGranted("android.permission.WRITE_EXTERNAL_STORAGE");
    }

    private boolean checkUseStatePermission() {
        if (hasUseStatePermission()) {
            return true;
        }
        // Each test in the chain runs only if the previous one passed. The settings screen must
        // have opened, the app must leave the foreground and return, and usage access must then be
        // granted while the action is still active.
        startSettingActivity();
        return settingStarted
                && checkOut()
                && checkReturn()
                && hasUseStatePermission()
                && isActive();
    }

    private boolean checkReturn() {
        // Waits 200 ms at a time for the app to come back to the foreground. It returns false if
        // the action is no longer active.
        while (!ActivityManager.isInForeground() && isActive()) {
            synchronized (this) {
                try {
                    wait(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        return isActive();
    }

    private boolean checkOut() {
        // Waits while the app is still in the foreground, that is, until another screen has taken
        // over.
        while (ActivityManager.isInForeground() && isActive()) {
            synchronized (this) {
                try {
                    wait(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        return isActive();
    }

    /**
     * Asks once; without a screen to ask on it gives up and the failure is reported as ignorable.
     */
    private void checkFloatingPermission() {
        if (!hasFloatingPermission() && !hasRequestFloating) {
            hasRequestFloating = startFloatingPermissionActivity();
        }
    }

    @Override
    protected boolean shouldSkipRun(AsoTaskDetailsData info, PermissionCheckResult lastExecuteData) {
        // Skipping also requires usage access, so a step that super would skip still runs if that
        // permission is missing.
        return super.shouldSkipRun(info, lastExecuteData)
                && hasUseStatePermission();
    }

    @Override
    protected boolean shouldOnNext(PermissionCheckResult lastExecuteData) {
        // Moving on needs a result, usage access and an active action. The overlay and storage
        // grants are not part of this test.
        return lastExecuteData != null
                && hasUseStatePermission()
                && isActive();
    }

    private boolean hasUseStatePermission() {
        // Below KitKat this is always false.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                && AppUtils.hasUsageStatsPermission();
    }

    /**
     * Whether the last startSettingActivity call launched the usage-access settings screen.
     */
    private boolean settingStarted;

    private void startSettingActivity() {
        // Cleared first, so that a run with no current activity or no matching settings screen
        // reports false.
        settingStarted = false;
        Activity topActivity = ActivityManager.getInstance().currentActivity();
        if (topActivity == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        // resolveActivity returns null when no activity handles the intent, and then nothing is
        // launched.
        ResolveInfo resolveInfo = ActivityStackManager.getApplicationContext().getPackageManager()
                .resolveActivity(intent,
                        PackageManager.MATCH_DEFAULT_ONLY);
        if (resolveInfo != null) {
            topActivity.startActivityForResult(intent, 9527);
            settingStarted = true;
        }
    }

    private boolean hasFloatingPermission() {
        // 6.0 以后需要特殊权限
        return (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
                || Settings.canDrawOverlays(getContext());
    }

    /**
     * Returns true only if the overlay settings screen could be opened and the user left the app
     * and came back while the action stayed active. A false result leaves hasRequestFloating
     * unset, so a later run asks again.
     */
    private boolean startFloatingPermissionActivity() {
        Activity topActivity = ActivityManager.getInstance().currentActivity();
        if (topActivity == null) {
            return false;
        }
        PackageManager packageManager = topActivity.getPackageManager();
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        ResolveInfo resolveInfo = packageManager.resolveActivity(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        if (resolveInfo != null) {
            intent.setData(Uri.parse("package:" + topActivity.getPackageName()));
            topActivity.startActivityForResult(intent, 9526);
            return checkOut() && checkReturn();
        }
        return false;
    }

    /**
     * Static, so it is shared by every instance in the process. Once true, the overlay request is
     * skipped for the rest of the process, and onSave persists the flag.
     */
    private static boolean hasRequestFloating;

    @Override
    protected String getTag() {
        // Also serves as the preferences key for the saved result.
        return "PermissionCheckAction";
    }
}
