/*
 * Drives the network calls of a task details screen: adding or removing a favourite, applying for
 * a task, uploading one or several screenshots and submitting a task's JSON. Each call sends an
 * asynchronous MagicNet request and reports back through a small listener interface, and most of
 * them add the ADManager token as the authorization header. Two public fields hold results for
 * later use: applyTask fills userTaskId and submitScreenshot fills presentUrl, so both read as
 * empty strings until those calls succeed. Listeners are called only on success, except in
 * upMoreImg, which also reports failures.
 */
package com.yj.zbsdk.module.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.yj.zbsdk.UrlsManager;
import com.yj.zbsdk.core.dialog.WaitingDialog;
import com.yj.zbsdk.core.manager.ADManager;
import com.yj.zbsdk.core.manager.ActivityStackManager;
import com.yj.zbsdk.core.net.FormBody;
import com.yj.zbsdk.core.net.JsonBody;
import com.yj.zbsdk.core.net.MagicNet;
import com.yj.zbsdk.core.net.simple.SimpleBodyRequest;
import com.yj.zbsdk.core.net.simple.SimpleCallback;
import com.yj.zbsdk.core.net.simple.SimpleResponse;
import com.yj.zbsdk.core.net.simple.SimpleUrlRequest;
import com.yj.zbsdk.core.utils.BitmapUtils;
import com.yj.zbsdk.core.utils.NetVerifyUtils;
import com.yj.zbsdk.core.utils.ToastUtil;
import com.yj.zbsdk.core.utils.Toaster;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ZB_TaskDetailsPresenter {

    private Context context;

    /**
     * Full image URL of the last screenshot uploaded by submitScreenshot, built from the online
     * image base URL followed by the Path field of the reply.
     */
    public String presentUrl = "";

    /**
     * Id of the user's task, taken from the id field of a successful applyTask reply.
     */
    public String userTaskId = "";

    public ZB_TaskDetailsPresenter(Context context) {
        this.context = context;
    }

    /**
     *  收藏
     *      @param tid
     */
    public void getFocus(Context context,boolean foucus,String tid) {
        // The tid is appended straight to the chosen URL with no separator, so the UrlsManager URL
        // has to end where the id begins.
        String url = "";
        if (foucus){
            url = UrlsManager.getFocus();
        }else {
            url = UrlsManager.getCancalFocus();
        }
        SimpleUrlRequest.Api request = MagicNet.get(url+tid)
                .addHeader("authorization", ADManager.getInstance().getToken());

        // Uses the context argument rather than the field, passing it to the callback with a
        // loading message, and ignores the reply.
        request.perform(new SimpleCallback<String>(context,"加载中") {
            @Override
            public void onResponse(SimpleResponse<String, String> response) {
            }
        });
    }

    /**
     * 申请任务
     *      @param taskId
     * @param l
     */
    public void applyTask(String taskId,SubmitListener l) {
        final WaitingDialog mWaitingDialog =
                WaitingDialog.builder(context)
                        .setMessage("申请中，请稍候...");
        mWaitingDialog.show();
        SimpleBodyRequest.Api request = MagicNet.post(UrlsManager.getTaskApplyUrl()+taskId)
                .addHeader("authorization", ADManager.getInstance().getToken());

        request.perform(new SimpleCallback<String>() {

            @Override
            public void onResponse(SimpleResponse<String, String> response) {
                // The body is read before the success check. Only on success is the id parsed, and
                // the toast and listener are then posted to the main looper so they run on the UI
                // thread.
                String data = response.succeed();
                if (NetVerifyUtils.isSuccess(response)) {
                    userTaskId = NetVerifyUtils.getDataString(data, "id");
                    new Handler(Looper.getMainLooper()).post(() -> {
                        ToastUtil.showToast("申请成功！");
                        l.onFinish();
                    });
                }
            }

            // The dialog is dismissed here rather than in the response branch. No onException is
            // overridden, so a failure shows no toast and skips the listener.
            @Override
            public void onEnd() {
                if (mWaitingDialog.isShowing()){
                    mWaitingDialog.cancel();
                }
            }
        });
    }
    /**
     * 提交截图
     * @param imgPath
     * @param l
     */
    public void submitScreenshot(String imgPath,SubmitListener l) {
        final WaitingDialog mWaitingDialog =
                WaitingDialog.builder(context)
                        .setMessage("上传中，请稍候...");
        mWaitingDialog.show();
        // Sends the image file as a multipart form part named file.
        SimpleBodyRequest.Api request = MagicNet.post(UrlsManager.getUploadUrl())
                .addHeader("authorization", ADManager.getInstance().getToken())
                .body(FormBody.newBuilder()
                        .file("file", new File(imgPath))
                        .build());
        request.perform(new SimpleCallback<String>() {
            @Override
            public void onResponse(SimpleResponse response) {
                // Upload replies are checked with isImgSuccess, not isSuccess. presentUrl is set
                // before the listener runs, so the listener can read it.
                if (NetVerifyUtils.isImgSuccess(response)) {
                    String data = response.succeed().toString();
                    Log.e("test1", UrlsManager.getOnlineImgBaseUrl() + data);
                    presentUrl = UrlsManager.getOnlineImgBaseUrl() + NetVerifyUtils.getDataString(data, "Path");
                    l.onFinish();
                    ToastUtil.showToast("上传成功！");
                }
                if (mWaitingDialog != null && mWaitingDialog.isShowing()) {
                    mWaitingDialog.cancel();
                }
            }

            @Override
            public void onException(Exception e) {
                ToastUtil.showToast("失败，请重试");
                if (mWaitingDialog != null && mWaitingDialog.isShowing()) {
                    mWaitingDialog.cancel();
                }
            }
        });
    }

    public interface SubmitListener {
        void onFinish();
    }

    /**
     * 上传多张图片
     *      @param imgs1
     */
    public void upMoreImg(List<String> imgs1, UpImgListener upImgListener) {
        // Server paths are added in the order the uploads finish, which can differ from the order
        // of imgs1.
        List<String> server = new ArrayList<>();
        //压缩
        new Thread(()->
        {
            // With an empty list the loop never runs, so the listener is never called.
            for (int i = 0; i < imgs1.size(); i++) {
                // Each compressed copy goes into the app's files directory, named by app id, user
                // id and index. For example, index 2 gives a name ending in _2_screenshot.jpg, so
                // a later call overwrites the earlier call's file at that index.
                String newPath = ActivityStackManager.getApplicationContext().getFilesDir().getPath() + "/" + ADManager.getInstance().getAppId() + "_" + ADManager.getInstance().getUserId() + "_" + i + "_screenshot.jpg";
                boolean isOk = BitmapUtils.compressFile(imgs1.get(i), 480, 800, 80, newPath);
                // When compression fails, the original file is uploaded instead and a debug-only
                // toast is shown.
                if (!isOk) {
                    newPath = imgs1.get(i);
                    Toaster.getInstance().toastInDebug("压缩失败");
                }
                // The lambda needs an effectively final variable, and newPath may be reassigned
                // above.
                String p = newPath;
                //上传到服务器
                new Handler(Looper.getMainLooper()).post(() -> {
                    SimpleBodyRequest.Api request = MagicNet.post(UrlsManager.getUploadUrl())
                            .body(FormBody.newBuilder()
                                    .file("file", new File(p))
                                    .build());
                    request.perform(new SimpleCallback<String>() {
                        @Override
                        public void onResponse(SimpleResponse response) {
                            if (NetVerifyUtils.isImgSuccess(response)) {
                                String data = response.succeed().toString();
                                server.add(NetVerifyUtils.getDataString(data, "Path"));
                                // The listener gets true once, when the last upload has succeeded,
                                // and false for each upload that fails.
                                boolean isFinish = server.size() == imgs1.size();
                                if (isFinish) upImgListener.onFinish(server, isFinish);
                            } else {
                                upImgListener.onFinish(server, false);
                            }
                        }

                        @Override
                        public void onException(Exception e) {
                            upImgListener.onFinish(server, false);
                        }
                    });
                });
            }
        }).start();
    }

    /**
     * ASO 提交
     *      @param json
     */
    public void commitTask(String json,AsoSubmitListener l) {
        // Posts the caller's JSON string as the request body without changing it.
        SimpleBodyRequest.Api request = MagicNet.post(UrlsManager.commitTask())
                .addHeader("authorization", ADManager.getInstance().getToken())
                .body(new JsonBody(json));
        request.perform(new SimpleCallback<String>(context,"提交中，请稍候...") {
            @Override
            public void onResponse(SimpleResponse response) {
                // On success the listener gets the validate_time field of the data as a string. A
                // failed reply calls nothing.
                if (NetVerifyUtils.isSuccess(response)) {
                    String data = response.succeed().toString();
                    l.onFinish(NetVerifyUtils.getDataString(data,"validate_time"));
                }
            }
        });
    }

    /**
     * server holds the paths uploaded so far, and bol is true only on the call where every image
     * has been uploaded.
     */
    public interface UpImgListener {
        void onFinish(List<String> server, boolean bol);
    }

    /**
     * time carries the validate_time value from commitTask.
     */
    public interface AsoSubmitListener {
        void onFinish(String time);
    }
}
