/*
 * Guides the user through one app-store task. `attach` stores the activity and task data, fills
 * the step-message map and chains permission, target-app, store-check, install and run actions
 * into a Task through TaskManager. It then shows a floating hint window over the top activity. The
 * registered TaskCallback updates the progress box, floating window, toasts and dialogs as actions
 * report progress and step status; the pause dialogs resume the task on confirm and stop it on
 * cancel. A per-task-id end flag in SPUtils is cleared by `start` and set when the last action
 * completes. Call `attach` before `start`, and `destroy` last.
 */
package com.yj.zbsdk.core.floating;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.yj.zbsdk.R;
import com.yj.zbsdk.UrlsManager;
import com.yj.zbsdk.core.dialog.NoticeDialog;
import com.yj.zbsdk.core.floating.action.AppInstallAction;
import com.yj.zbsdk.core.floating.action.AppStoreCheckAction;
import com.yj.zbsdk.core.floating.action.AppTaskAction;
import com.yj.zbsdk.core.floating.action.AsoActionStep;
import com.yj.zbsdk.core.imageloader.core.ImageLoader;
import com.yj.zbsdk.core.manager.ActivityStackManager;
import com.yj.zbsdk.core.manager.ThemeStyleManager;
import com.yj.zbsdk.core.manager.ThreadManager;
import com.yj.zbsdk.core.task.State;
import com.yj.zbsdk.core.task.StepStatus;
import com.yj.zbsdk.core.task.Task;
import com.yj.zbsdk.core.task.TaskCallback;
import com.yj.zbsdk.core.task.TaskManager;
import com.yj.zbsdk.core.utils.DeviceUtils;
import com.yj.zbsdk.core.utils.Logger;
import com.yj.zbsdk.core.utils.Toaster;
import com.yj.zbsdk.core.utils.sp.SPUtils;
import com.yj.zbsdk.data.aso_taskdetails.AsoTaskDetailsData;
import com.yj.zbsdk.utils.AppInfoUtils;

import java.util.ArrayList;

public class TaskAttacher {
    private FloatingWindow floatingWindow;
    private Activity activity;
    private AsoTaskDetailsData mAsoTaskInfo;
    private ConstraintLayout boxDownProgress;
    private TextView tvDownProgress;
    private TextView floatTextView;
    private ImageView floatImage;
    /**
     * Holds the actionId last reported by onStart, and stays 0 until the first action starts.
     */
    private int mCurrentStep;
    private Task appRunningTask;

    /**
     * Maps AsoStepID values to display text for each step; `init` fills it once `mAsoTaskInfo` is
     * set.
     */
    private SparseArray<String> msgMap = new SparseArray<>();

