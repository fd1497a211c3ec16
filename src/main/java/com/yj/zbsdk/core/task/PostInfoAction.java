/*
 * Registers the device with the init endpoint and keeps the returned token. run skips the request
 * while ADManager reports enabled. Otherwise it posts user id, app id, a signature and device
 * info, and sets ADManager's enable flag to the outcome. On a successful response the token from
 * data.token goes to ADManager and to the optional listener.
 */
package com.yj.zbsdk.core.task;

import android.util.Log;

import com.yj.zbsdk.DataManager;
import com.yj.zbsdk.SDKManager;
import com.yj.zbsdk.UrlsManager;
import com.yj.zbsdk.core.manager.ADManager;
import com.yj.zbsdk.core.manager.AppInfoManager;
import com.yj.zbsdk.core.net.MagicNet;
import com.yj.zbsdk.core.net.simple.SimpleBodyRequest;
import com.yj.zbsdk.core.net.simple.SimpleResponse;
import com.yj.zbsdk.core.utils.JSONObjectUtils;
import com.yj.zbsdk.core.utils.Toaster;
import com.yj.zbsdk.data.TaskResponseResult;

import java.security.MessageDigest;

import org.json.JSONObject;

/**
 * 上传手机信息
 */
public class PostInfoAction extends TaskAction<Boolean, Boolean> {
    private SDKManager.ZbTokenListListener listener;

    /**
     * Writes the user id into the shared AppInfoManager singleton as a side effect of
     * construction.
     */
    public PostInfoAction(String userId) {
        AppInfoManager.INSTANCE.setUserID(userId);
    }

    public PostInfoAction() {
    }

    public PostInfoAction(SDKManager.ZbTokenListListener listener) {
        this.listener = listener;
    }

    @Override
    protected Boolean run(Boolean lastInputData, Boolean lastReturnData, Task task, TaskStepCallback<Boolean, Boolean> callback) throws Exception {
        // 如果已经启用流程，略过本流程
        if (ADManager.getInstance().isEnable()) {
            return true;
        }
        boolean postSuccess = postDeviceInfo();
        // 启用或者禁用方案流程
        ADManager.getInstance().setEnable(postSuccess);
        return postSuccess;
    }


    /**
     * 上传设备信息
     */
    private boolean postDeviceInfo() {
        try {
            String userId = ADManager.getInstance().getUserId();
            String appId = ADManager.getInstance().getAppId();
            // The signature is the MD5 hex of userId, appId, appId again and appKey, joined in
            // that order; user "u1", app "a" and key "k" hash the string "u1aak".
            String sign = stringToMD5(userId + appId + appId + ADManager.getInstance().getAppKey());
            Log.e("postDeviceInfo--->", DataManager.getInstance().getPostDeviceInfo());
            SimpleResponse<String, String> stringStringSimpleResponse = ((SimpleBodyRequest.Api) MagicNet.post(UrlsManager.getInitUrl())
                    .param("app_user_id", userId)
                    .param("app_id", appId)
                    .param("sign", sign)
                    .param("system_info", DataManager.getInstance().getPostDeviceInfo())
                    .tag(UrlsManager.getInitUrl()))
                    .perform(String.class, String.class);

            if (null != stringStringSimpleResponse && stringStringSimpleResponse.isSucceed()) {
                // The body is read twice: once into TaskResponseResult for the success flag and
                // message, then as raw JSON to pull data.token.
                TaskResponseResult response = JSONObjectUtils.create(stringStringSimpleResponse.succeed(), TaskResponseResult.class);
                if (response != null && response.isSuccess()) {
                    String token = new JSONObject(stringStringSimpleResponse.succeed()).optJSONObject("data").optString("token");
                    // Only the listener constructor sets listener; with the other constructors it
                    // stays null.
                    if (null != listener) {
                        listener.onFinish(token);
                    }
                    ADManager.getInstance().setToken(token);
                    return true;
                } else {
                    Toaster.getInstance().toastInDebug("失败 : " + response.getMsg());
                }
            }
        } catch (Exception e) {
            Log.e("postDeviceInfo--->", "post device info failed", e);
        }
        // Reached on a transport failure, an unsuccessful body or any exception.
        return false;
    }

    /**
     * Hashes the GBK-encoded bytes of source and returns 32 lowercase hex digits, two per digest
     * byte; any exception yields an empty string.
     */
    public static String stringToMD5(String source) {
        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            instance.update(source.getBytes("GBK"));
            StringBuilder stringBuffer = new StringBuilder();
            for (byte b : instance.digest()) {
                // b & 255 gives 0 to 255, so each byte prints as exactly two hex digits; -1
                // becomes ff.
                stringBuffer.append(String.format("%02x", b & 255));
            }
            return stringBuffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    protected boolean shouldOnNext(Boolean aBoolean) {
        // A null or false result makes this return false regardless of the base check.
        return super.shouldOnNext(aBoolean) && aBoolean != null && aBoolean.booleanValue();
    }
}
