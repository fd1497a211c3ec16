/*
 * Sets up the SDK's shared services and later opens the task list. instance must run before start:
 * it initializes MMKV, keeps the Application, and stores the app id and a device UUID. start
 * stores the user id. It opens YPTaskListActivity only when the stored appid is non-empty and
 * appuid is non-zero.
 */
package com.dorlalio.xsdr.base

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.util.Log
import com.hjq.toast.ToastUtils
import com.tamsiree.rxkit.RxTool
import com.tencent.mmkv.MMKV
import com.dorlalio.xsdr.kt.showToast
import com.dorlalio.xsdr.ui.activity.YPTaskListActivity
import com.dorlalio.xsdr.utils.UuidUtils
import com.dorlalio.xsdr.utils.mmkv
import com.dorlalio.xsdr.utils.rxhttp.RxYPHttpManager

object YPKJSDKInit {
    private const val TAG = "YPSDK"
    var mApplication: Application? = null
    /**
     * 初始化方法
     * @param application :Application
     */
    fun instance(application: Application, appid: String) {
        /**MMKV初始化*/
        MMKV.initialize(application as Context)
        mApplication = application
        /**吐司初始化*/
        ToastUtils.init(application);
        /**初始化RxTool*/
        RxTool.init(application)
            .crashProfile()
            .enabled(false)
            .apply()
        /**配置请求体*/
        RxYPHttpManager.init(application)
        /**appid*/
        mmkv?.encode("appid", appid)
        /**生成设备唯一ID*/
        val uuidUtils = UuidUtils(application)
        // Stored as a string under "uuid", so the value is replaced on each call to instance.
        mmkv?.encode("uuid", uuidUtils.deviceUuid.toString())

    }

    /**
     * 跳转到任务列表界面
     * @param appuid :Long
     */
    fun start(appuid: Long, mActivity: Activity) {
        /**设置用户ID*/
        mmkv?.encode("appuid", appuid)
        // For example, start(0L, activity) stores 0, decodeLong returns 0, and the method logs,
        // shows a toast and returns. If mmkv is null, decodeString yields null and the same path
        // is taken.
        if (mmkv?.decodeString("appid").isNullOrEmpty() || (mmkv != null && mmkv!!.decodeLong("appuid") == 0L)) {
            Log.e(TAG, "暂未初始化")
            showToast("请在初始化时传入必要参数")
            return
        } else {
            // Launched from the caller's Activity, so no new-task flag is needed.
            mActivity.startActivity(Intent(mActivity, YPTaskListActivity::class.java))
        }
    }
}
