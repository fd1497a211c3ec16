/*
 * Fetches a token and task lists from remote endpoints, publishes the lists through LiveData, and
 * checks the usage-access app-op. getToken sends identity values read from mmkv and writes the
 * returned token and rate back into it. startTask stores a conflicting task id in nowCancleTaskId,
 * and cancelTask then cancels that id and claims the new one, so cancelTask depends on an earlier
 * failed startTask. mActivity must be assigned before isWhatOtherApp runs.
 */
package com.dorlalio.xsdr.ui.activity

import android.app.Activity
import android.app.AppOpsManager
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.os.Build
import android.provider.Settings
import androidx.lifecycle.MutableLiveData
import com.tamsiree.rxkit.RxDeviceTool
import com.dorlalio.xsdr.base.YPBaseVM
import com.dorlalio.xsdr.entity.CPAListEntity
import com.dorlalio.xsdr.entity.MyTaskListEntity
import com.dorlalio.xsdr.entity.YPTokenEntity
import com.dorlalio.xsdr.utils.mmkv
import com.dorlalio.xsdr.utils.rxhttp.YPAPI
import rxhttp.toParser
import yprxhttp.RxHttp

class YPTaskListVM(application: Application) : YPBaseVM(application) {
    /**
     * The CPA, ASO and CPA-sign loaders all write here, so whichever request finishes last
     * replaces the list the others posted.
     */
    val listLV = MutableLiveData<ArrayList<CPAListEntity>>()
    val listMyLV = MutableLiveData<ArrayList<MyTaskListEntity>>()
    /**
     * Empty until startTask gets a reply that is neither the success text nor the requested id;
     * cancelTask sends this value.
     */
    var nowCancleTaskId = "";

    //发送信息的回调值
    companion object {
        /**
         * Passed to the startTask callback.
         */
        const val MSG_TASK_SUCCESS = 0x01
        const val MSG_TASK_ERROR = 0x02
    }

    /**
     * lateinit, so isWhatOtherApp throws UninitializedPropertyAccessException if it runs before
     * this is set.
     */
    lateinit var mActivity: Activity
    fun getToken(back: () -> Unit) {
        httpScope({
            val result = RxHttp.get(YPAPI.gettoken)
                .add("appid", mmkv?.decodeString("appid", ""))
                .add("mediumUid", mmkv?.decodeLong("appuid", 0))
                .add("deviceBand", RxDeviceTool.getBuildBrand())
                .add("deviceInfo", mmkv?.decodeString("uuid", ""))
                .add("oldToken", mmkv?.decodeString("cpaToken", ""))
                .toParser(GetTokenParser()).await()
            mmkv?.encode("cpaToken", result.token)
            mmkv?.encode("apprate", result.apprate)
            // Runs only after both values are stored, so back can read the new cpaToken. If await
            // throws, back is never called.
            back()
        })
    }

    fun getCpaList(isShowError: Boolean = true) {
        httpScope({
            listLV.value =
                RxHttp.get(YPAPI.getcpalist).add("appid", mmkv?.decodeString("appid", ""))
                    .toParser(CpaListParser()).await()
        }, isShowDialog = isShowError)
    }

    fun getAsoList(isShowError: Boolean = true) {
        httpScope({
            listLV.value =
                RxHttp.get(YPAPI.getasolist).add("appid", mmkv?.decodeString("appid", ""))
                    .toParser(AsoListParser()).await()
        }, isShowDialog = isShowError)
    }


    fun getCpaSignList(isShowError: Boolean = true) {
        httpScope({
            listLV.value =
                RxHttp.get(YPAPI.cpasignlist).add("appid", mmkv?.decodeString("appid", ""))
                    .add("channeluid", mmkv?.decodeLong("appuid", 0))
                    .toParser(CpaSignListParser()).await()
        }, isShowDialog = isShowError)
    }