    /**
     * Needs `mAsoTaskInfo.task_steps.app_info` to be non-null, since three entries read
     * `app_name`; `attach` assigns the task data before calling this.
     */
    private void init() {
        msgMap.put(AsoStepID.ERROR, "");
        msgMap.put(AsoStepID.REQUEST_USAGE, "正在申请应用查看使用情况权限");
        msgMap.put(AsoStepID.REQUEST_USAGE_SUCCESS, "申请应用查看使用情况权限成功");
        msgMap.put(AsoStepID.REQUEST_FLOATING, "正在申请悬浮窗权限");
        msgMap.put(AsoStepID.REQUEST_FLOATING_SUCCESS, "申请悬浮窗权限成功");
        msgMap.put(AsoStepID.REQUEST_EXTERNAL_STORAGE, "正在申请读写外存储权限");
        msgMap.put(AsoStepID.REQUEST_EXTERNAL_STORAGE_SUCCESS, "申请读写外存储权限成功");
        msgMap.put(AsoStepID.APPLY_TASK, "任务申请中......");
        msgMap.put(AsoStepID.APPLY_TASK_SUCCESS, "申请任务成功");
        msgMap.put(AsoStepID.PUSH_TASK_STATE_FAILURE, "");
        msgMap.put(AsoStepID.CHECK_TARGET_APP_RUNNING_CONDITION, String.format("", mAsoTaskInfo.task_steps.app_info.app_name));
        msgMap.put(AsoStepID.TARGET_APP_IS_RUNNING, String.format("%s已经打开", mAsoTaskInfo.task_steps.app_info.app_name));
        msgMap.put(AsoStepID.START_PUSH_APP_RUNNING_STEP, "");
        msgMap.put(AsoStepID.PUSH_APP_RUNNING_STEP_SUCCESS, "");
        msgMap.put(AsoStepID.COUNT_APP_RUNNING_TIME, "%s");
        msgMap.put(AsoStepID.APP_RUNNING_COMPLETE, "运行任务已完成");
        msgMap.put(AsoStepID.CHECK_APP_STORE_INSTALL_CONDITION, "正在检查应用商城是否安装");
        msgMap.put(AsoStepID.DOWNLOAD_APP_STORE, "开始下载应用商城");
        msgMap.put(AsoStepID.DOWNLOAD_APP_STORE_SUCCESS, "应用商城下载成功");
        msgMap.put(AsoStepID.START_INSTALL_APP_STORE, "正在安装应用商城");
        msgMap.put(AsoStepID.INSTALL_APP_STORE_SUCCESS, "已经安装应用商城");
        msgMap.put(AsoStepID.CHECK_APP_STORE_RUNNING_CONDITION, "正在检查应用商城的运行状况");
        msgMap.put(AsoStepID.LAUNCH_APP_STORE, "正在打开应用商城");
        msgMap.put(AsoStepID.APP_STORE_RUNNING, "已经进入应用商城");
        msgMap.put(AsoStepID.START_PUSH_APP_STORE_RUNNING, "");
        msgMap.put(AsoStepID.PUSH_APP_STORE_RUNNING_SUCCESS, "");
        msgMap.put(AsoStepID.CHECK_TARGET_APP_INSTALL_CONDITION, "");
        msgMap.put(AsoStepID.TARGET_APP_INSTALLED, String.format("%s已安装成功", mAsoTaskInfo.task_steps.app_info.app_name));
        msgMap.put(AsoStepID.START_PUSH_TARGET_APP_DOWNLOAD_STEP, "");
        msgMap.put(AsoStepID.PUSH_TARGET_APP_DOWNLOAD_STEP_SUCCESS, "");
        msgMap.put(AsoStepID.START_PUSH_TARGET_APP_INSTALLED, "");
        msgMap.put(AsoStepID.PUSH_TARGET_APP_INSTALLED_SUCCESS, "");
        msgMap.put(AsoStepID.UNINSTALL_TARGET_APP, "正在卸载已经存在的任务软件");
        msgMap.put(AsoStepID.UNINSTALL_TARGET_APP_SUCCESS, "卸载完成, 点击继续");
        msgMap.put(AsoStepID.ENABLE_UPLOAD_CAPTURE, "正在准备截图上传");
        msgMap.put(AsoStepID.DISABLE_UPLOAD_CAPTURE, "截图数量不足");
        msgMap.put(AsoStepID.COMPRESS_CAPTURE, "");
        msgMap.put(AsoStepID.COMPRESS_CAPTURE_SUCCESS, "");
        msgMap.put(AsoStepID.COMPRESS_CAPTURE_FAILURE, "截图压缩失败，请检查图片");
        msgMap.put(AsoStepID.START_PUSH_CAPTURE_STEP, "");
        msgMap.put(AsoStepID.PUSH_CAPTURE_STEP_SUCCESS, "");
        msgMap.put(AsoStepID.PUSH_CAPTURE_STEP_FAILURE, "");
        msgMap.put(AsoStepID.UPLOAD_CAPTURE_SUCCESS, "%s");
        msgMap.put(AsoStepID.UPLOAD_CAPTURE_FAILURE, "%s");
        msgMap.put(AsoStepID.START_PUSH_COMPLETE, "");
        msgMap.put(AsoStepID.PUSH_COMPLETE_SUCCESS, "");
        msgMap.put(AsoStepID.PUSH_COMPLETE_FAILURE, "更新任务状态失败,任务停止");
        msgMap.put(AsoStepID.DIRECT_TO_COMPLETE_TASK_WITHOUT_CAPTURE, "");
    }

    /**
     * True once onStart has reported an actionId of 1 or more, i.e. some action past id 0 has
     * begun.
     */
    boolean hasApplyTask() {
        if (mCurrentStep >= 1) {
            return true;
        }
        return false;
    }

