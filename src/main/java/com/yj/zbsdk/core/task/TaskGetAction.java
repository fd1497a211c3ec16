/*
 * Step that fetches the list of ASO tasks from the server and wraps each returned entry in an
 * AsoTaskInfoImpl. It posts the base request parameters, passed through DataManager.encryptDES,
 * with an appKey header. The request is tagged with its URL so onStop can cancel it. The BusParam
 * array is read only when the response reports success. Failures show debug toasts and return
 * whatever list has been built so far, and shouldOnNext lets the chain continue even when that
 * list is empty.
 */
package com.yj.zbsdk.core.task;

import com.yj.zbsdk.DataManager;
import com.yj.zbsdk.UrlsManager;
import com.yj.zbsdk.core.manager.ADManager;
import com.yj.zbsdk.core.net.MagicNet;
import com.yj.zbsdk.core.net.StringBody;
import com.yj.zbsdk.core.net.simple.SimpleResponse;
import com.yj.zbsdk.core.utils.JSONObjectUtils;
import com.yj.zbsdk.core.utils.Toaster;
import com.yj.zbsdk.data.TaskResponseResult;
import com.yj.zbsdk.data.aso_home.AsoTaskInfo;
import com.yj.zbsdk.data.aso_home.AsoTaskInfoImpl;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TaskGetAction extends TaskAction<Boolean, ArrayList<AsoTaskInfo>> {
    @Override
    protected void onStop(Task task, Boolean aBoolean, ArrayList<AsoTaskInfo> asoTaskInfos, State state) {
        super.onStop(task, aBoolean, asoTaskInfos, state);
        // Cancels by the same URL tag that run puts on the request.
        MagicNet.cancel(UrlsManager.getAsoListUrl());
    }

    @Override
    protected boolean shouldOnNext(ArrayList<AsoTaskInfo> asoTaskInfos) {
        // Always true, so the chain continues with an empty list and whether or not the task is
        // active.
        return true;
    }

    @Override
    protected ArrayList<AsoTaskInfo> run(Boolean aBoolean, ArrayList<AsoTaskInfo> asoTaskInfos, Task task, TaskStepCallback<Boolean, ArrayList<AsoTaskInfo>> callback) throws Exception {
        // Returned as it stands on each handled failure, so a normal return never gives null.
        ArrayList<AsoTaskInfo> list = new ArrayList<>();

        JSONObject baseRequestParam = DataManager.getInstance().getBaseRequestParam();
        String json = DataManager.getInstance().encryptDES(baseRequestParam.toString());
        try {
            SimpleResponse<String, String> simpleResponse = MagicNet.post(UrlsManager.getAsoListUrl())
                    .tag(UrlsManager.getAsoListUrl())
                    .body(new StringBody(json))
                    .addHeader("appKey", String.valueOf(ADManager.getInstance().getAppId()))
                    .perform(String.class, String.class);
            if (!simpleResponse.isSucceed()) {
                Toaster.getInstance().toastInDebug("失败1:" + UrlsManager.getAsoListUrl());
            }else {
                TaskResponseResult taskResponseResult;
                try {
                    // Parses the body once for the status, then again below as a raw JSONObject to
                    // read the BusParam array.
                    taskResponseResult = JSONObjectUtils.create(simpleResponse.succeed(), TaskResponseResult.class);
                    if (taskResponseResult != null && taskResponseResult.isSuccess()) {
                        String data = simpleResponse.succeed();
                        JSONObject jsonObj = new JSONObject(data);
                        JSONArray jsonArray = jsonObj.optJSONArray("BusParam");
                        // If BusParam is missing, optJSONArray returns null, calling length
                        // throws, and the catch below leaves the list empty.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            AsoTaskInfoImpl asoTaskInfo = new AsoTaskInfoImpl(jsonArray.optJSONObject(i));
                            list.add(asoTaskInfo);
                        }
                    }
                    else {
                        Toaster.getInstance().toastInDebug("失败 : " + taskResponseResult.getMsg());
                    }
                }catch (Exception e) {
                    Toaster.getInstance().toastInDebug("失败2:" + UrlsManager.getAsoListUrl());
                }
            }
        } catch (Exception e) {
            // Request errors are only logged; run still returns the list.
            e.printStackTrace();
        }
        return list;
    }
}
