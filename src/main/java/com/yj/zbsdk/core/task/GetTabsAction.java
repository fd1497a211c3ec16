/*
 * Fetches the task tab configuration from the tabs endpoint and turns it into ZbTabsData. The GET
 * request sends device info as system_info and the ADManager token as the authorization header;
 * that token is the one PostInfoAction passes to ADManager.setToken. On success the top-level
 * public fields come from the response's data object, and tabs is filled from its tabs array. Any
 * failure yields null, which shouldOnNext rejects.
 */
package com.yj.zbsdk.core.task;

import com.yj.zbsdk.DataManager;
import com.yj.zbsdk.UrlsManager;
import com.yj.zbsdk.core.manager.ADManager;
import com.yj.zbsdk.core.net.MagicNet;
import com.yj.zbsdk.core.net.simple.SimpleResponse;
import com.yj.zbsdk.core.net.simple.SimpleUrlRequest;
import com.yj.zbsdk.core.utils.JSONObjectInUtils;
import com.yj.zbsdk.core.utils.Logger;
import com.yj.zbsdk.data.zb_tabs.TabsDTO;
import com.yj.zbsdk.data.zb_tabs.ZbTabsData;

import org.json.JSONObject;

public class GetTabsAction extends TaskAction<String, ZbTabsData> {
    @Override
    protected ZbTabsData run(String lastInputData, ZbTabsData lastReturnData, Task task, TaskStepCallback<String, ZbTabsData> callback) throws Exception {
        return getTabsInfo();
    }

    private ZbTabsData getTabsInfo() {
        try {
            SimpleResponse<String, String> stringStringSimpleResponse = ((SimpleUrlRequest.Api) MagicNet.get(UrlsManager.getTaskTabsUrl())
                    .param("system_info", DataManager.getInstance().getPostDeviceInfo())
                    .addHeader("authorization", ADManager.getInstance().getToken())
                    .tag(UrlsManager.getTaskTabsUrl()))
                    .perform(String.class, String.class);

            if (null != stringStringSimpleResponse && stringStringSimpleResponse.isSucceed()) {
                Logger.e(stringStringSimpleResponse.succeed());
                String responseStr = stringStringSimpleResponse.succeed();
                // getJSONObject and getJSONArray throw when a key is absent, so a missing data or
                // tabs entry falls into the catch and gives null.
                JSONObject data = new JSONObject(responseStr).getJSONObject("data");
                ZbTabsData publicFiled = JSONObjectInUtils.getPublicFiled(data, ZbTabsData.class);
                publicFiled.tabs = JSONObjectInUtils.getArrayList(data.getJSONArray("tabs"), TabsDTO.class);
                return publicFiled;
            }
        } catch (Exception e) {
            Logger.e("getTabsInfo failed: " + e);
        }
        // A response that is null or unsuccessful also ends here without logging.
        return null;
    }

    @Override
    protected boolean shouldOnNext(ZbTabsData tabsData) {
        return super.shouldOnNext(tabsData) && tabsData != null;
    }
}
