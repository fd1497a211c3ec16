/*
 * Checks that the user id, app id and app key held by ADManager are all non-empty, and lets the
 * next step run only on that result.
 */
package com.yj.zbsdk.core.task;

import android.text.TextUtils;

import com.yj.zbsdk.core.manager.ADManager;

/**
 * 数据校验
 */
public class ConditionCheckAction extends TaskAction<String, Boolean> {

    @Override
    protected Boolean run(String lastInputData, Boolean lastReturnData, Task task, TaskStepCallback<String, Boolean> callback) throws Exception {
        // 校验内容
        return !TextUtils.isEmpty(ADManager.getInstance().getUserId())
                && !TextUtils.isEmpty(ADManager.getInstance().getAppId())
                && !TextUtils.isEmpty(ADManager.getInstance().getAppKey());
    }

    @Override
    protected boolean shouldOnNext(Boolean aBoolean) {
        // A null or false result makes this return false regardless of the base check.
        return super.shouldOnNext(aBoolean) && aBoolean != null && aBoolean.booleanValue();
    }
}
