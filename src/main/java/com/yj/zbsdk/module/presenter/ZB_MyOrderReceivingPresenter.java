/*
 * Gives up a task for the current user. GiveUpTask posts to the give-up endpoint with the task id
 * appended after a slash and the ADManager token as the authorization header, while a waiting
 * dialog stays on screen. The caller's OnCommplishListening is called only when the server reports
 * success. The dialog is closed on every response and on a network exception.
 */
package com.yj.zbsdk.module.presenter;

import android.content.Context;
import android.util.Log;

import com.yj.zbsdk.UrlsManager;
import com.yj.zbsdk.core.dialog.WaitingDialog;
import com.yj.zbsdk.core.manager.ADManager;
import com.yj.zbsdk.core.net.MagicNet;
import com.yj.zbsdk.core.net.simple.SimpleBodyRequest;
import com.yj.zbsdk.core.net.simple.SimpleCallback;
import com.yj.zbsdk.core.net.simple.SimpleResponse;
import com.yj.zbsdk.core.utils.NetVerifyUtils;
import com.yj.zbsdk.core.utils.ToastUtil;

public class ZB_MyOrderReceivingPresenter {

    private Context context;

    public ZB_MyOrderReceivingPresenter(Context context) {
        this.context = context;
    }

    public void GiveUpTask(String id, OnCommplishListening commplishListening) {
        final WaitingDialog mWaitingDialog =
                WaitingDialog.builder(context)
                        .setMessage("提交中，请稍候...");
        mWaitingDialog.show();

        SimpleBodyRequest.Api request = MagicNet.post(UrlsManager.giveUpTask()+"/"+id)
                .addHeader("authorization", ADManager.getInstance().getToken());
        request.perform(new SimpleCallback<String>() {
            @Override
            public void onResponse(SimpleResponse response) {
                // A reply that fails the check skips the listener and the toast, but still falls
                // through to close the dialog.
                if (NetVerifyUtils.isSuccess(response)) {
                    String data = response.succeed().toString();
                    Log.e("test1", UrlsManager.getOnlineImgBaseUrl() + data);
                    commplishListening.onFinsh();
                    ToastUtil.showToast("提交成功！");
                }
                if (mWaitingDialog != null && mWaitingDialog.isShowing()) {
                    mWaitingDialog.cancel();
                }
            }

            // A transport failure shows a retry toast and never calls the listener.
            @Override
            public void onException(Exception e) {
                ToastUtil.showToast("失败，请重试");
                if (mWaitingDialog != null && mWaitingDialog.isShowing()) {
                    mWaitingDialog.cancel();
                }
            }
        });
    }

    public interface OnCommplishListening {
        void onFinsh();
    }
}
