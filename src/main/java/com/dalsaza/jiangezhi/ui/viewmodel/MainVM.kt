/*
 * Holds the main screen's job lists and user info as LiveData, and runs one-off server calls whose
 * results go back through callbacks. Each method starts a request inside lifeScope from
 * BaseViewModel and awaits the typed response. List and user results are written into the LiveData
 * fields for observers. Some methods also write shared state on AppApplication: USERID from the
 * user calls and homeAction from the device upload. The methods are independent, and they read
 * AppConfig.baseCity at call time.
 */
package com.dalsaza.jiangezhi.ui.viewmodel

import android.app.Application
import android.content.Context
import android.os.Build
import androidx.lifecycle.MutableLiveData
import com.dalsaza.jiangezhi.app.AppApplication
import com.dalsaza.jiangezhi.app.AppConfig
import com.dalsaza.jiangezhi.bean.JobHotList
import com.dalsaza.jiangezhi.bean.JobSignUpList
import com.dalsaza.jiangezhi.bean.ModeTags
import com.dalsaza.jiangezhi.bean.ResultString
import com.dalsaza.jiangezhi.bean.UpdateData
import com.dalsaza.jiangezhi.bean.UserInfoData
import com.dalsaza.jiangezhi.http.rxhttp.API
import com.dalsaza.jiangezhi.other.UuidUtils
import com.elrelin.library.base.viewmodel.BaseViewModel
import com.tamsiree.rxkit.RxAppTool
import com.tamsiree.rxkit.RxDeviceTool
import rxhttp.await
import rxhttp.toResponse
import rxhttp.wrapper.param.RxHttp

class MainVM(application: Application) : BaseViewModel(application) {
    //热门招聘职位
    val hostJobList = MutableLiveData<List<JobHotList>>()

    //最新职位
    val newJobList = MutableLiveData<List<JobHotList>>()

    //已报名的职位
    val jobSignUpList = MutableLiveData<List<JobSignUpList>>()

    //用户信息
    val userInfo = MutableLiveData<UserInfoData>()

    /**
     * 热门招聘
     * @param isDialog 是否显示Dialog
     */
    fun getHotJobList(isDialog: Boolean = true) {
        lifeScope({
            // Requests only the first page, capped at five entries, for the current base city, and
            // replaces the whole list on success.
            hostJobList.value =
                RxHttp.get(API.getJobHotList)
                    .add("page", 1)
                    .add("city", AppConfig.baseCity)
                    .add("size", 5)
                    .toResponse<List<JobHotList>>().await()
        }, showDialog = isDialog)
    }

    /**
     *
     * 获取已报名的职位
     * @param isDialog 是否显示Dialog
     */
    fun finJobSignUpList(isDialog: Boolean = true) {
        lifeScope({
            // Same paging as the hot list, but with ten entries per page.
            jobSignUpList.value = RxHttp.get(API.finJobSignUpList)
                .add("page", 1)
                .add("city", AppConfig.baseCity)
                .add("size", 10)
                .toResponse<List<JobSignUpList>>().await()
        }, showDialog = isDialog)
    }

    /**
     * 获取最新招聘
     * @param isDialog 是否显示Dialog
     */
    fun findJonNew(isDialog: Boolean = true) {
        lifeScope({
            // Sends only the city, so the server's default paging decides how many entries arrive.
            newJobList.value = RxHttp.get(API.findJonNew)
                .add("city", AppConfig.baseCity)
                .toResponse<List<JobHotList>>().await()
        }, showDialog = isDialog)
    }

    /**
     * 获取用户信息
     * @param isDialog 是否显示Dialog
     */
    fun findUserInfo(isDialog: Boolean = true) {
        lifeScope({
            userInfo.value = RxHttp.get(API.findUserInfo)
                .toResponse<UserInfoData>().await()
            // Runs after userInfo is set, so the global id mirrors the value just fetched. A null
            // body leaves USERID as "0".
            AppApplication.USERID = userInfo.value?.id ?: "0"
        }, showDialog = isDialog)
    }

    /**
     * 获取用户信息
     * @param callback 返回用户ID，失败时返回"0"
     */
    fun findUserInfoBack(callback: (userId: String) -> Unit) {
        lifeScope({
            val userInfo = RxHttp.get(API.findUserInfo)
                .toResponse<UserInfoData>().await()
            // On failure the error handler below reports "0" instead. Callers therefore always get
            // exactly one id, either the fetched one or "0".
            AppApplication.USERID = userInfo.id
            callback(AppApplication.USERID)
        },error = {
            callback("0")
        })
    }

    /**
     * 联系客服
     */
    fun contactCustomer(back: (ResultString) -> Unit) {
        // No error handler is passed, so back runs only when the request succeeds.
        lifeScope({
            val resultString = RxHttp.postForm(API.systemConfig)
                .add("type", 114)
                .toResponse<ResultString>().await()
            back(resultString)
        })
    }

    /**
     * 获取招聘标签
     */
    fun getModelTag(type: Int, back: (ModeTags) -> Unit) {
        lifeScope({
            // Uses the same endpoint as contactCustomer; only the caller-supplied type field
            // changes what is returned.
            val modelTag = RxHttp.postForm(API.systemConfig)
                .add("type", type).toResponse<ModeTags>().await()
            back(modelTag)
        })
    }

    /**
     * 检查版本更新
     */
    fun getAppVersion(back: (data: UpdateData) -> Unit) {
        lifeScope({
            val update = RxHttp.postForm(API.update)
                .add("channelName", "vivo_jgz")
                .toResponse<UpdateData>().await()
            back(update)
        }, {
            // On failure the caller still gets a callback, with a default-constructed UpdateData.
            back(
                UpdateData()
            )
        })
    }

    /**
     * 上传设备信息，返回动作类型，失败时返回"0"
     */
    fun initUserDevice(context: Context, callback: (String) -> Unit) {
        // Runs without a dialog. Nullable build fields fall back to "" in the string templates,
        // and imei2 is always sent empty.
        lifeScope({
            //上传设备信息
            val result = RxHttp.get(API.senddevinfo)
                .add("oaid", AppApplication.msaOAID)
                .add(
                    "imei1",
                    UuidUtils(AppApplication.instance).getDeviceUuid().toString()
                )
                .add("imei2", "")
                .add("sysver", "${Build.VERSION.RELEASE ?: ""}")
                .add("brand", "${RxDeviceTool.getBuildBrand()  ?: ""}")
                .add("model", "${RxDeviceTool.getBuildBrandModel()  ?: ""}")
                .add("nettype", "${RxDeviceTool.getNetworkType(context)}")
                .add("channelName", "vivo_jgz")
                .add("versionCode", RxAppTool.getAppVersionCode(context))
                .toResponse<String>().await()
            // Stored before the callback runs, so any code the callback triggers can already read
            // homeAction.
            AppApplication.homeAction = result
            callback(result)
        }, {
            // On failure homeAction keeps its previous value and only the callback receives "0".
            callback("0")
        }, showDialog = false)
    }


}