    /**
     * Order matters: the fields must be set before `init` and `createAppTask` read `mAsoTaskInfo`.
     * The progress views come from the given activity, while the floating view is attached to
     * ActivityStackManager's own top activity, which may be a different one.
     */
    public void attach(Activity activity, AsoTaskDetailsData mAsoTaskInfo) {
        this.activity = activity;
        this.mAsoTaskInfo = mAsoTaskInfo;
        init();
        createAppTask();
        tvDownProgress = activity.findViewById(R.id.tvDownProgress);
        boxDownProgress = activity.findViewById(R.id.boxDownProgress);
        // Places the window at the top gravity edge with x 0 and y at three quarters of screen
        // height, e.g. a 2400 px screen gives y 1800.
        floatingWindow = FloatingWindow.create(0, DeviceUtils.getScreenHeight() * 3 / 4, Gravity.TOP);
        // Inflated with the application context and no parent, so the FloatingWindow supplies the
        // container.
        View view = LayoutInflater.from(ActivityStackManager.getApplicationContext()).inflate(R.layout.zb_aso_layout_flaoting_window, null, false);
        floatingWindow.attach(ActivityStackManager.getOwnTopActivity(), view);
        floatTextView = view.findViewById(R.id.tv);
        floatImage = view.findViewById(R.id.image);
        view.findViewById(R.id.imageCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only hides the window; the task keeps running and later steps may show it again.
                floatingWindow.hide();
            }
        });
    }

    /**
     * Relies on `attach` having created `appRunningTask`. The task is removed from TaskManager,
     * stopped only if it has not completed, and then cleared.
     */
    public void destroy() {
        activity = null;
        boxDownProgress = null;
        if (floatingWindow != null) {
            floatingWindow.detach();
            floatingWindow = null;
        }
        TaskManager.removeTask(appRunningTask.getId());
        if (!appRunningTask.isCompleted()) {
            appRunningTask.stop();
        }
        appRunningTask.clear();
    }


    /**
     * Opens a picker for any image MIME type; the result returns to the activity's
     * onActivityResult under `requestCode`.
     */
    private void pickPicture(int requestCode) {
        String IMAGE_UNSPECIFIED = "image/*";
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(IMAGE_UNSPECIFIED);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Skips silently when `tips` is null or `index` is out of range; entries are treated as HTML
     * and shown as a long toast.
     */
    private void showStepTip(ArrayList<String> tips, int index) {
        if (tips != null && tips.size() > index) {
            Toaster.getInstance().toast(ThemeStyleManager.fromHtml(tips.get(index)), Toast.LENGTH_LONG);
        }
    }

    /**
     * With no task data this returns early and leaves `appRunningTask` null, which makes `start` a
     * no-op. Actions run in the order they are connected: permissions, target app, store check,
     * install, run.
     */
    private void createAppTask() {
        if (mAsoTaskInfo == null) {
            return;
        }

        appRunningTask = TaskManager.begin(mAsoTaskInfo.id, mAsoTaskInfo)
                //检查权限
                .connect(new PermissionCheckAction())
                //检查运行的目标App
                .connect(new AppCheckAction())
                //检查应用商城
                .connect(new AppStoreCheckAction())
                .connect(new AppInstallAction())
                //运行任务App
                .connect(new AppTaskAction())
                //创建任务
                .create()
                //监听回调
                .listen(new TaskCallback() {

                    @Override
                    public void onStart(Task task, State state, int actionId, int stepNum, boolean restore) {
                        super.onStart(task, state, actionId, stepNum, restore);
                        // Recorded so that `hasApplyTask` can tell whether any action has begun.
                        mCurrentStep = actionId;
                    }

                    @Override
                    public void onProgress(Task task, State state, int actionId, int stepNum, float progress, float max, boolean included) {
                        super.onProgress(task, state, actionId, stepNum, progress, max, included);
                        // During the store check, `progress` is shown as the store download
                        // percentage with "%" appended, e.g. 42.5 becomes "42.5%". The box is
                        // disabled while progress is reported.
                        if (actionId == AsoActionStep.STORE_CHECK.step) {
                            boxDownProgress.setVisibility(View.VISIBLE);
                            boxDownProgress.setEnabled(false);
                            tvDownProgress.setText(String.format("正在下载“%s”，%s", mAsoTaskInfo.task_steps.market_info.name, (progress) + "%"));
                        } else if (actionId == AsoActionStep.RUN_APP.step) {
                            Logger.e(String.format("已运行%s秒,剩余%s秒", ((int) progress), ((int) (max - progress))));
                            boxDownProgress.setVisibility(View.VISIBLE);
                            boxDownProgress.setEnabled(false);
                            tvDownProgress.setText(String.format("继续试玩(已试玩%s秒,剩余%s秒)", ((int) progress), ((int) (max - progress))));
                        }
                    }

                    @Override
                    public void onStop(Task task, State state, int actionId, int stepNum, boolean restore) {
                        // Stopping only hides the hint window; the progress box keeps its last
                        // text.
                        floatingWindow.hide();
                    }

                    @Override
                    public void onStepStatusChangeInThread(Task task, State state, StepStatus status, int actionId, int total, boolean restore) {
                        if (status.getId() == AsoStepID.DOWNLOAD_APP_STORE) {
                            // Pauses the task until the user answers; confirming resumes the store
                            // download step and cancelling stops the task.
                            showPauseDialog(task, String.format("手机中未检查到[%s]\n将为您自动下载\n下载后根据提示完成任务", mAsoTaskInfo.task_steps.market_info.package_name), "知道了");
                        } else if (status.getId() == AsoStepID.START_INSTALL_APP_STORE) {
                            ThreadManager.getPool(this).runOnUiThread(() -> {
                                tvDownProgress.setText("正在安装应用市场");
                            });
                        } else if (status.getId() == AsoStepID.REQUEST_USAGE) {
                            showPauseDialog(task, "您的手机没有开启使用情况访问权限\n请开启后再试", "现在去开启");
                        } else if (status.getId() == AsoStepID.REQUEST_FLOATING) {
                            showPauseDialog(task, "您的手机没有授予浮窗权限，\n开启后可提示每个步骤任务哦~", "现在去开启");
                        } else if (status.getId() == AsoStepID.PUSH_TASK_STATE_FAILURE
                                || status.getId() == AsoStepID.PUSH_CAPTURE_STEP_FAILURE
                                || status.getId() == AsoStepID.PUSH_COMPLETE_FAILURE) {
                            // Any of the three push failures ends the flow, because both buttons
                            // of the invalid-task dialog finish the activity.
                            ThreadManager.getPool(this).runOnUiThread(() -> showTaskInvalidDialog());
                        } else if (status.getId() == AsoStepID.DISABLE_UPLOAD_CAPTURE) {
                            // The task stops in every case. A fresh run whose `getActionRuns()` is
                            // 1 asks for screenshots, and a restored run says there are too few. A
                            // fresh run with more than one action run shows no toast.
                            task.stop();

                            if (!restore && getActionRuns() == 1) {
                                Toaster.getInstance().toast("请上传截图");
                            } else if (restore) {
                                Toaster.getInstance().toast("截图数量不够");
                            }
                        }
                    }

                    @Override
                    public void onStepStatusChange(Task task, State state, StepStatus status, int actionId, int total, boolean restore) {
                        // Runs for every status change. An error shows the step name in the
                        // progress box and hides the window; the other listed ids set box text or
                        // window content.
                        String msg = msgMap.get(status.getId());
                        Logger.e(status.getName().toString());
                        if (status.getStatus() == StepStatus.Status.ERROR) {
                            tvDownProgress.setText(status.getName().toString());
                            floatingWindow.hide();
                        } else if (status.getId() == AsoStepID.LAUNCH_APP_STORE) {
                            tvDownProgress.setText("打开应用市场");
                        } else if (status.getId() == AsoStepID.TARGET_APP_IS_RUNNING) {
                            // The delay is uniform between 5000 ms and just under 10000 ms, e.g.
                            // `Math.random()` 0.4 gives 7000 ms.
                            int randomNum = (int) (Math.random() * 5000 + 5000);
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(() -> {
                                SpannableStringBuilder builder = new SpannableStringBuilder("试玩30秒以上并截图！！！");
                                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#E4301E"));
                                // Indices 0 to 13 span the whole 13-character message, so all of
                                // it is red.
                                builder.setSpan(foregroundColorSpan, 0, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                Toaster.getInstance().toast(builder);
                            }, randomNum);
                            // The window hides at once, while the reminder toast appears only
                            // after the delay.
                            floatingWindow.hide();
                        } else if (status.getId() == AsoStepID.APP_STORE_RUNNING) {
                            // The rank is embedded in a bold red font tag, and `Html.fromHtml`
                            // turns the tags into styled spans in the floating text.
                            String text = "排名在<font size='48' color='#E4301E'> <b>" + mAsoTaskInfo.task_steps.rank + " </b></font>位左右，找到相同软件截取下载中或已安装后的截图";
                            floatTextView.setText(Html.fromHtml(text));
                            floatingWindow.show();
                            // The icon URL is the online image base URL followed by the task's
                            // relative icon path.
                            ImageLoader.getInstance().displayImage(UrlsManager.getOnlineImgBaseUrl() + mAsoTaskInfo.task_steps.app_info.icon, floatImage);
                            int randomNum = (int) (Math.random() * 5000 + 5000);
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(() -> {
                                SpannableStringBuilder builder = new SpannableStringBuilder("请务必按要求截图！！！");
                                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#E4301E"));
                                // Indices 0 to 11 cover the full 11-character reminder.
                                builder.setSpan(foregroundColorSpan, 0, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                Toaster.getInstance().toast(builder);
                            }, randomNum);
                        } else if (status.getId() == AsoStepID.TARGET_APP_INSTALLED) {
                            tvDownProgress.setText("打开试玩应用");
                        }

                        // Re-enables the progress box after every status change, undoing the
                        // disable that `onProgress` applies.
                        boxDownProgress.setEnabled(true);
                    }

                    @Override
                    public void onCompleted(Task task, State state, int actionId, int stepNum, boolean restore, boolean informUser) {
                        // `actionId` equal to `stepNum` marks completion of the final action,
                        // which shows the finish prompt. Finishing only the run action hides the
                        // window instead.
                        if (actionId == stepNum) {
                            showTaskFinishDialog();
                        } else if (actionId == AsoActionStep.RUN_APP.step) {
                            floatingWindow.hide();
                        }
                    }
                });
    }

    /**
     * Despite the name, this shows a toast rather than a dialog. It hides the progress box and
     * persists the end flag that `getIsTaskEnd` reads.
     */
    private void showTaskFinishDialog() {
        String message = "请返回" + AppInfoUtils.getAppName() + "应用，上传截图！！！";
        SpannableStringBuilder builder = new SpannableStringBuilder(message);
        ForegroundColorSpan redForegroundColorSpan = new ForegroundColorSpan(Color.parseColor("#E4301E"));
        // The red span starts after the three-character prefix "请返回" and covers the app name, e.g.
        // a 4-character name colours characters 3 to 7.
        builder.setSpan(redForegroundColorSpan, 3, AppInfoUtils.getAppName().length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        Toaster.getInstance().toast(builder);
        boxDownProgress.setVisibility(View.GONE);
        SPUtils.getInstance().put("aso_key_task_is_end" + mAsoTaskInfo.id, true);
    }

    /**
     * Pauses the task before posting the dialog. Both listeners are empty, so the dialog itself
     * neither resumes nor stops the paused task.
     */
    private void showPickImageDialog(Task task) {
        task.pause();
        ThreadManager.getPool(this).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NoticeDialog.builder(activity)
                        .addTitle("温馨提示")
                        .addDesc("请上传截图")
                        .addCancelListener(new NoticeDialog.DialogCancelListener() {
                            @Override
                            public void onCancel() {
                            }
                        })
                        .addConfirmListener("继续任务", new NoticeDialog.DialogConfrimListener() {
                            @Override
                            public void onConfirm() {
                            }
                        })
                        .show();
            }
        });

    }

    /**
     * Must run on the UI thread; the status callback posts it there.
     */
    private void showTaskInvalidDialog() {
        NoticeDialog.builder(activity).addDesc("任务已失效，请重新申请任务").addCancelListener(new NoticeDialog.DialogCancelListener() {
            @Override
            public void onCancel() {
                activity.finish();
            }
        }).addConfirmListener("知道了", new NoticeDialog.DialogConfrimListener() {
            @Override
            public void onConfirm() {
                activity.finish();
            }
        }).show();
    }

    /**
     * Pausing happens on the calling thread before the dialog is posted, so the task waits even
     * while the dialog is still queued.
     */
    private void showPauseDialog(Task task, String desc, String btnMsg) {
        task.pause();
        ThreadManager.getPool(this).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NoticeDialog.builder(activity)
                        .addTitle("温馨提示")
                        .addDesc(desc)
                        .addConfirmListener(btnMsg, new NoticeDialog.DialogConfrimListener() {
                            @Override
                            public void onConfirm() {
                                task.resume();
                            }
                        })
                        .addCancelListener(new NoticeDialog.DialogCancelListener() {
                            @Override
                            public void onCancel() {
                                task.stop();
                            }
                        })
                        .show();
            }
        });

    }

    /**
     * Clears the end flag before starting, so `getIsTaskEnd` reports false until the final action
     * completes again.
     */
    public void start() {
        if (appRunningTask == null) {
            return;
        }
        reSetIsTaskEnd();
        appRunningTask.start();
    }

    public boolean getIsTaskEnd() {
        // Returns false when no flag has been written for this task id.
        return SPUtils.getInstance().get("aso_key_task_is_end" + mAsoTaskInfo.id, false);
    }

    public void reSetIsTaskEnd() {
        SPUtils.getInstance().put("aso_key_task_is_end" + mAsoTaskInfo.id, false);
    }

    /**
     * Writes -1L as the install time, keyed by package name rather than by task id.
     */
    public void reSetTaskInstallTime(String packageName) {
        SPUtils.getInstance().put("aso_install_time_" + packageName, -1L);
    }
}
