/*
 * Backs one task screen for CPA, ASO, sign and screenshot tasks. It loads task detail into cpaLv,
 * claims the task, downloads or installs apps, checks usage-access permission and time spent in
 * the app, and submits or cancels through RxHttp requests run inside httpScope. Most outcomes
 * reach the page as numeric codes posted to loadingChange.msgEvent, and some as LiveData such as
 * mKeyWords, downloadPosition and capInfoLV. The flags isASO, isSign and isScreenshot choose the
 * endpoints and branches, and the task id and appid are read from mmkv on every request. A detail
 * load has to fill cpaLv before startTask, submitClick or submitTask run, and appBackgroundTime
 * has to be updated before the time checks.
 */
package com.dorlalio.xsdr.ui.vm

import android.app.Activity
import android.app.AppOpsManager
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.CountDownTimer
import android.provider.Settings
import androidx.lifecycle.MutableLiveData
import com.lxj.xpopup.XPopup
import com.tamsiree.rxkit.RxAppTool
import com.tamsiree.rxkit.RxClipboardTool
import com.tamsiree.rxkit.RxDeviceTool
import com.tamsiree.rxkit.RxFileTool
import com.tamsiree.rxkit.RxProcessTool
import com.dorlalio.xsdr.base.YPBaseVM
import com.dorlalio.xsdr.entity.CPAInfoEntity
import com.dorlalio.xsdr.entity.CapStepsEntity
import com.dorlalio.xsdr.entity.CpaTaskInfoEntity
import com.dorlalio.xsdr.entity.StartAsoEntity
import com.dorlalio.xsdr.kt.showToast
import com.dorlalio.xsdr.state.MsgEntity
import com.dorlalio.xsdr.utils.mmkv
import com.dorlalio.xsdr.utils.rxhttp.YPAPI
import kotlinx.coroutines.Dispatchers
import java.io.File
import rxhttp.toDownload
import rxhttp.toParser
import yprxhttp.RxHttp

class YPCpaVM(application: Application) : YPBaseVM(application) {
    /**
     * Must be assigned before any method that checks installed apps, shows a dialog, copies text
     * or reads device data; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mActivity: Activity
    var isRemove = false//是否被移除
    val mTimeString = MutableLiveData<String>()//倒计时
    val mKeyWords = MutableLiveData<String>("")//打开关键字

    /**
     * Compared directly with keepsec or keepsecs from cpaLv in submitClick and submitTask, so it
     * has to use the same unit; cancelTask resets it to 0 after a successful cancel.
     */
    var appBackgroundTime = 0L//已停留时长，与要求的停留时间比较
    var nowTime = 0L
    var submitStatus = 0
    /**
     * Set when a claim reply names a different task than the stored taskId, and later sent by
     * cancelTask as the id to cancel; it stays empty until such a reply arrives.
     */
    var nowCancleTaskId = ""//当前取消的任务
    var isLoadOther = true
    /**
     * Sent unchanged as the mtype field of both full submit requests.
     */
    var mtype = 1
    /**
     * Filled from the ASO claim reply in startAsoAction and sent with every full submit, so a task
     * that never went through that path submits it empty.
     */
    var publishid = ""

    //计时器
    val mTimer: CountDownTimer by lazy { createMTimer(this) }


    /**
     * All three detail loaders write here, so whichever reply lands last is what startTask,
     * submitClick and submitTask read for the package name, required time and ids.
     */
    val cpaLv = MutableLiveData<CpaTaskInfoEntity>()//任务详情
    var isASO = false//是否是ASO
    val downloadPosition = MutableLiveData<String>()//下载的进度
    val downloading = MutableLiveData<Boolean>()//是否正在下载
    /**
     * Read by installApk as the file to install, so it has to hold the finished download path
     * before that step.
     */
    var apkPath = ""

    val capInfoLV = MutableLiveData<CPAInfoEntity>()//获取任务信息

