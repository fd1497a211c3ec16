/*
 * Serves as the SDK's single entry point: a Builder installs it once, setting up logging, theme,
 * ad identifiers, preferences, an image loader and the network stack, and after that get() returns
 * a lazily created singleton. Most public methods build a TaskManager chain that runs condition,
 * phone-state permission, info-posting and storage permission actions in that order, then either
 * fetch data through DataManager in a completion callback or end in an action that opens a screen.
 * The remaining methods open activities directly through ActivityStackManager or post refresh
 * events on the EventBus. exit() tears down the thread and task managers and clears the install
 * flag, so get() fails until install() runs again.
 */
package com.yj.zbsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.yj.zbsdk.action.AsoTaskDetailsAction;
import com.yj.zbsdk.action.Aso_TaskHomeAction;
import com.yj.zbsdk.action.CpaTaskDetailAction;
import com.yj.zbsdk.action.CpaTaskReleaseAction;
import com.yj.zbsdk.action.NotifyRefreshAction;
import com.yj.zbsdk.action.StoragePermissionCheckAction;
import com.yj.zbsdk.action.ZB_TaskHomeAction;
import com.yj.zbsdk.action.ZBaoTaskDetailsAction;
import com.yj.zbsdk.core.dialog.NoticeDialog;
import com.yj.zbsdk.core.dialog.PayDialog;
import com.yj.zbsdk.core.floating.FloatingWindow;
import com.yj.zbsdk.core.imageloader.cache.disc.naming.Md5FileNameGenerator;
import com.yj.zbsdk.core.imageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.yj.zbsdk.core.imageloader.core.DisplayImageOptions;
import com.yj.zbsdk.core.imageloader.core.ImageLoader;
import com.yj.zbsdk.core.imageloader.core.ImageLoaderConfiguration;
import com.yj.zbsdk.core.imageloader.core.assist.QueueProcessingType;
import com.yj.zbsdk.core.imageloader.utils.StorageUtils;
import com.yj.zbsdk.core.manager.ADManager;
import com.yj.zbsdk.core.manager.ActivityStackManager;
import com.yj.zbsdk.core.manager.AppInfoManager;
import com.yj.zbsdk.core.manager.ThemeStyleManager;
import com.yj.zbsdk.core.manager.ThreadManager;
import com.yj.zbsdk.core.net.MagicConfig;
import com.yj.zbsdk.core.net.MagicNet;
import com.yj.zbsdk.core.net.connect.http.LoggerInterceptor;
import com.yj.zbsdk.core.net.connect.http.RetryInterceptor;
import com.yj.zbsdk.core.net.simple.cache.DiskCacheStore;
import com.yj.zbsdk.core.net.ssl.TLSSocketFactory;
import com.yj.zbsdk.core.net.urlconnect.URLConnectionFactory;
import com.yj.zbsdk.core.persist.FastSharedPreferences;
import com.yj.zbsdk.core.task.ConditionCheckAction;
import com.yj.zbsdk.core.task.PhoneStatePermissionCheckAction;
import com.yj.zbsdk.core.task.PostInfoAction;
import com.yj.zbsdk.core.task.State;
import com.yj.zbsdk.core.task.Task;
import com.yj.zbsdk.core.task.TaskManager;
import com.yj.zbsdk.core.task.TaskStepCallback;
import com.yj.zbsdk.core.utils.ActivityManager;
import com.yj.zbsdk.core.utils.AppUtils;
import com.yj.zbsdk.core.utils.EventBus;
import com.yj.zbsdk.core.utils.Logger;
import com.yj.zbsdk.core.utils.Utils;
import com.yj.zbsdk.cpa.CpaTaskInfo;
import com.yj.zbsdk.cpa.CpaTaskInfoImpl;
import com.yj.zbsdk.data.AdInfo;
import com.yj.zbsdk.data.SignTaskInfo;
import com.yj.zbsdk.data.ZbTaskInfo;
import com.yj.zbsdk.data.aso_home.AsoTaskInfo;
import com.yj.zbsdk.data.aso_home.AsoTaskInfoImpl;
import com.yj.zbsdk.data.aso_taskdetails.AsoTaskDetailsInfo;
import com.yj.zbsdk.data.zb_my_tasklist.ZbMyTaskInfo;
import com.yj.zbsdk.data.zb_taskdetails.ZbTaskDetailsInfo;
import com.yj.zbsdk.module.CreatOrderListener;
import com.yj.zbsdk.module.aso.ASO_PermissionsTipsActivity;
import com.yj.zbsdk.module.aso.fragment.ASO_TaskHomeFragment;
import com.yj.zbsdk.module.zb.ZB_AppealActivity;
import com.yj.zbsdk.module.zb.ZB_BrowsingHistoryActivity;
import com.yj.zbsdk.module.zb.ZB_MyAttentionActivity;
import com.yj.zbsdk.module.zb.ZB_MyCollectActivity;
import com.yj.zbsdk.module.zb.ZB_MyFansActivity;
import com.yj.zbsdk.module.zb.ZB_MyOrderReceivingActivity;
import com.yj.zbsdk.module.zb.ZB_TaskDetailsActivity;
import com.yj.zbsdk.module.zb.ZB_TaskHomeFragment;
import com.yj.zbsdk.module.zb.ZB_VipAcceptActivity;
import com.yj.zbsdk.module.zb.ZB_VipSendActivity;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class SDKManager {
    /**
     * Host-supplied callbacks (order creation, WeChat pay, Alipay, share-for-trial-VIP), kept as
     * public fields on the singleton so they live as long as it does; this class only stores them.
     */
    public CreatOrderListener onCreatOrderListener;
    public PayDialog.DialogWeChatPayListener onWeChatPaylistener;
    public PayDialog.DialogAlipayListener onAlipaylistener;
    public ShareTryVipListener onShareTryVipListener;

    /**
     * Private so the only instance is the one the Holder creates.
     */
    private SDKManager() {
        init();
    }
 
    /**
     * Volatile so a get() on any thread sees the value written by install() or exit(); this flag,
     * not the Holder, decides whether get() succeeds.
     */
    private static volatile boolean hasInstall = false;

    /**
     * Holder idiom: the JVM creates the instance the first time Holder is touched, which happens
     * only inside get() after the flag check, and class initialisation makes that creation happen
     * once even under concurrent calls.
     */
    private static class Holder {
        private static SDKManager manager = new SDKManager();
    }

    private void init() {

    }

    /**
     * Throws a RuntimeException until Builder.install() has run (and again after exit()). The
     * instance itself survives exit(), so a later reinstall hands back the same object with its
     * listener fields still set.
     */
    public static SDKManager get() {
        if (!hasInstall) {
            throw new RuntimeException("请先通过builder安装Sdk");
        }
        return Holder.manager;
    }

    /**
     * Shorthand for the two-argument form with no token listener.
     */
    public void setUserInfo(String userID) {
        setUserInfo(userID, null);
    }

    /**
     * Stores the user ID before starting the chain, so PostInfoAction can read it from
     * AppInfoManager when it runs; the listener is handed to PostInfoAction, which is where a
     * token can come back.
     */
    public void setUserInfo(String userID, ZbTokenListListener listener) {
        AppInfoManager.INSTANCE.setUserID(userID);

        TaskManager.begin("DEFAULT_TASK_ID_POST_INFO")
                .connect(new ConditionCheckAction())
                .connect(new PhoneStatePermissionCheckAction())
                .connect(new PostInfoAction(listener)).create().start();
    }

    /**
     * Returns exactly the same string as getDeviceInfo(); both read the info DataManager prepared
     * for posting.
     */
    public String getLoginInfo() {
        return DataManager.getInstance().getPostDeviceInfo();
    }

    public String getDeviceInfo() {
        return DataManager.getInstance().getPostDeviceInfo();
    }

    /**
     * The list request is issued from onCompleted after the four-step chain; the state and success
     * flags passed to the callback are not consulted before calling DataManager.
     */
    public void getZbMyTaskList(int page, String userID, ZbMyTaskListListener listener) {
        TaskManager.begin("GET_ZB_MY_TASK_LIST")
                .connect(new ConditionCheckAction())
                .connect(new PhoneStatePermissionCheckAction())
                .connect(new PostInfoAction())
                .connect(new StoragePermissionCheckAction())
                .listen(new TaskStepCallback<Boolean, Boolean>() {
                    @Override
                    public void onCompleted(Task task, Boolean accomplish1, Boolean accomplish2,
                                            State state, boolean success1, boolean success2) {
                        DataManager.getInstance().getMyTaskList(page, userID, listener);
                    }
                }).create().start();
    }

    /**
     * Same chain as the other fetches, differing only in the task ID and the final DataManager
     * call; id, init_id and adid pass through unchanged.
     */
    public void getZbTaskDetails(String id, boolean init_id, int adid, ZbTaskDetailsListener listener) {
        TaskManager.begin("GET_ZB_TASK_DETAILS")
                .connect(new ConditionCheckAction())
                .connect(new PhoneStatePermissionCheckAction())
                .connect(new PostInfoAction())
                .connect(new StoragePermissionCheckAction())
                .listen(new TaskStepCallback<Boolean, Boolean>() {
                    @Override
                    public void onCompleted(Task task, Boolean accomplish1, Boolean accomplish2,
                                            State state, boolean success1, boolean success2) {
                        DataManager.getInstance().getZBDetailsList(id, init_id, adid, listener);
                    }
                }).create().start();
    }

    /**
     * ASO counterpart of getZbTaskDetails, with the same chain and the same pass-through of
     * arguments to DataManager.
     */
    public void getAsoTaskDetails(String id, boolean init_id, int adid, AsoTaskDetailsListener listener) {
        TaskManager.begin("GET_ASO_TASK_DETAILS")
                .connect(new ConditionCheckAction())
                .connect(new PhoneStatePermissionCheckAction())
                .connect(new PostInfoAction())
                .connect(new StoragePermissionCheckAction())
                .listen(new TaskStepCallback<Boolean, Boolean>() {
                    @Override
                    public void onCompleted(Task task, Boolean accomplish1, Boolean accomplish2,
                                            State state, boolean success1, boolean success2) {
                        DataManager.getInstance().getAsoTaskDetails(id, init_id, adid, listener);
                    }
                }).create().start();
    }

    /**
     * Broadcasts the caller's tag under the pay-refresh key so that EventBus subscribers can tell
     * which screen should reload.
     */
    public void sendPaySuccess(String refreshTag) {
        EventBus.get().post("ZB_PAY_REFRESH_KEY", refreshTag);
    }

    /**
     * Posts an empty string because only the key matters to subscribers of the trial-VIP refresh.
     */
    public void sendShareTryVipSuccess() {
        EventBus.get().post("ZB_SHARE_TRY_VIP_REFRESH_KEY", "");
    }

    /**
     * Passes page and search to DataManager.getUpList once the chain completes; the listener
     * receives the ZbTaskInfo that DataManager loads.
     */
    public void getZbTaskList(int page, String search, ZbTaskListListener listener) {
        TaskManager.begin("GET_ZB_TASK_LIST")
                .connect(new ConditionCheckAction())
                .connect(new PhoneStatePermissionCheckAction())
                .connect(new PostInfoAction())
                .connect(new StoragePermissionCheckAction())
                .listen(new TaskStepCallback<Boolean, Boolean>() {
                    @Override
                    public void onCompleted(Task task, Boolean accomplish1, Boolean accomplish2,
                                            State state, boolean success1, boolean success2) {
                        DataManager.getInstance().getUpList(page, search, listener);
                    }
                }).create().start();
    }

    // Opens the details page of a random task from the first page of the task list
    public void startZBTaskDetailsWithUI() {
        // Reuses the "GET_ZB_TASK_LIST" chain ID, then always asks for page 1 with an empty search
        // string rather than taking arguments.
        TaskManager.begin("GET_ZB_TASK_LIST")
                .connect(new ConditionCheckAction())
                .connect(new PhoneStatePermissionCheckAction())
                .connect(new PostInfoAction())
                .connect(new StoragePermissionCheckAction())
                .listen(new TaskStepCallback<Boolean, Boolean>() {
                    @Override
                    public void onCompleted(Task task, Boolean accomplish1, Boolean accomplish2,
                                            State state, boolean success1, boolean success2) {
                        DataManager.getInstance().getUpList(1, "", info -> {
                            // A null or empty list opens nothing, which avoids nextInt(0)
                            // throwing.
                            if (info.getZbTaskInfoData() != null && info.getZbTaskInfoData().size() > 0) {
                                // Picks a uniform index in [0, size); with 10 tasks, nextInt(10)
                                // yields 0 to 9, and that item's id goes to the details screen.
                                int index = new Random().nextInt(info.getZbTaskInfoData().size());
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("id", info.getZbTaskInfoData().get(index).id);
                                // Stored with putSerializable, so the 0 is boxed to an Integer;
                                // the details activity has to read it back as a Serializable
                                // rather than with getInt.
                                bundle.putSerializable("source", 0);
                                ActivityStackManager.startActivity(ZB_TaskDetailsActivity.class, bundle);
                            }
                        });
                    }
                }).create().start();
    }

    public void getAsoTaskList(int page, String search, AsoTaskListListener listener) {
        // ASO list fetch using the same chain and completion-callback pattern as getZbTaskList.
        TaskManager.begin("GET_ASO_TASK_LIST")
                .connect(new ConditionCheckAction())
                .connect(new PhoneStatePermissionCheckAction())
                .connect(new PostInfoAction())
                .connect(new StoragePermissionCheckAction())
                .listen(new TaskStepCallback<Boolean, Boolean>() {
                    @Override
                    public void onCompleted(Task task, Boolean accomplish1, Boolean accomplish2,
                                            State state, boolean success1, boolean success2) {
                        DataManager.getInstance().getAsoTaskList(page, search, listener);
                    }
                }).create().start();
    }

    public void getCpaTaskList(CpaTaskListListener listener) {
    }

    public void openAsoTaskDetail(Context context, AsoTaskInfo task, ArrayList<AsoTaskInfo> dataList) {
    }

    public void openCpaTaskDetail(Context context, CpaTaskInfo task, ArrayList<CpaTaskInfo> dataList) {
    }

    /**
     * Delegates straight to the activity's static launcher with the caller's context; no task
     * chain or permission check runs.
     */
    public void openVipSendActivity(Context context) {
        ZB_VipSendActivity.to(context);
    }

    public void openVipAcceptActivity(Context context) {
        ZB_VipAcceptActivity.to(context);
    }

    /**
     * Passes the tab index in the Bundle under "index" for the order-receiving screen.
     */
    public void openZbMyTaskList(int index) {
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        ActivityStackManager.startActivity(ZB_MyOrderReceivingActivity.class, bundle);
    }

    /**
     * Opens the same order-receiving screen, but passes the two red-dot badge flags under their
     * own keys and no tab index.
     */
    public void openZbMyTaskList(boolean red_dot, boolean red_dot_appeal) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("red_dot", red_dot);
        bundle.putBoolean("red_dot_appeal", red_dot_appeal);
        ActivityStackManager.startActivity(ZB_MyOrderReceivingActivity.class, bundle);
    }

    /**
     * The following openers start their activity with no extras through ActivityStackManager, so
     * no Context is needed from the caller.
     */
    public void openZbAppealList() {
        ActivityStackManager.startActivity(ZB_AppealActivity.class);
    }

    public void openZB_MyCollectActivity() {
        ActivityStackManager.startActivity(ZB_MyCollectActivity.class);
    }

    public void openZB_MyAttentionActivity() {
        ActivityStackManager.startActivity(ZB_MyAttentionActivity.class);
    }

    public void openZB_MyFansActivity() {
        ActivityStackManager.startActivity(ZB_MyFansActivity.class);
    }

    public void openZB_BrowsingHistoryActivity() {
        ActivityStackManager.startActivity(ZB_BrowsingHistoryActivity.class);
    }

    /**
     * Decides among three outcomes. With usage access missing, it only shows a prompt that leads
     * to the permissions screen. If cpa reports a different task as locked, it asks whether to
     * continue that task or give it up. In every other case it opens cpa directly. Example:
     * lockedTaskId 7 with id 12 shows the dialog, while lockedTaskId 0, or 12 with id 12, opens
     * task 12.
     */
    public void openCpaTaskDetailInner(Context context, CpaTaskInfo cpa, CpaTaskInfo cpaLocked) {
        if (!AppUtils.hasUsageStatsPermission()) {
            NoticeDialog.builder(context)
                    .addTitle("温馨提示")
                    .addDesc("您的手机没有开启使用情况访问权限\n请开启后再试")
                    .addConfirmListener("现在去开启", new NoticeDialog.DialogConfrimListener() {
                        @Override
                        public void onConfirm() {
                            ActivityStackManager.startActivity(ASO_PermissionsTipsActivity.class);
                        }
                    }).show();
        } else if (cpa.getLockedTaskId() > 0 && cpa.getLockedTaskId() != cpa.getId()) {
            String title = "温馨提示";
            String desc = "已有任务正在进行中\n是否要继续该任务？";
            // Without cpaLocked the generic message is used; with it, the locked task's name is
            // embedded in HTML and coloured with the theme colour.
            if (cpaLocked != null) {
                // Masking with 0xffffff drops the alpha byte and the int is inserted in decimal;
                // with the default 0xFF2088FE this gives 0x2088FE, written as 2132222.
                desc = "当前<font color=\"" + (ThemeStyleManager.getInstance().getThemeColor() & 0xffffff) + "\">《" + cpaLocked.getTaskName() + "》</font>任务正在进行中<br>是否要继续该任务？";
            }
            NoticeDialog.builder(context)
                    .addTitle(title)
                    .addDesc(ThemeStyleManager.fromHtml(desc))
                    .addCancelListener("放弃", new NoticeDialog.DialogCancelListener() {
                        @Override
                        public void onCancel() {
                            // Giving up releases the locked task, keyed by its ID as a string, and
                            // then NotifyRefreshAction runs after the release.
                            TaskManager.begin("DEFAULT_TASK_RELEASE", String.valueOf(cpa.getLockedTaskId()))
                                    .connect(new CpaTaskReleaseAction())
                                    .connect(new NotifyRefreshAction())
                                    .create().start();
                        }
                    })
                    .addConfirmListener("继续任务", new NoticeDialog.DialogConfrimListener() {
                        @Override
                        public void onConfirm() {
                            // Continuing needs the locked task's data; if cpaLocked is null the
                            // confirm button closes the dialog without starting anything.
                            if (cpaLocked != null) {
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("data", cpaLocked);
                                TaskManager.begin("DEFAULT_TASK_ID_CPA_LIST", bundle)
                                        .connect(new CpaTaskDetailAction())
                                        .create()
                                        .start();
                            }
                        }
                    })
                    .show();
        } else {
            // The task travels to CpaTaskDetailAction as a Serializable under "data", the same key
            // the continue path uses for cpaLocked.
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", cpa);
            TaskManager.begin("DEFAULT_TASK_ID_CPA_LIST", bundle)
                    .connect(new CpaTaskDetailAction())
                    .create()
                    .start();
        }
    }

    /**
     * Applies the same usage-access gate as the CPA path, showing the prompt that leads to the
     * permissions screen when access is missing.
     */
    public void openSignTaskDetailInner(Context context, SignTaskInfo sign) {
        if (!AppUtils.hasUsageStatsPermission()) {
            NoticeDialog.builder(context)
                    .addTitle("温馨提示")
                    .addDesc("您的手机没有开启使用情况访问权限\n请开启后再试")
                    .addConfirmListener("现在去开启", new NoticeDialog.DialogConfrimListener() {
                        @Override
                        public void onConfirm() {
                            ActivityStackManager.startActivity(ASO_PermissionsTipsActivity.class);
                        }
                    }).show();
        }
    }

    /**
     * Linear scan that returns the first entry whose ID equals taskId. A taskId of zero or less
     * returns null without touching dataList, and no match also yields null.
     */
    private CpaTaskInfo getLockedCpaTaskInfo(int taskId, ArrayList<CpaTaskInfo> dataList) {
        CpaTaskInfo task = null;
        if (taskId > 0) {
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i).getId() == taskId) {
                    task = dataList.get(i);
                    break;
                }
            }
        }
        return task;
    }

    /**
     * Shares the task ID with setUserInfo, but hands PostInfoAction the user ID directly and ends
     * in ZB_TaskHomeAction, which is what shows the home screen.
     */
    public void startZBTaskHomeWithUI(String userID) {
        TaskManager.begin("DEFAULT_TASK_ID_POST_INFO")
                .connect(new ConditionCheckAction())
                .connect(new PhoneStatePermissionCheckAction())
                .connect(new PostInfoAction(userID))
                .connect(new StoragePermissionCheckAction())
                .connect(new ZB_TaskHomeAction()).create().start();
    }

    /**
     * Lets the host embed the home list as a Fragment instead of launching an activity; no task
     * chain runs here, so the Fragment does not get the preceding checks from this method.
     */
    public Fragment getZBTaskHomeWithUI(ZB_TaskHomeFragment.OnTaskListListener onTaskListListener) {
        return ZB_TaskHomeFragment.newInstance(onTaskListListener);
    }

    /**
     * ASO home counterpart: the same checks, ending in Aso_TaskHomeAction.
     */
    public void startAsoTaskHomeWithUI() {
        TaskManager.begin("ASO_HOME_TASK_LIST")
                .connect(new ConditionCheckAction())
                .connect(new PhoneStatePermissionCheckAction())
                .connect(new PostInfoAction())
                .connect(new StoragePermissionCheckAction())
                .connect(new Aso_TaskHomeAction()).create().start();
    }

    /**
     * Fragment form of the ASO home, created without running the check chain.
     */
    public Fragment getAsoTaskHomeWithUI(ASO_TaskHomeFragment.OnTaskListListener onTaskListListener) {
        return ASO_TaskHomeFragment.newInstance(onTaskListListener);
    }

    /**
     * Runs under the "DEFAULT_TASK_RELEASE" ID, the same string the CPA give-up path uses, and
     * ends in ZBaoTaskDetailsAction with the app key and type.
     */
    public void startZBaonTaskDetailsWithUI(String appKey, int appType) {
        TaskManager.begin("DEFAULT_TASK_RELEASE")
                .connect(new ConditionCheckAction())
                .connect(new PhoneStatePermissionCheckAction())
                .connect(new PostInfoAction())
                .connect(new StoragePermissionCheckAction())
                .connect(new ZBaoTaskDetailsAction(appKey, appType)).create().start();
    }

    /**
     * Only ASO details is gated on usage access before anything starts. The dialog's context comes
     * from the activity recorded by the Builder's onActivityResumed callback, so an activity must
     * have resumed since the Builder was created.
     */
    public void startAsoTaskDetailsWithUI(String appKey, int appType) {
        if (!AppUtils.hasUsageStatsPermission()) {
            NoticeDialog.builder(ActivityManager.getInstance().getCurrentActivity())
                    .addTitle("温馨提示")
                    .addDesc("您的手机没有开启使用情况访问权限\n请开启后再试")
                    .addConfirmListener("现在去开启", new NoticeDialog.DialogConfrimListener() {
                        @Override
                        public void onConfirm() {
                            ActivityStackManager.startActivity(ASO_PermissionsTipsActivity.class);
                        }
                    }).show();
        } else {
            TaskManager.begin("ASO_HOME_TASK_DETAILS")
                    .connect(new ConditionCheckAction())
                    .connect(new PhoneStatePermissionCheckAction())
                    .connect(new PostInfoAction())
                    .connect(new StoragePermissionCheckAction())
                    .connect(new AsoTaskDetailsAction(appKey, appType)).create().start();
        }
    }

    /**
     * Destroys the thread and task managers, then clears the flag so get() throws until install()
     * runs again. The singleton and the network configuration built at install time are not reset
     * here.
     */
    public void exit() {
        ThreadManager.destroy();
        TaskManager.destroy();
        hasInstall = false;
    }

    /**
     * Needs the Application because the Builder registers lifecycle callbacks in its constructor.
     */
    public static Builder builder(Application app) {
        return new Builder(app);
    }

    /**
     * Collects settings in fields that take effect only when install() runs; calling a setter
     * after install() has no effect on the running SDK.
     */
    public static class Builder {

        /**
         * Theme style ID; stays 0 unless themeStyle() is called.
         */
        private int themeStyle;
        private int themeColor;
        private boolean floatingWindowEnable;
        private String debugTag;
        private boolean openDebug;
        /**
         * Set only through the package-private setTheme, so it stays null for callers outside this
         * package.
         */
        private ThemeResource themeResource;
        private Application application;
        private String appId;
        private String appKey;
        private String appTitle;

        /**
         * Defaults are debug off, an opaque blue ARGB theme colour and no floating window.
         * Registration happens here, before install(), so every Builder created adds another set
         * of callbacks.
         */
        private Builder(Application app) {
            this.openDebug = false;
            this.themeColor = 0xFF2088FE;
            this.floatingWindowEnable = false;
            this.application = app;
            app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

                }

                @Override
                public void onActivityStarted(Activity activity) {

                }

                @Override
                public void onActivityResumed(Activity activity) {
                    // Tracks the most recently resumed activity, which startAsoTaskDetailsWithUI
                    // uses as the dialog context.
                    ActivityManager.getInstance().setCurrentActivity(activity);
                }

                @Override
                public void onActivityPaused(Activity activity) {

                }

                @Override
                public void onActivityStopped(Activity activity) {

                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

                }

                @Override
                public void onActivityDestroyed(Activity activity) {

                }
            });
        }

        /**
         * Enables debug logging; a null tag keeps the Logger's default tag.
         */
        public Builder openDebug(String tag) {
            this.openDebug = true;
            this.debugTag = tag;
            return this;
        }

        Builder setTheme(ThemeResource resource) {
            this.themeResource = resource;
            return this;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setAppTitle(String appTitle) {
            this.appTitle = appTitle;
            return this;
        }

        public Builder themeStyle(int colorId) {
            this.themeStyle = colorId;
            return this;
        }

        public Builder themeColor(int themeColor) {
            this.themeColor = themeColor;
            return this;
        }

        public Builder floatingWindow(boolean floatingWindowEnable) {
            this.floatingWindowEnable = floatingWindowEnable;
            return this;
        }

        /**
         * Sets the flag first so any later call returns at once, even from a different Builder.
         * The order after that matters: ActivityStackManager has to be initialised before the
         * network config, because the disk cache path is read from
         * ActivityStackManager.getApplication().
         */
        public synchronized void install() {
            if (hasInstall) {
                return;
            } else {
                hasInstall = true;
            }

            if (openDebug) {
                Logger.openDebug();
                if (debugTag != null) {
                    Logger.setTAG(debugTag);
                }
            }

            // The floating window is set up only when it is enabled, and before the rest of the
            // initialisation.
            if (floatingWindowEnable) {
                FloatingWindow.init();
            }

            Utils.init(application);
            ActivityStackManager.init(application);

            // Ad identifiers may be null if their setters were never called; they are passed
            // through as they are.
            ADManager.getInstance().setAppId(appId);
            ADManager.getInstance().setAppKey(appKey);
            ADManager.getInstance().setAppTitle(appTitle);

            FastSharedPreferences.init(application);

            // Theme data goes to two managers: the resource object to ThemeManager, and the style
            // ID and colour to ThemeStyleManager, which openCpaTaskDetailInner later reads.
            ThemeManager.get().setThemeResource(themeResource);
            ThemeStyleManager.getInstance().setThemeId(themeStyle);
            ThemeStyleManager.getInstance().setThemeColor(themeColor);

            StorageUtils.getOwnCacheDirectory(application, "imageloader/Cache");
            // By default images skip the memory cache, use the disk cache, show the gray colour
            // while loading and on failure, honour EXIF orientation and clear the view before each
            // load.
            DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(false)
                    .cacheOnDisc(true)
                    .showImageOnLoading(R.color.zb_gray)
                    .showImageOnFail(R.color.zb_gray)
                    .considerExifParams(true)
                    .resetViewBeforeLoading(true)
                    .build();

            // Three loader threads at priority NORM_PRIORITY - 2 (that is, 3). Memory cache is 2 *
            // 1024 * 1024 = 2,097,152 bytes, disk cache is 50 MiB = 52,428,800 bytes, and LIFO
            // ordering serves the newest requests first, which suits scrolling lists.
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(application)
                    .memoryCacheExtraOptions(480, 800)
                    .threadPoolSize(3)
                    .threadPriority(Thread.NORM_PRIORITY - 2)
                    .denyCacheImageMultipleSizesInMemory()
                    .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                    .memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024))
                    .memoryCacheSize(2 * 1024 * 1024)
                    .diskCacheSize(50 * 1024 * 1024)
                    .tasksProcessingOrder(QueueProcessingType.LIFO)
                    .defaultDisplayImageOptions(defaultOptions)
                    .build();

            // Must run before any ImageLoader display call, or the loader has no configuration.
            ImageLoader.getInstance().init(config);

            // Network callbacks run on ThreadManager's main executor and work on its thread
            // executor. Connect and read timeouts are 8000 ms each, text is UTF-8, and responses
            // are cached on disk under the app's files directory. Requests go through a logging
            // interceptor and a retry interceptor built with 3.
            MagicNet.setConfig(MagicConfig.newBuilder()
                    .mainThreadExecutor(ThreadManager.getMainExecutor())
                    .workThreadExecutor(ThreadManager.getThreadExecutor())
                    .charset(Charset.forName("UTF-8"))
                    .connectionTimeout(8000, TimeUnit.MILLISECONDS)
                    .readTimeout(8000, TimeUnit.MILLISECONDS)
                    .cacheStore(DiskCacheStore.newBuilder(ActivityStackManager.getApplication().getFilesDir().getAbsolutePath() + "/MagicCubeNetCache").password("this is cache").build())
                    .connectFactory(URLConnectionFactory.newBuilder().build())
                    .sslSocketFactory(new TLSSocketFactory())
                    .addInterceptor(new LoggerInterceptor("http", true))
                    .addInterceptor(new RetryInterceptor(3))
                    .build());
        }
    }

    /**
     * Callback that hands back an ad list together with ASO and CPA task data in a single call.
     */
    public interface AdListener {
        void onLoad(ArrayList<AdInfo> adList, AsoTaskInfoImpl asoTaskList, CpaTaskInfoImpl cpaTaskList);
    }

    /**
     * Receives the token produced after user info is posted; passed through setUserInfo to
     * PostInfoAction.
     */
    public interface ZbTokenListListener {
        void onFinish(String token);
    }

    /**
     * The remaining listener interfaces each deliver one loaded result type to the host, and are
     * passed through the fetch methods above to DataManager.
     */
    public interface ZbMyTaskListListener {
        void onLoaded(ZbMyTaskInfo info);
    }

    public interface ZbTaskListListener {
        void onLoaded(ZbTaskInfo info);
    }

    public interface AsoTaskDetailsListener {
        void onLoaded(AsoTaskDetailsInfo info);
    }

    public interface ZbTaskDetailsListener {
        void onLoaded(ZbTaskDetailsInfo info);
    }

    public interface AsoTaskListListener {
        void onLoaded(AsoTaskInfo info);
    }

    public interface CpaTaskListListener {
        void onLoaded(ArrayList<CpaTaskInfo> cpa);
    }

    /**
     * Delivers sign tasks split into three lists: daily, weekly and newcomer.
     */
    public interface SignTaskListListener {
        void onLoaded(ArrayList<SignTaskInfo> eday_tasks, ArrayList<SignTaskInfo> weekly_tasks, ArrayList<SignTaskInfo> newcomer_tasks);
    }

    /**
     * Reports only whether the apply or report request succeeded, with no further detail.
     */
    public interface ApplySignTaskListener {
        void onFinish(boolean success);
    }

    public interface ReportAdListener {
        void onFinish(boolean success);
    }

}
