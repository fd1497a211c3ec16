/*
 * Fetches reward task lists and details from the server and reports task actions back, passing
 * each reply to a listener as a task object, a list or a success flag. Plain list and detail reads
 * send the token from ADManager in an authorization header. CPA list, sign-task, ad and step
 * reports instead send a JSON envelope from getBaseRequestParam, encrypted by encryptDES, with an
 * appKey header. encryptDES stores appId and secret in this shared instance, so it has to run
 * before the appKey header reads appId, and every such caller calls it first. Failures reach the
 * listener as null, an empty list or false, usually with a debug toast that names the endpoint.
 */
package com.yj.zbsdk;

import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;

import com.yj.zbsdk.core.manager.ADManager;
import com.yj.zbsdk.core.manager.ActivityStackManager;
import com.yj.zbsdk.core.net.MagicNet;
import com.yj.zbsdk.core.net.StringBody;
import com.yj.zbsdk.core.net.simple.SimpleCallback;
import com.yj.zbsdk.core.net.simple.SimpleResponse;
import com.yj.zbsdk.core.utils.AppUtils;
import com.yj.zbsdk.core.utils.DESUtils;
import com.yj.zbsdk.core.utils.DateUtils;
import com.yj.zbsdk.core.utils.DeviceIdUtils;
import com.yj.zbsdk.core.utils.DeviceUtils;
import com.yj.zbsdk.core.utils.EmulatorUtils;
import com.yj.zbsdk.core.utils.JSONObjectUtils;
import com.yj.zbsdk.core.utils.Logger;
import com.yj.zbsdk.core.utils.NetUtils;
import com.yj.zbsdk.core.utils.RootUtils;
import com.yj.zbsdk.core.utils.Toaster;
import com.yj.zbsdk.core.utils.Utils;
import com.yj.zbsdk.cpa.CpaTaskInfo;
import com.yj.zbsdk.cpa.CpaTaskInfoImpl;
import com.yj.zbsdk.data.TaskResponseResult;
import com.yj.zbsdk.data.ZbTaskInfoImpl;
import com.yj.zbsdk.data.aso_home.AsoTaskInfoImpl;
import com.yj.zbsdk.data.aso_taskdetails.AsoTaskDetailsImpl;
import com.yj.zbsdk.data.zb_my_tasklist.ZbMyTaskImpl;
import com.yj.zbsdk.data.zb_taskdetails.ZbTaskDetailsImpl;
import com.yj.zbsdk.utils.RomUtils;
import com.yj.zbsdk.utils.SystemUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataManager {
    /**
     * Single shared instance, created on the first getInstance call and returned by every later
     * call.
     */
    private static DataManager manager;
    /**
     * Filled by encryptDES from ADManager on each encrypted request and then read as the appKey
     * header value, so it stays null until the first encrypted request runs.
     */
    private String appId = null;
    /**
     * Also refreshed by encryptDES; only its last four characters go into the DES key.
     */
    private String secret = null;

    /**
     * Lazily creates the instance on first use; later calls return the same object, so the cached
     * appId and secret are shared by all callers.
     */
    public static DataManager getInstance() {
        if (manager == null) {
            manager = new DataManager();
        }
        return manager;
    }

    /**
     * Common envelope for encrypted requests: app key and user id from ADManager, device id,
     * request time and a fixed version 206. Callers add a BusParam object and pass the text to
     * encryptDES, and a JSONException goes up to the caller's outer catch, which reports failure.
     */
    public JSONObject getBaseRequestParam() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("DeveloperAppKey", ADManager.getInstance().getAppId());
        json.put("DeveloperUserId", ADManager.getInstance().getUserId());
        json.put("DeviceNo", DeviceIdUtils.getDeviceId());
        json.put("ReqTime", DateUtils.getStringDate());
        json.put("Version", 206);
        return json;
    }

    /**
     * Repeats the identity fields of getBaseRequestParam, then adds a device profile, and returns
     * it as JSON text for the system_info parameter of getAsoTaskList. An exception from any
     * single probe drops the whole object and returns an empty string, so the ASO request still
     * goes out, with an empty system_info.
     */
    public String getPostDeviceInfo() {
        try {
            JSONObject json = new JSONObject();
            json.put("DeveloperAppKey", ADManager.getInstance().getAppId());
            json.put("DeveloperUserId", ADManager.getInstance().getUserId());
            json.put("DeviceNo", DeviceIdUtils.getDeviceId());
            json.put("ReqTime", DateUtils.getStringDate());
            json.put("Version", 206);

            json.put("DeviceOsVer", Build.VERSION.RELEASE);//设备OS的版本（例如，  ver 4.2.0）
            json.put("DeviceBrand", Build.BRAND);//手机品牌
            json.put("NetType", NetUtils.isWifi() ? 1 : 2);//网络类型，1：WI-FI，2：移动网络
            json.put("BSSID", NetUtils.getMacAddress());//WI-FI Mac地址
            json.put("DeviceMsg", Build.VERSION.SDK_INT);//系统API版本
            json.put("IsSimulator", EmulatorUtils.isEmulator());//是否模拟器
            json.put("IsRoot", RootUtils.isRoot());//是否已ROOT
            json.put("CpuInfo", DeviceUtils.getCPUInfo());//CPU型号
            json.put("DeviceManufacturer", Build.MANUFACTURER);//设备厂家
            json.put("IsSim", DeviceUtils.hasSimCard());//是否有SIM卡
            json.put("DeveloperAppPackName", ActivityStackManager.getApplicationContext().getApplicationInfo().packageName);//APP包名
            json.put("DeviceTypeName", Build.MODEL);//当前设备型号名称
            json.put("DeviceSystemRom", RomUtils.getName());//系统ROM --> miui  emui...
            json.put("TamperStatus", false);//是否篡改
            json.put("InfoMismatchingStatus", DeviceUtils.hasSysApps() ? false : true);//信息不匹配,是否没有特定系统app
            json.put("BootTimeStatus", SystemUtils.getBootTimeStatus());//开机时间是否异常
            json.put("LimitMismatchingStatus", false);//限制信息是否不匹配
            // Comes from isCharging90 below, so it is true only while charging above 90 percent.
            json.put("BatteryAbnormalStatus", isCharging90());//电量是否异常(充电中且电量大于90%)
            json.put("Morethan12HoursStatus", false);//是否24小时内开机时间为12小时以上
            // elapsedRealtime counts milliseconds since boot, including deep sleep; integer
            // division by 1000 drops the remainder, e.g. 3,725,400 ms gives 3725 seconds.
            json.put("BootTime", SystemClock.elapsedRealtime() / (long) 1000);//已开机时间(秒)
            json.put("IsCharging", DeviceUtils.isCharging());//是否充电
            json.put("RemainingBattery", DeviceUtils.getBatteryLevel());//剩余电量
            json.put("ScreenActivation", 60 * 60);//手机激活时间,写死60分钟

            // Reads the ADB flag with a default of 0 when it is unset; any value above zero is
            // reported as true.
            int status = Settings.Secure.getInt(Utils.getApplication().getContentResolver(), Settings.Global.ADB_ENABLED, 0);
            json.put("DeviceEnableAdb", status > 0 ? true : false);//是否打开USB调试
            return json.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * True only when charging and the level is strictly above 90: level 91 while charging gives
     * true, level 90 while charging gives false, and level 100 unplugged gives false. Charging
     * state and level come from two separate DeviceUtils calls.
     */
    public boolean isCharging90() {
        boolean isCharging = DeviceUtils.isCharging();
        int level = DeviceUtils.getBatteryLevel();
        boolean b = isCharging && (level > 90);
        return b;
    }

    /*
    失败时回调null, 成功时回调实例对象
     */
    public void getUpList(int page, String keywords, SDKManager.ZbTaskListListener listener) {
        // GET with page and keywords query parameters plus the token. The listener gets a
        // ZbTaskInfoImpl built from the reply's data object when the envelope parses and reports
        // success, and null in every other case.
        try {
            MagicNet.get(UrlsManager.getZbTaskListUrl())
                    .param("page", page)
                    .param("keywords", keywords)

                    .addHeader("authorization", ADManager.getInstance().getToken())
                    .perform(new SimpleCallback<String>() {
                        @Override
                        public void onResponse(SimpleResponse<String, String> res) {
                            if (res.isSucceed()) {
                                try {
                                    Logger.e(res.succeed());

                                    // The reply is first mapped onto the TaskResponseResult
                                    // envelope to check success, and only then parsed a second
                                    // time as a JSONObject to reach the data payload.
                                    TaskResponseResult result = JSONObjectUtils.create(res.succeed(), TaskResponseResult.class);

                                    if (result != null && result.isSuccess()) {
                                        JSONObject json = new JSONObject(res.succeed());
                                        // optJSONObject yields null when data is missing or is not
                                        // an object, so in that case ZbTaskInfoImpl receives null
                                        // instead of this line throwing.
                                        listener.onLoaded(new ZbTaskInfoImpl(json.optJSONObject("data")));

                                    } else {
                                        // Server refusal: the listener gets null, and the server's
                                        // own message is shown as a normal toast, not a debug-only
                                        // one, whenever the envelope parsed.
                                        listener.onLoaded(null);
                                        if (result != null) Toaster.getInstance().toast(result.getMsg());

                                    }
                                } catch (Exception e) {
                                    // This catch also covers anything thrown by ZbTaskInfoImpl or
                                    // by the listener inside the try, so a listener that throws on
                                    // success is called a second time, with null.
                                    listener.onLoaded(null);
                                    Toaster.getInstance().toastInDebug("失败2:" + UrlsManager.getZbTaskListUrl());
                                }
                            } else {
                                // Reached when MagicNet reports the response as not successful,
                                // before any body parsing.
                                listener.onLoaded(null);
                                Toaster.getInstance().toastInDebug("失败1:" + UrlsManager.getAsoListUrl());

                            }
                        }

                        @Override
                        public void onException(Exception e) {
                            // Called when the request could not complete at all; the listener
                            // still gets null.
                            Toaster.getInstance().toastInDebug("失败3:" + UrlsManager.getZbTaskListUrl());
                            listener.onLoaded(null);

                        }
                    });
        } catch (Exception e) {
            // Catches errors while the request is being built, such as from the token or URL
            // lookup; here the listener is called synchronously on the caller's thread rather than
            // from the network callback.
            listener.onLoaded(null);
            Toaster.getInstance().toastInDebug("失败4:" + UrlsManager.getZbTaskListUrl());
        }
    }

    //获取充点详情
    public void getZBDetailsList(String id, boolean ZBnextTask, int isSDK, SDKManager.ZbTaskDetailsListener listener) {
        // URL choice: ZBnextTask takes priority over isSDK; otherwise isSDK 0 picks the
        // task-details endpoint and any other value, such as 1 or -1, picks the my-task-details
        // endpoint. The id is appended with no separator, e.g. isSDK 2 with id 57 gives
        // getZbMyTaskDetailsListUrl() followed by 57.
        String url;
        if (ZBnextTask) {
            url = UrlsManager.getZbNextTaskDetailsListUrl() + id;
        } else if (isSDK == 0) {
            url = UrlsManager.getZbTaskDetailsListUrl() + id;
        } else {
            url = UrlsManager.getZbMyTaskDetailsListUrl() + id;
        }
        try {
            MagicNet.get(url)
                    .tag(url)
                    .addHeader("authorization", ADManager.getInstance().getToken())
                    .perform(new SimpleCallback<String>() {
                        @Override
                        public void onResponse(SimpleResponse<String, String> res) {
                            if (res.isSucceed()) {
                                try {
                                    Logger.e(res.succeed());
                                    TaskResponseResult result = JSONObjectUtils.create(res.succeed(), TaskResponseResult.class);
                                    // Same envelope check as the list fetch; only a successful
                                    // envelope produces a ZbTaskDetailsImpl from the data object.
                                    if (result != null && result.isSuccess()) {
                                        JSONObject json = new JSONObject(res.succeed());
                                        listener.onLoaded(new ZbTaskDetailsImpl(json.optJSONObject("data")));

                                    } else {
                                        listener.onLoaded(null);
                                        if (result != null) Toaster.getInstance().toast(result.getMsg());
                                    }
                                } catch (Exception e) {
                                    listener.onLoaded(null);
                                    Toaster.getInstance().toastInDebug("失败2:" + UrlsManager.getZbTaskDetailsListUrl());

                                }
                            } else {
                                listener.onLoaded(null);
                                Toaster.getInstance().toastInDebug("失败1:" + UrlsManager.getZbTaskDetailsListUrl());

                            }

                        }

                        @Override
                        public void onException(Exception e) {
                            Toaster.getInstance().toastInDebug("失败3:" + UrlsManager.getZbTaskDetailsListUrl());

                            listener.onLoaded(null);
                        }
                    });
        } catch (Exception e) {
            listener.onLoaded(null);
            Toaster.getInstance().toastInDebug("失败4:" + UrlsManager.getZbTaskDetailsListUrl());
        }

    }


    /**
     * Chooses the URL the same way as getZBDetailsList; the next-task case reuses the Zb next-task
     * URL, and the other cases use the ASO detail endpoints. No failure path here shows a toast,
     * and because the URL is built inside the try, any error there also yields null.
     */
    public void getAsoTaskDetails(String id, boolean ASOnextTask, int isSDK, SDKManager.AsoTaskDetailsListener listener) {
        try {
            String url;
            if (ASOnextTask) {
                url = UrlsManager.getZbNextTaskDetailsListUrl() + id;
            } else {
                if (isSDK == 0) {
                    url = UrlsManager.getAsoTaskDetailsListUrl() + id;
                } else {
                    url = UrlsManager.getAsoMyTaskDetailsListUrl() + id;
                }
            }
            MagicNet.get(url)
                    .addHeader("authorization", ADManager.getInstance().getToken())
                    .perform(new SimpleCallback<String>() {
                        @Override
                        public void onResponse(SimpleResponse<String, String> res) {
                            if (res.isSucceed()) {
                                try {

                                    // Unlike the other readers, the body is not logged before
                                    // parsing.
                                    TaskResponseResult result = JSONObjectUtils.create(res.succeed(), TaskResponseResult.class);

                                    if (result != null && result.isSuccess()) {
                                        JSONObject json = new JSONObject(res.succeed());
                                        listener.onLoaded(new AsoTaskDetailsImpl(json.optJSONObject("data")));

                                    } else {
                                        listener.onLoaded(null);
                                    }
                                } catch (Exception e) {
                                    listener.onLoaded(null);
                                }
                            } else {
                                listener.onLoaded(null);
                            }
                        }

                        @Override
                        public void onException(Exception e) {
                            listener.onLoaded(null);
                        }
                    });
        } catch (Exception e) {
            listener.onLoaded(null);
        }
    }

    /**
     * Fetches one page of the user's own tasks, filtered by the status string in type. The
     * TaskResponseResult envelope is never checked, so a reply the server marks as failed still
     * reaches ZbMyTaskImpl; only unparsable or failed responses give null.
     */
    public <T> void getMyTaskList(int page, String type, SDKManager.ZbMyTaskListListener basseListener) {
        try {
            MagicNet.get(UrlsManager.getZbMyTaskListUrl())
                    .tag(UrlsManager.getZbMyTaskListUrl())
                    .param("page", page)
                    .param("status", type)
                    .addHeader("authorization", ADManager.getInstance().getToken())
                    .perform(new SimpleCallback<String>() {
                        @Override
                        public void onResponse(SimpleResponse<String, String> res) {
                            if (res.isSucceed()) {
                                try {

                                    // The whole reply object is passed on, not its data member as
                                    // in the other readers.
                                    JSONObject json = new JSONObject(res.succeed());

                                    basseListener.onLoaded(new ZbMyTaskImpl(json));

                                } catch (Exception e) {
                                    basseListener.onLoaded(null);
                                    Toaster.getInstance().toastInDebug("失败2:" + UrlsManager.getZbTaskDetailsListUrl());

                                }
                            } else {
                                basseListener.onLoaded(null);
                                Toaster.getInstance().toastInDebug("失败1:" + UrlsManager.getZbTaskDetailsListUrl());

                            }

                        }

                        @Override
                        public void onException(Exception e) {
                            Toaster.getInstance().toastInDebug("失败3:" + UrlsManager.getZbTaskDetailsListUrl());

                            basseListener.onLoaded(null);
                        }
                    });
        } catch (Exception e) {
            basseListener.onLoaded(null);
            Toaster.getInstance().toastInDebug("失败4:" + UrlsManager.getZbTaskDetailsListUrl());
        }
    }


    /**
     * POST with page, keywords and the device profile; the reply is handled as in getUpList but
     * produces an AsoTaskInfoImpl from the data object.
     */
    public void getAsoTaskList(int page, String keywords, SDKManager.AsoTaskListListener basseListener) {
        try {
            MagicNet.post(UrlsManager.getAsoListUrl())
                    .param("page", page)
                    .param("keywords", keywords)
                    .param("system_info", DataManager.getInstance().getPostDeviceInfo())

                    .addHeader("authorization", ADManager.getInstance().getToken())
                    .perform(new SimpleCallback<String>() {
                        @Override
                        public void onResponse(SimpleResponse<String, String> res) {
                            if (res.isSucceed()) {
                                try {


                                    TaskResponseResult result = JSONObjectUtils.create(res.succeed(), TaskResponseResult.class);

                                    if (result != null && result.isSuccess()) {

                                        JSONObject json = new JSONObject(res.succeed());
                                        basseListener.onLoaded(new AsoTaskInfoImpl(json.optJSONObject("data")));
                                    } else {
                                        basseListener.onLoaded(null);
                                        if (result != null) Toaster.getInstance().toast(result.getMsg());
                                    }

                                } catch (Exception e) {
                                    basseListener.onLoaded(null);
                                    Toaster.getInstance().toastInDebug("失败2:" + UrlsManager.getZbTaskListUrl());

                                }
                            } else {
                                basseListener.onLoaded(null);
                                Toaster.getInstance().toastInDebug("失败1:" + UrlsManager.getAsoListUrl());

                            }
                        }

                        @Override
                        public void onException(Exception e) {
                            Toaster.getInstance().toastInDebug("失败3:" + UrlsManager.getZbTaskListUrl());
                            basseListener.onLoaded(null);

                        }
                    });
        } catch (Exception e) {
            basseListener.onLoaded(null);
            Toaster.getInstance().toastInDebug("失败4:" + UrlsManager.getZbTaskListUrl());
        }
    }


    /**
     * Loads CPA tasks through an encrypted POST. Unlike the other list methods, the listener
     * receives the same list object on every path and never null, so failures show up as an empty
     * list.
     */
    public void getCpaTaskList(SDKManager.CpaTaskListListener listener) {
        // Created before the request and captured by the callback; if parsing stops partway, the
        // listener gets whatever entries were added up to that point.
        final ArrayList<CpaTaskInfo> list = new ArrayList<>();
        try {
            JSONObject requestData = getBaseRequestParam();
            // encryptDES runs before the appKey header below and sets appId, which the header then
            // reads.
            String encryDES = encryptDES(requestData.toString());

            MagicNet.post(UrlsManager.getCpaListUrl())
                    .body(new StringBody(encryDES))
                    .addHeader("appKey", appId)
                    .perform(new SimpleCallback<String>() {
                        @Override
                        public void onResponse(SimpleResponse<String, String> res) {
                            if (res.isSucceed()) {
                                try {
                                    TaskResponseResult result = JSONObjectUtils.create(res.succeed(), TaskResponseResult.class);

                                    if (result != null && result.isSuccess()) {
                                        JSONObject json = new JSONObject(res.succeed());


                                        // Tasks come from a top-level BusParam array, not from
                                        // data; when the array is missing the loop condition fails
                                        // at once and the list stays empty.
                                        JSONArray array = json.optJSONArray("BusParam");
                                        for (int i = 0; array != null && i < array.length(); i++) {
                                            JSONObject js = array.optJSONObject(i);
                                            CpaTaskInfo info = new CpaTaskInfoImpl(js);
                                            list.add(info);
                                        }


                                        // 已安装且未进行中的应用不在列表下显示, 删除
                                        for (int i = 0; i < list.size(); i++) {
                                            CpaTaskInfo info = list.get(i);
                                            if (AppUtils.hasAppInstalled(info.getPackageName()) && !info.isUnderway()) {
                                                list.remove(i);
                                                i--;
                                            }
                                        }

                                    } else {
                                        Toaster.getInstance().toastInDebug("失败 : " + UrlsManager.getCpaListUrl());

                                    }
                                } catch (JSONException e) {
                                    Toaster.getInstance().toastInDebug("失败2:" + UrlsManager.getCpaListUrl());

                                } finally {
                                    // The finally delivers the list after success, server refusal
                                    // or a JSONException; any other exception still propagates
                                    // once the listener has been called.
                                    listener.onLoaded(list);
                                }
                            } else {
                                Toaster.getInstance().toastInDebug("失败1:" + UrlsManager.getCpaListUrl());
                                listener.onLoaded(list);
                            }
                        }

                        @Override
                        public void onException(Exception e) {
                            Toaster.getInstance().toastInDebug("失败3:" + UrlsManager.getCpaListUrl());
                            listener.onLoaded(list);
                        }
                    });

        } catch (Exception e) {
            // Reached when the envelope or the encryption fails, for example an appId or secret
            // shorter than four characters; the listener gets the empty list.
            listener.onLoaded(list);
            Toaster.getInstance().toastInDebug("失败4:" + UrlsManager.getCpaListUrl());
        }
    }


    /*
    apply for a sign task
     */
    public void applySignTask(int taskId, SDKManager.ApplySignTaskListener listener) {
        // Asks the server to assign sign task taskId, sending BusParam {TaskId} inside the
        // encrypted envelope. onFinish(true) is called only when the envelope parses and reports
        // success; the listener may be null.
        try {
            JSONObject requestData = getBaseRequestParam();
            JSONObject requestBusParam = new JSONObject();
            requestBusParam.put("TaskId", taskId);
            requestData.put("BusParam", requestBusParam);
            String encryDES = encryptDES(requestData.toString());

            MagicNet.post(UrlsManager.applySignTaskUrl())
                    .body(new StringBody(encryDES))
                    .addHeader("appKey", appId)
                    .perform(new SimpleCallback<String>() {
                        @Override
                        public void onResponse(SimpleResponse<String, String> res) {

                            // Starts false so that refusal, parse errors and transport failure all
                            // fall through to the single callback below with false.
                            Boolean succeed = false;
                            if (res.isSucceed()) {
                                try {
                                    TaskResponseResult result = JSONObjectUtils.create(res.succeed(), TaskResponseResult.class);
                                    if (result != null && result.isSuccess()) {
                                        succeed = true;
                                    }
                                } catch (Exception e) {
                                    // 返回数据出错
                                    Toaster.getInstance().toastInDebug("失败2:" + UrlsManager.applySignTaskUrl());

                                }

                            } else {
                                Toaster.getInstance().toastInDebug("失败1:" + UrlsManager.applySignTaskUrl());
                            }

                            // The callback is made once after all branches; a null listener just
                            // skips it.
                            if (listener != null) {
                                listener.onFinish(succeed);
                            }
                        }

                        @Override
                        public void onException(Exception e) {
                            // 请求未完成
                            Toaster.getInstance().toastInDebug("失败3:" + UrlsManager.applySignTaskUrl());
                            if (listener != null) {
                                listener.onFinish(false);
                            }
                        }
                    });

        } catch (Exception e) {
            // Setup failures, such as a short appId or secret in encryptDES, report false here on
            // the calling thread.
            if (listener != null) {
                listener.onFinish(false);
            }
            Toaster.getInstance().toastInDebug("失败4:" + UrlsManager.getSignListUrl());
        }

    }

    /*
     report a sign task
     */
    public void reportedSignTask(int taskId, SDKManager.ApplySignTaskListener listener) {
        // Same request shape and result handling as applySignTask, sent to the report endpoint and
        // sharing the ApplySignTaskListener type.
        try {
            JSONObject requestData = getBaseRequestParam();
            JSONObject requestBusParam = new JSONObject();
            requestBusParam.put("TaskId", taskId);
            requestData.put("BusParam", requestBusParam);
            String encryDES = encryptDES(requestData.toString());

            MagicNet.post(UrlsManager.reportedSignTask())
                    .body(new StringBody(encryDES))
                    .addHeader("appKey", appId)
                    .perform(new SimpleCallback<String>() {
                        @Override
                        public void onResponse(SimpleResponse<String, String> res) {

                            Boolean succeed = false;
                            if (res.isSucceed()) {
                                try {
                                    TaskResponseResult result = JSONObjectUtils.create(res.succeed(), TaskResponseResult.class);
                                    if (result != null && result.isSuccess()) {
                                        succeed = true;
                                    }
                                } catch (Exception e) {
                                    // 返回数据出错
                                    Toaster.getInstance().toastInDebug("失败2:" + UrlsManager.reportedSignTask());

                                }
                            } else {
                                Toaster.getInstance().toastInDebug("失败1:" + UrlsManager.reportedSignTask());
                            }

                            if (listener != null) {
                                listener.onFinish(succeed);
                            }

                        }

                        @Override
                        public void onException(Exception e) {
                            // 请求未完成
                            Toaster.getInstance().toastInDebug("失败3:" + UrlsManager.reportedSignTask());
                            if (listener != null) {
                                listener.onFinish(false);
                            }
                        }
                    });

        } catch (Exception e) {
            if (listener != null) {
                listener.onFinish(false);
            }
            Toaster.getInstance().toastInDebug("失败4:" + UrlsManager.reportedSignTask());
        }

    }

    /*
     release a sign task
     */
    public void releaseSignTask(int taskId, SDKManager.ApplySignTaskListener listener) {
        // Same request shape and result handling as applySignTask, sent to the release endpoint.
        try {
            JSONObject requestData = getBaseRequestParam();
            JSONObject requestBusParam = new JSONObject();
            requestBusParam.put("TaskId", taskId);
            requestData.put("BusParam", requestBusParam);
            String encryDES = encryptDES(requestData.toString());

            MagicNet.post(UrlsManager.releaseSignTask())
                    .body(new StringBody(encryDES))
                    .addHeader("appKey", appId)
                    .perform(new SimpleCallback<String>() {
                        @Override
                        public void onResponse(SimpleResponse<String, String> res) {

                            Boolean succeed = false;
                            if (res.isSucceed()) {
                                try {
                                    TaskResponseResult result = JSONObjectUtils.create(res.succeed(), TaskResponseResult.class);
                                    if (result != null && result.isSuccess()) {
                                        succeed = true;
                                    }
                                } catch (Exception e) {
                                    // 返回数据出错
                                    Toaster.getInstance().toastInDebug("失败2:" + UrlsManager.releaseSignTask());

                                }
                            } else {
                                Toaster.getInstance().toastInDebug("失败1:" + UrlsManager.releaseSignTask());
                            }

                            if (listener != null) {
                                listener.onFinish(succeed);
                            }

                        }

                        @Override
                        public void onException(Exception e) {
                            // 请求未完成
                            Toaster.getInstance().toastInDebug("失败3:" + UrlsManager.releaseSignTask());
                            if (listener != null) {
                                listener.onFinish(false);
                            }
                        }
                    });

        } catch (Exception e) {
            if (listener != null) {
                listener.onFinish(false);
            }
            Toaster.getInstance().toastInDebug("失败4:" + UrlsManager.reportedSignTask());
        }

    }


    /**
     * Reports an ad URL as BusParam.AdUrl in the encrypted envelope; the listener receives true
     * only for a parsed, successful envelope.
     */
    public void reportAd(String adUrl, SDKManager.ReportAdListener listener) {
        try {
            JSONObject requestData = getBaseRequestParam();
            JSONObject requestParam = new JSONObject();
            requestParam.put("AdUrl", adUrl);
            requestData.put("BusParam", requestParam);
            String encryDES = encryptDES(requestData.toString());

            MagicNet.post(UrlsManager.reportAd())
                    .body(new StringBody(encryDES))
                    .addHeader("appKey", appId)
                    .perform(new SimpleCallback<String>() {
                        @Override
                        public void onResponse(SimpleResponse<String, String> res) {

                            // Declared without a value, so Java's definite-assignment rule forces
                            // every branch below to set it, and each one does.
                            Boolean succeed;
                            if (res.isSucceed()) {
                                try {
                                    TaskResponseResult result = JSONObjectUtils.create(res.succeed(), TaskResponseResult.class);
                                    if (result != null && result.isSuccess()) {
                                        succeed = true;
                                    } else {
                                        succeed = false;
                                    }
                                } catch (Exception e) {
                                    // 返回数据出错
                                    succeed = false;
                                    Toaster.getInstance().toastInDebug("失败2:" + UrlsManager.reportAd());

                                }
                            } else {
                                succeed = false;
                                Toaster.getInstance().toastInDebug("失败1:" + UrlsManager.reportAd());
                            }

                            if (listener != null) {
                                listener.onFinish(succeed);
                            }
                        }

                        @Override
                        public void onException(Exception e) {
                            // 请求未完成
                            Toaster.getInstance().toastInDebug("失败3:" + UrlsManager.reportAd());
                            if (listener != null) {
                                listener.onFinish(false);
                            }
                        }
                    });

        } catch (Exception e) {
            if (listener != null) {
                listener.onFinish(false);
            }
            Toaster.getInstance().toastInDebug("失败4:" + UrlsManager.reportAd());
        }
    }


    /*
     ASO 上报任务步骤
     */
    public void reportTaskStep(int taskId, int boostStep, ArrayList<String> screenshotPaths, StepListener listener) {
        // Reports one ASO step: BoostStep, TaskId and the screenshot paths, all inside BusParam. A
        // null path list is sent as an empty JSON array rather than omitted.
        try {
            JSONObject requestData = getBaseRequestParam();
            JSONObject requestBusParam = new JSONObject();
            requestBusParam.put("BoostStep", boostStep);
            requestBusParam.put("TaskId", taskId);
            JSONArray jsonArray = new JSONArray();
            if (screenshotPaths != null) {
                for (int i = 0; i < screenshotPaths.size(); i++) {
                    // Indices rise from 0, so put at index i simply appends each path in list
                    // order.
                    jsonArray.put(i, screenshotPaths.get(i));
                }
            }
            requestBusParam.put("ScreenshotPaths", jsonArray);
            requestData.put("BusParam", requestBusParam);
            String encryDES = encryptDES(requestData.toString());
            // Logs the unencrypted envelope, including device id and user id, not the encrypted
            // text that is sent.
            Logger.e(requestData.toString());


            MagicNet.post(UrlsManager.getBoostUrl())
                    .body(new StringBody(encryDES))
                    .addHeader("appKey", appId)
                    .perform(new SimpleCallback<String>() {
                        @Override
                        public void onResponse(SimpleResponse<String, String> res) {

                            // Starts false so that refusal, parse errors and transport failure all
                            // fall through to the single callback below.
                            Boolean succeed = false;
                            if (res.isSucceed()) {
                                try {

                                    TaskResponseResult result = JSONObjectUtils.create(res.succeed(), TaskResponseResult.class);
                                    if (result != null && result.isSuccess()) {
                                        succeed = true;
                                    } else {
                                        Toaster.getInstance().toastInDebug("失败 : " + result.getMsg() + " " + result.getCode());

                                    }
                                } catch (Exception e) {
                                    // 返回数据出错
                                    Toaster.getInstance().toastInDebug("失败2:" + UrlsManager.getAsoListUrl());
                                }
                            } else {
                                Toaster.getInstance().toastInDebug("失败1:" + UrlsManager.getAsoListUrl());
                            }

                            // The outcome is reported once through StepListener, and a null
                            // listener just skips the callback.
                            if (listener != null) {
                                listener.onFinish(succeed);
                            }
                        }

                        @Override
                        public void onException(Exception e) {
                            // 请求未完成
                            Toaster.getInstance().toastInDebug("失败3:" + UrlsManager.getAsoListUrl());
                            if (listener != null) {
                                listener.onFinish(false);
                            }
                        }
                    });

        } catch (Exception e) {
            Toaster.getInstance().toastInDebug("失败4:" + UrlsManager.getAsoListUrl());
            if (listener != null) {
                listener.onFinish(false);
            }
        }
    }

    /**
     * Builds the DES key from the first four characters of appId and the last four of secret:
     * appId "abcdef12" with secret "xyz98765" gives "abcd8765". Both have to be non-null and at
     * least four characters long, or substring throws and the caller's outer catch reports
     * failure. The call also overwrites the cached fields.
     */
    public String encryptDES(String content) {
        secret = ADManager.getInstance().getSecret();
        appId = ADManager.getInstance().getAppId();
        // 加密DES key = appKey首四位 + secret末尾四位
        String encrykey = appId.substring(0, 4) + secret.substring(secret.length() - 4, secret.length());
        String encryDES = DESUtils.encryptDES(content, encrykey);
        return encryDES;
    }


    /**
     * Callback for reportTaskStep; it receives true only when the server's envelope parses and
     * reports success.
     */
    public interface StepListener {
        void onFinish(boolean isSuccess);
    }


}