    /**
     * 1000 * 60 * 30 = 1,800,000, the thirty minutes expressed in milliseconds.
     */
    var timeAll = 1000 * 60 * 30L//30分钟

    //拉签到任务的任务详情
    fun getSignDetail() {
        // Sends the stored taskId as csid and the stored appid; missing keys fall back to 0 and an
        // empty string, and the parsed reply replaces cpaLv.
        httpScope {
            cpaLv.value = RxHttp.get(YPAPI.cpasigndetail)
                .add("csid", mmkv?.decodeInt("taskId", 0))//taskId
                .add("appid", mmkv?.decodeString("appid", ""))//appid
                .toParser<CpaTaskInfoEntity>(toResponseParser())
                .await()
        }
    }

    //拉CPA任务的任务详情
    fun getTaskDetail() {
        // Same request shape as the sign detail, but the id goes out as cpaid to the CPA detail
        // endpoint.
        httpScope {
            cpaLv.value = RxHttp.get(YPAPI.getcpadetail)
                .add("cpaid", mmkv?.decodeInt("taskId", 0))//taskId
                .add("appid", mmkv?.decodeString("appid", ""))//appid
                .toParser<CpaTaskInfoEntity>(toResponseParser())
                .await()
        }
    }

    //拉ASO的任务详情
    fun getAsoTaskDetail() {
        // Here the id is sent as asoid; isASO is not set by this call, so the caller has to set it
        // to match.
        httpScope {
            cpaLv.value = RxHttp.get(YPAPI.getasodetail)
                .add("asoid", mmkv?.decodeInt("taskId", 0))//taskId
                .add("appid", mmkv?.decodeString("appid", ""))//appid
                .toParser<CpaTaskInfoEntity>(toResponseParser())
                .await()
        }
    }


    //拉取任务详情
    fun getTask() {
        // Makes no request; it only posts code 200 and leaves any loading to whatever observes
        // msgEvent.
        loadingChange.msgEvent.value = MsgEntity(200)
    }

    //开始任务
    fun startTask() {
        //没有使用情况访问权限时不能开始任务
        if (!isWhatOtherApp(false)) {
            // The permission check runs with false, so a missing grant only shows this toast and
            // never opens the settings page from here.
            showToast("暂无权限无法开始任务！")
            return
        }
        // The checks run in a fixed order: a sign task posts 204 without any request, and returns
        // before the screenshot and installed-app checks.
        if (isSign) {
            loadingChange.msgEvent.value = MsgEntity(204)
            return
        }
        // Screenshot tasks go straight to the CPA claim, skipping both the installed-app check and
        // the ASO path even when isASO is true.
        if (isScreenshot) {
            startCpaAction()
            return
        }
        //如果手机已经有应用了，需要先卸载了，才可以下载
        if (RxAppTool.isInstallApp(mActivity, cpaLv.value?.pkgname ?: "")) {
            // When the task package is already installed no claim is made; the confirm button
            // opens that app's details page so it can be removed, and startTask has to be called
            // again afterwards.
            XPopup.Builder(mActivity)
                .asConfirm("提示", "您手机已经存在该应用，请先卸载应用,然后重新点击“开始任务”") {
                    RxAppTool.getAppDetailsSettings(mActivity,cpaLv.value?.pkgname)
                }
                .show()
            return
        }

        if(isASO){
            startAsoAction()
        }else{
            startCpaAction()
        }

    }

    /**
     * 开始cpa任务
     */
    private fun startCpaAction() {
        // The reply is either the success text or a task id. Example: with stored taskId 12, a
        // reply of "15" stores "15" in nowCancleTaskId and posts 100, while a reply of "12" posts
        // 204, the same as a success.
        httpScope {//优先去启动上一个任务页面
            val str = RxHttp.get(YPAPI.receivecpa)
                .add("cpaid", mmkv?.decodeInt("taskId", 0))//taskId
                .toParser<String>(toResponseParser()).await()
            if (str == "领取成功") {//如果领取成功了
                loadingChange.msgEvent.value = MsgEntity(204)
            } else {
                if (str != mmkv?.decodeInt("taskId", 0).toString()) {//如果不是当前任务，就要跳转既有进行中的任务
                    nowCancleTaskId = str
                    loadingChange.msgEvent.value = MsgEntity(100)
                } else {//如果在这里领取任务的时候存在本身的任务，那直接结束这个页面，因为不存在当前有这个任务
                    loadingChange.msgEvent.value = MsgEntity(204)
                }
            }
        }
    }


