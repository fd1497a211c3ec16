/*
 * Gives each ASO step a distinct int code, passed with StepStatus to label progress messages. Each
 * constant takes the next value from a shared counter that starts at -1, so codes follow
 * declaration order: ERROR is -1, REQUEST_USAGE is 0, REQUEST_USAGE_SUCCESS is 1, and so on.
 * Static initializers run in textual order, so inserting, removing or moving a constant renumbers
 * every constant below it, which matters wherever a code is stored or compared with a number saved
 * earlier.
 */
package com.yj.zbsdk.core.floating;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * aso 步骤id
 */
public class AsoStepID {
    /**
     * The counter must be declared above the first constant; static fields initialize in textual
     * order, and a counter declared further down would still be null when get() first runs.
     */
    private static final AtomicInteger count = new AtomicInteger(-1);
    /**
     * ERROR receives -1, the only negative code, keeping it apart from all the step codes.
     */
    public static final int ERROR = get();

    //请求使用统计权限
    public static final int REQUEST_USAGE = get();
    //使用统计权限请求成功
    public static final int REQUEST_USAGE_SUCCESS = get();
    //请求悬浮窗权限
    public static final int REQUEST_FLOATING = get();
    //悬浮窗权限请求成功
    public static final int REQUEST_FLOATING_SUCCESS = get();
    //请求外部存储权限
    public static final int REQUEST_EXTERNAL_STORAGE = get();
    //外部存储权限成功
    public static final int REQUEST_EXTERNAL_STORAGE_SUCCESS = get();
    //申请任务, 获取任务详情数据
    public static final int APPLY_TASK = get();
    //申请任务成功
    public static final int APPLY_TASK_SUCCESS = get();
    //推送任务状态失败
    public static final int PUSH_TASK_STATE_FAILURE = get();
    //正在检查目标app的运行条件
    public static final int CHECK_TARGET_APP_RUNNING_CONDITION = get();
    //正在检查目标app进入前台
    public static final int IS_IN_CURRENT = get();
    //目标app已进入前台
    public static final int TARGET_APP_IS_RUNNING = get();
    //准备推送app运行步骤
    public static final int START_PUSH_APP_RUNNING_STEP = get();
    //推送app运行步骤消息成功
    public static final int PUSH_APP_RUNNING_STEP_SUCCESS = get();
    //正在运行目标app
    public static final int COUNT_APP_RUNNING_TIME = get();
    //目标app运行结束
    public static final int APP_RUNNING_COMPLETE = get();
    //正在检查应用商店的安装情况
    public static final int CHECK_APP_STORE_INSTALL_CONDITION = get();
    //正在下载应用商店
    public static final int DOWNLOAD_APP_STORE = get();
    //应用商店下载成功
    public static final int DOWNLOAD_APP_STORE_SUCCESS = get();
    //开始安装应用商店
    public static final int START_INSTALL_APP_STORE = get();
    //应用商店安装成功
    public static final int INSTALL_APP_STORE_SUCCESS = get();
    //开始推送应用商店运行中
    public static final int START_PUSH_APP_STORE_RUNNING = get();
    //推送应用商店运行中成功
    public static final int PUSH_APP_STORE_RUNNING_SUCCESS = get();
    //正在检查应用商店运行条件
    public static final int CHECK_APP_STORE_RUNNING_CONDITION = get();
    //正在启动应用商店
    public static final int LAUNCH_APP_STORE = get();
    //商城应用已启动
    public static final int APP_STORE_RUNNING = get();
    //正在检查目标应用的安装条件
    public static final int CHECK_TARGET_APP_INSTALL_CONDITION = get();
    //目标应用已安装
    public static final int TARGET_APP_INSTALLED = get();
    //准备推送目标应用下载中
    public static final int START_PUSH_TARGET_APP_DOWNLOAD_STEP = get();
    //推送目标应用下载成功
    public static final int PUSH_TARGET_APP_DOWNLOAD_STEP_SUCCESS = get();
    //开始推送目标应用安装步骤
    public static final int START_PUSH_TARGET_APP_INSTALLED = get();
    //推送目标应用安装步骤成功
    public static final int PUSH_TARGET_APP_INSTALLED_SUCCESS = get();
    //卸载目标应用
    public static final int UNINSTALL_TARGET_APP = get();
    //卸载目标应用成功
    public static final int UNINSTALL_TARGET_APP_SUCCESS = get();
    //允许上传截图
    public static final int ENABLE_UPLOAD_CAPTURE = get();
    //禁止上传截图
    public static final int DISABLE_UPLOAD_CAPTURE = get();
    //压缩截图
    public static final int COMPRESS_CAPTURE = get();
    //压缩截图成功
    public static final int COMPRESS_CAPTURE_SUCCESS = get();
    //压缩截图失败
    public static final int COMPRESS_CAPTURE_FAILURE = get();
    //准备推送截图步骤
    public static final int START_PUSH_CAPTURE_STEP = get();
    //推送截图步骤成功
    public static final int PUSH_CAPTURE_STEP_SUCCESS = get();
    //推送截图步骤失败
    public static final int PUSH_CAPTURE_STEP_FAILURE = get();
    //上传截图成功
    public static final int UPLOAD_CAPTURE_SUCCESS = get();
    //上传截图失败
    public static final int UPLOAD_CAPTURE_FAILURE = get();
    //准备推送任务完成消息
    public static final int START_PUSH_COMPLETE = get();
    //推送任务完成消息成功
    public static final int PUSH_COMPLETE_SUCCESS = get();
    //推送任务完成消息失败
    public static final int PUSH_COMPLETE_FAILURE = get();
    //没有截图权限直接触发完成任务
    public static final int DIRECT_TO_COMPLETE_TASK_WITHOUT_CAPTURE = get();


    /**
     * getAndIncrement returns the current value and then adds one, so the first call yields -1 and
     * each later call yields one more.
     */
    private static int get() {
        return count.getAndIncrement();
    }
}
