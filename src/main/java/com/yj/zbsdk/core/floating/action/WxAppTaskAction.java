/*
 * Waits for the user to be either in the host app or in WeChat, reporting the check through the
 * step callback. run reports the check, then blocks in checkLaunchToNewOrBackToApp on the WeChat
 * package until one of those holds or the action stops being active. It returns curData when a
 * pause check fails and true otherwise.
 */
package com.yj.zbsdk.core.floating.action;

import android.util.Log;

import com.yj.zbsdk.core.floating.AsoStepID;
import com.yj.zbsdk.core.task.StepStatus;
import com.yj.zbsdk.core.task.Task;
import com.yj.zbsdk.core.task.TaskAction;
import com.yj.zbsdk.core.task.TaskStepCallback;
import com.yj.zbsdk.core.utils.ActivityManager;
import com.yj.zbsdk.core.utils.AppUtils;

/**
 *   描述： 运行微信
 */
public class WxAppTaskAction extends TaskAction<Boolean, Boolean> {
    @Override
    protected Boolean run(Boolean aBoolean, Boolean curData, Task task, TaskStepCallback<Boolean, Boolean> taskStepCallback) throws Exception {

            if (!isOutOfPause(taskStepCallback, task, aBoolean, curData)) {
                return curData;
            }

            // Passes true rather than curData as the current result in every callback and pause
            // check after the first.
            taskStepCallback.onStepStatusChange(task, aBoolean, true, getState(), StepStatus.create("正在检查微信的运行状态", AsoStepID.CHECK_TARGET_APP_RUNNING_CONDITION), isLastSkip());
            if (!isOutOfPause(taskStepCallback, task, aBoolean, true)) {
                return curData;
            }
            checkLaunchToNewOrBackToApp("com.tencent.mm"); //如果安装完后在应用内就在当前应用内等待，如果在后台则进入当前应用
            // Deactivation during the wait still returns true.
            if (!isActive()) {
                return true;
            }
            // The extra status is sent only when the wait ended because the host app is in front,
            // not because WeChat is on top.
            if (ActivityManager.isInForeground()) {
                taskStepCallback.onStepStatusChange(task, aBoolean, true, getState(), StepStatus.create("已返回当前应用", AsoStepID.IS_IN_CURRENT), isLastSkip());
                Log.e("run---->", "已返回当前应用");
            }

        return true;
    }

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
        return isActive(); //当前处激活状态则成功了
    }

    private void checkLaunchToNewOrBackToApp(String appPackageName) {
        Log.e("runwx---->",!ActivityManager.isInForeground()+"");
        Log.e("runwx---->",!AppUtils.isTop("com.tencent.mm")+"");
        Log.e("runwx---->",isActive()+"");
        // Loops with no timeout, and interrupted waits are printed and ignored.
        while (!ActivityManager.isInForeground() && !AppUtils.isTop(appPackageName) && isActive()) {
            synchronized (this) {
                try {
                    Log.e("runwx---->","在微信中");
                    wait(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        Log.e("runwx---->","结束了");
    }

    @Override
    protected String getTag() {
        return "WxAppTaskAction";
    }
}