    /**
     * 描述：查询用户的各个状态的任务
     */
    fun getSubCpaList(type: String? = "0", isShowError: Boolean = true) {
        // type is nullable and defaults to "0".
        httpScope({
            listMyLV.value =
                RxHttp.get(YPAPI.submitlist).add("appid", mmkv?.decodeString("appid", ""))
                    .add("channeluid", mmkv?.decodeLong("appuid", 0))
                    .add("type", type)
                    .toParser(SubCpaListParser()).await()
        }, isShowDialog = isShowError)
    }

    fun startTask(cpaid: Int, mCallBack: (Int) -> Unit) {
        httpScope({
            val reply = RxHttp.get(YPAPI.receivecpa).add("cpaid", cpaid).toParser(StartTaskParser()).await()
            // Success is either this exact text or a reply equal to the requested id. For example,
            // cpaid 42 with reply "42" succeeds, while reply "17" is treated as a conflicting
            // task.
            if (reply == "领取成功") {
                mCallBack(MSG_TASK_SUCCESS)
            } else {
                if (reply == cpaid.toString()) {
                    mCallBack(MSG_TASK_SUCCESS)
                } else {
                    mCallBack(MSG_TASK_ERROR)
                    // Assigned after the callback runs, so a callback that calls cancelTask right
                    // away would still send the previous id.
                    nowCancleTaskId = reply;
                }
            }
        })
    }

    fun cancelTask(cpaid: Int, mCallBack: () -> Unit) {
        httpScope({
            // Cancels the stored id, not cpaid, and then claims cpaid. If the cancel call throws,
            // the reclaim and the callback are skipped.
            RxHttp.get(YPAPI.cancelcpa).add("cpaid", nowCancleTaskId).toParser(CancelTaskParser()).await()
            RxHttp.get(YPAPI.receivecpa).add("cpaid", cpaid).toParser(ReclaimTaskParser()).await()
            mCallBack()
        })
    }

    /* 判断一个APP是否有查看系统配置权限
    * isJump 如果没有权限是否需要跳转到系统设置页面
    */
    fun isWhatOtherApp(isJump: Boolean = false): Boolean {
        var usageStatsPermission = false
        // Only API levels above 21 are checked; lower levels fall through to return true.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            //获取一个包管理器
            val packageManager: PackageManager = mActivity.packageManager
            //使用情况访问权限的设置页面
            val mIntent = Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS)
            val list: List<ResolveInfo> =
                packageManager.queryIntentActivities(mIntent, PackageManager.MATCH_DEFAULT_ONLY)
            println(list)
            // When no activity handles the usage-access settings intent, the method returns true.
            if (list.size > 0) {
                try {
                    //通过包名找到有关包的信息（传入0，无含义）
                    val info = packageManager.getApplicationInfo(mActivity.packageName, 0)
                    val appOps =
                        mActivity.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
                    // With isJump set, the settings page opens only when the op is not
                    // MODE_ALLOWED.
                    if (appOps.checkOpNoThrow(
                            AppOpsManager.OPSTR_GET_USAGE_STATS,
                            info.uid,
                            info.packageName
                        ) != AppOpsManager.MODE_ALLOWED && isJump
                    ) {
                        mActivity.startActivity(mIntent)
                    }
                    // This check runs right after startActivity returns, so a choice the user
                    // makes on the opened page is not reflected here.
                    usageStatsPermission =
                        appOps.checkOpNoThrow(
                            AppOpsManager.OPSTR_GET_USAGE_STATS,
                            info.uid,
                            info.packageName
                        ) == AppOpsManager.MODE_ALLOWED
                    return usageStatsPermission

                } catch (e: PackageManager.NameNotFoundException) {
                    //若无名为context包名的应用程序，则抛出异常
                }

            } else {
                //若该设备不存在可查看配置信息的活动
            }
        }
        // Reached on old API levels, when no settings activity exists, or when
        // NameNotFoundException is swallowed. All of these report true.
        return true
    }
}