    /**
     * 开始aso任务
     */
    private fun startAsoAction() {
        // First checks whether the market app named by marketpkg is installed; for market 3 this
        // result is replaced below.
        var isOpenApp = RxAppTool.isInstallApp(
            mActivity,
            cpaLv.value?.marketpkg ?: ""
        )
        // For market 3, marketpkg holds two comma-separated package names; with "p1,p2" it checks
        // p1 and checks p2 only if p1 is absent, so either one counts as installed.
        if(cpaLv.value?.market == 3) {//如果是渠道号的形式
            val a = (cpaLv.value?.marketpkg ?: "").split(",")[0]
            val b = (cpaLv.value?.marketpkg ?: "").split(",")[1]
            isOpenApp = RxAppTool.isInstallApp(
                mActivity,
                a
            )
            if(!isOpenApp) {
                isOpenApp = RxAppTool.isInstallApp(
                    mActivity,
                    b
                )
            }
        }
        // Without a market app no claim request is sent; the confirm action comes from
        // startAsoActionListener and this call ends.
        if (!isOpenApp) {
            XPopup.Builder(mActivity)
                .asConfirm("提示", "暂未安装${cpaLv.value?.getMarketName()},是否确认下载？", startAsoActionListener(this))
                .show()
            return
        }
        httpScope {//优先去启动上一个任务页面
            val str = RxHttp.get(YPAPI.receiveaso)
                .add("asoid", mmkv?.decodeInt("taskId", 0))//taskId
                .toParser<StartAsoEntity>(toResponseParser()).await()
            // publishid is stored before the id comparison, so it is kept even when the reply
            // points at another task in progress.
            publishid = str.ji
            // Matching ids copy the returned keyword into mKeyWords and the clipboard before
            // posting 204; a different aid is stored for cancelTask and 100 is posted instead.
            if (str.aid != mmkv?.decodeInt("taskId", 0).toString()) {//如果不是当前任务，就要跳转既有进行中的任务
                nowCancleTaskId = str.aid
                loadingChange.msgEvent.value = MsgEntity(100)
            } else {//如果在这里领取任务的时候存在本身的任务，那直接结束这个页面，因为不存在当前有这个任务
                mKeyWords.value = str.keyword
                RxClipboardTool.copyText(mActivity, str.keyword)
                showToast("已复制关键字，正在打开${cpaLv.value?.getMarketName()}")
                loadingChange.msgEvent.value = MsgEntity(204)
            }

        }
    }

    /**
     * 下载应用市场应用
     */
    fun downloadMarket(url: String, back: (String, Int) -> Unit) {
        // The file is named after the task package inside the disk cache directory; an existing
        // file is passed back at once with flag 0, otherwise it is downloaded and passed back with
        // flag 1.
        httpScope {
            val zipFilePath =
                (RxFileTool.getDiskCacheDir(mActivity) ?: "") + '/' + cpaLv.value?.pkgname + ".apk"
            if (RxFileTool.isFileExists(zipFilePath)) {
                back.invoke(zipFilePath, 0)
            } else {
                // Downloading into a .tmp name keeps a partial file from passing the isFileExists
                // check on a later call; progress callbacks run on the main dispatcher and are
                // ignored here.
                val path = RxHttp.get(url)
                    .toDownload("$zipFilePath.tmp", Dispatchers.Main) {
                    }
                    .await()
                // If the rename fails, the callback still gets the downloaded file, just at its
                // .tmp path.
                val done = if (File(path).renameTo(File(zipFilePath))) zipFilePath else path
                back.invoke(done, 1)
            }
        }

    }

    /**
     * 取消任务
     */
    fun cancelTask() {
        // The URL and the parameter name, asoid or cpaid, both follow isASO, while the id sent is
        // always nowCancleTaskId.
        val cancelUrl = if (isASO) {
            YPAPI.cancelaso
        } else {
            YPAPI.cancelcpa
        }
        httpScope {//取消或者结束都给服务器提交
            RxHttp.get(cancelUrl)
                .add(if (isASO) "asoid" else "cpaid", nowCancleTaskId)
                .toParser<String>(toResponseParser()).await()
            // The local keys are removed only after the server call returns, since a failing await
            // skips the rest of the block; the page then gets code 201.
            mmkv?.removeValueForKey("task|" + nowCancleTaskId)
            mmkv?.removeValueForKey("appBackgroundTime|" + nowCancleTaskId)
            appBackgroundTime = 0L;
            loadingChange.msgEvent.value = MsgEntity(201)
        }
    }

    fun cancelTaskClick() {
        // Makes no request; it only posts code 203 for the page to react to.
        loadingChange.msgEvent.value = MsgEntity(203)
    }

    fun cancelTaskClickR(back: () -> Unit) {
        if (isASO) {
            // Picks the ASO or CPA cancel block by isASO and passes the callback through
            // unchanged.
            httpScope({ cancelTaskClickRAso(back) })
        } else {
            httpScope({ cancelTaskClickRCpa(back) })
        }
    }

    fun downloadAPK(context: Context, back: (String, Int) -> Unit) {
        // The work comes from downloadApkBlock; the extra block sets downloading to false, and the
        // loading dialog is turned off for this request.
        httpScope(
            downloadApkBlock(this, context, back),
            { downloading.value = false },
            isShowDialog = false
        )
    }

    fun installApk() {
        // The progress text doubles as a finished marker: installation starts only when
        // downloadPosition holds exactly this label, and 291 is passed through as the request
        // code.
        if (downloadPosition.value == "点击安装文件") {
            RxAppTool.installApp(mActivity, apkPath, 291)
            loadingChange.msgEvent.value = MsgEntity(206)
        }
    }

    fun submitClick() {
        // Both branches read the same pkgname; an ASO task always needs the app installed, a CPA
        // task only when its type is 1, and a failed check posts 204.
        var pkgname = ""
        if (isASO) {//aso
            pkgname = cpaLv.value?.pkgname ?: ""
            if (!RxAppTool.isInstallApp(mActivity, pkgname)) {
                showToast("暂未安装应用，请根据关键词搜索并安装应用！")
                loadingChange.msgEvent.value = MsgEntity(204)
                return
            }
        } else {//cpa
            pkgname = cpaLv.value?.pkgname ?: ""
            if (!RxAppTool.isInstallApp(mActivity, pkgname)) {//如果没有安装
                if (cpaLv.value?.type == 1) {
                    showToast("暂未安装应用，请先安装应用！")
                    loadingChange.msgEvent.value = MsgEntity(204)
                    return
                }
            }
        }
        // Sign tasks measure against keepsecs and others against keepsec. Example: keepsec 60 with
        // appBackgroundTime 45 posts 207 with "15". Posting 205 means the time is met, but nothing
        // is submitted here.
        try {
            if (isSign) {
                if (appBackgroundTime < (cpaLv.value?.keepsecs ?: 0)) {//如果不超过，则提示
                    loadingChange.msgEvent.value =
                        MsgEntity(
                            207,
                            (((cpaLv.value?.keepsecs ?: 0) - appBackgroundTime).toString())
                        )
                    return
                }
            } else {
                if (appBackgroundTime < (cpaLv.value?.keepsec ?: 0)) {//如果不超过，则提示
                    loadingChange.msgEvent.value =
                        MsgEntity(
                            207,
                            (((cpaLv.value?.keepsec ?: 0) - appBackgroundTime).toString())
                        )
                    return
                }
            }

            loadingChange.msgEvent.value = MsgEntity(205)
        } catch (e: Exception) {
        }
    }

    //任务应用是否在前台
    fun isAppBackground(): Boolean {
        // Returns true only when the foreground process name equals the task package; a null or
        // empty name gives false, and so does an empty cpaLv when a name is found.
        val pkg = RxProcessTool.getForegroundProcessName(mActivity)
        return if (pkg.isNullOrEmpty()) {
            false
        } else {
            pkg == cpaLv.value?.pkgname
        }
    }

    /**
     * Screenshot mode makes startTask skip the installed-app check and submitTask skip the time
     * check.
     */
    var isScreenshot = false
    /**
     * Sign mode switches the time check to keepsecs and submission to the sign endpoint.
     */
    var isSign = false
    //检查使用情况访问权限，isWhat为true且未开启时跳转设置页
    fun isWhatOtherApp(isWhat: Boolean = false): Boolean {
        // Only API levels above 21 are checked; on older devices, when no activity handles the
        // usage-access settings intent, or when the own package is not found, the method returns
        // true.
        if (Build.VERSION.SDK_INT > 21) {
            val pm = mActivity.packageManager
            val intent = Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS)
            val list = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
            println(list)
            if (list.size > 0) {
                try {
                    val info = pm.getApplicationInfo(mActivity.packageName, 0)
                    val appOpsManager =
                        mActivity.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
                    val mode = appOpsManager.checkOpNoThrow(
                        AppOpsManager.OPSTR_GET_USAGE_STATS,
                        info.uid,
                        info.packageName
                    )
                    // With isWhat true and access not granted, the settings page is opened; the
                    // mode is then read again, and that second reading decides the return value.
                    if (mode != AppOpsManager.MODE_ALLOWED && isWhat) {
                        mActivity.startActivity(intent)
                    }
                    if (appOpsManager.checkOpNoThrow(
                            AppOpsManager.OPSTR_GET_USAGE_STATS,
                            info.uid,
                            info.packageName
                        ) != AppOpsManager.MODE_ALLOWED
                    ) {
                        return false
                    }
                } catch (e: PackageManager.NameNotFoundException) {
                }
            }
        }
        return true
    }


    //提交任务，isScreenshot 是否是截图任务
    fun submitTask(submit: List<CapStepsEntity>, back: () -> Unit) {

        // The screenshot branch submits the steps without comparing appBackgroundTime with any
        // required time.
        if (isScreenshot) {//如果是截图任务，就是普通提交
            val price = cpaLv.value?.uprice
            // The same payload goes to either endpoint, with cpaLv's id in the cpaid field for
            // both ASO and CPA.
            val submitUrl = if (isASO) YPAPI.submitaso else YPAPI.submitcpa
            httpScope {
                RxHttp.postJson(submitUrl)
                    .add("appid", mmkv?.decodeString("appid", ""))//appid
                    .add("appuid", mmkv?.decodeLong("appuid", 0L))//appuid
                    .add("cpaid", cpaLv.value?.id)//cpaid
                    .add("cpaname", cpaLv.value?.title)//cpaname
                    .add("logo", cpaLv.value?.logo)//logo
                    .add("apprate", mmkv?.decodeDouble("apprate", 0.0))//apprate
                    .add("cpaday", cpaLv.value?.lastdays ?: 0)//cpaday
                    .add("publishid", publishid)//publishid
                    .add("price", price.toString())//price
                    .add("averion", RxDeviceTool.getAndroidId(mActivity))//averion
                    .add("pmodel", RxDeviceTool.getBuildBrandModel())//pmodel
                    .add("pbrand", RxDeviceTool.getBuildBrand())//pbrand
                    .add("deviceId", mmkv?.decodeString("uuid", ""))//deviceId
                    .add("submitString", submit)//submitString
                    .add("bussman", cpaLv.value?.bussman)//bussman
                    .add("mtype", mtype)//mtype
                    .toParser<String>(toResponseParser()).await()
                // back runs only after the await returns, so a failed submit never reaches it.
                back.invoke()
            }
            return
        }

        //如果是标记提交
        if (isSign) {
            // Sign tasks check keepsecs and then send only the id as sid to the sign endpoint; the
            // submitted steps are not sent on this path.
            if (appBackgroundTime < (cpaLv.value?.keepsecs ?: 0)) {//如果不超过，则提示
                loadingChange.msgEvent.value =
                    MsgEntity(
                        207,
                        (((cpaLv.value?.keepsecs ?: 0) - appBackgroundTime).toString())
                    )
                return
            }
            httpScope {
                RxHttp.get(YPAPI.cpasignsubmit)
                    .add("sid", cpaLv.value?.id)
                    .toParser<String>(toResponseParser()).await()
                back.invoke()
            }
            return
        }

        // Plain CPA or ASO tasks must reach keepsec first. Example: keepsec 120 with
        // appBackgroundTime 30 posts 207 with "90" and returns without a request.
        if (appBackgroundTime < (cpaLv.value?.keepsec ?: 0)) {//如果不超过，则提示
            loadingChange.msgEvent.value =
                MsgEntity(
                    207,
                    (((cpaLv.value?.keepsec ?: 0) - appBackgroundTime).toString())
                )
            return
        }
        val price = cpaLv.value?.uprice
        val submitUrl = if (isASO) YPAPI.submitaso else YPAPI.submitcpa
        httpScope {
            RxHttp.postJson(submitUrl)
                .add("appid", mmkv?.decodeString("appid", ""))//appid
                .add("appuid", mmkv?.decodeLong("appuid", 0L))//appuid
                .add("cpaid", cpaLv.value?.id)//cpaid
                .add("cpaname", cpaLv.value?.title)//cpaname
                .add("logo", cpaLv.value?.logo)//logo
                .add("apprate", mmkv?.decodeDouble("apprate", 0.0))//apprate
                .add("cpaday", cpaLv.value?.lastdays ?: 0)//cpaday
                .add("publishid", publishid)//publishid
                .add("price", price.toString())//price
                .add("averion", RxDeviceTool.getAndroidId(mActivity))//averion
                .add("pmodel", RxDeviceTool.getBuildBrandModel())//pmodel
                .add("pbrand", RxDeviceTool.getBuildBrand())//pbrand
                .add("deviceId", mmkv?.decodeString("uuid", ""))//deviceId
                .add("submitString", submit)//submitString
                .add("bussman", cpaLv.value?.bussman)//bussman
                .add("mtype", mtype)//mtype
                .toParser<String>(toResponseParser()).await()
            back.invoke()
        }
    }

    //获取任务信息
    fun getTaskInfo(sid: Int) {
        httpScope {
            // The reply goes to capInfoLV rather than cpaLv, so loading it leaves the current task
            // detail untouched.
            capInfoLV.value = RxHttp.get(YPAPI.submitdetail)
                .add("sid", sid)
                .add("appid", mmkv?.decodeString("appid", ""))//appid
                .add("appuid", mmkv?.decodeLong("appuid", 0L))//appuid
                .toParser<CPAInfoEntity>(toResponseParser()).await()
        }
    }

    //申诉
    fun setAppeal(sid: Int, back: () -> Unit) {
        // All request work is built by setAppealBlock from sid and the callback.
        httpScope(setAppealBlock(sid, back))
    }

    fun copyKeywords() {
        // Only ASO tasks copy; the text is whatever startAsoAction last put in mKeyWords, which
        // starts empty.
        if (isASO) {
            RxClipboardTool.copyText(mActivity, mKeyWords.value)
            showToast("已重新复制关键字")
        }
    }

}
