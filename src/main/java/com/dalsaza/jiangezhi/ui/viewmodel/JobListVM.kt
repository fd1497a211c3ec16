/*
 * Loads job lists for the current city from the server and publishes each result through the
 * single jobList LiveData that the screen observes. Callers set the filter fields first and then
 * call getData with a numeric list kind, which picks one of eight request methods. Every list
 * request sends page, city and a fixed size of 20, and its response replaces jobList's value. Two
 * further methods send device details and fetch the user's id, store each result in an
 * AppApplication static field and then hand it to a callback.
 */
package com.dalsaza.jiangezhi.ui.viewmodel

import android.app.Application
import android.content.Context
import android.os.Build
import androidx.lifecycle.MutableLiveData
import com.dalsaza.jiangezhi.app.AppApplication
import com.dalsaza.jiangezhi.app.AppConfig
import com.dalsaza.jiangezhi.bean.JobHotList
import com.dalsaza.jiangezhi.bean.UserInfoData
import com.dalsaza.jiangezhi.http.rxhttp.API
import com.dalsaza.jiangezhi.other.UuidUtils
import com.elrelin.library.base.viewmodel.BaseViewModel
import com.tamsiree.rxkit.RxAppTool
import com.tamsiree.rxkit.RxDeviceTool
import rxhttp.toResponse
import rxhttp.wrapper.param.RxHttp

class JobListVM(application: Application) : BaseViewModel(application) {
    /**
     * Each successful request overwrites the whole list rather than appending to it, so any
     * joining of pages is left to the observer.
     */
    val jobList = MutableLiveData<List<JobHotList>>()

    /**
     * Sent under the key "jobType" by the work-type, tags, collection and signed-up lists, while
     * jobListType is sent as "type" by the hot, new and sign-up-time lists.
     */
    var jobType = ""//工种
    /**
     * Sent with every request, and no method here changes it, so a caller must set it before
     * getData to load a different page.
     */
    var page = 1
    /**
     * searchJob takes its keywords as a parameter, so no method shown reads this field.
     */
    var keywords = ""
    var jobListType = ""


    //首页的热门岗位
    fun getHotList(isDialog: Boolean = true) = lifeScope({
        // With page 1 and jobListType "2", the query is page=1, city=AppConfig.baseCity, size=20,
        // type=2.
        RxHttp.get(API.getJobHotList)
            .add("page", page)
            .add("city", AppConfig.baseCity)
            .add("size", 20)
            .add("type", jobListType)
            .toResponse<List<JobHotList>>()
            .await()
            .let {
                jobList.value = it
            }

    }, isDialog = isDialog)

    //首页的最新岗位
    private fun getNewList(isDialog: Boolean = true) = lifeScope({
        RxHttp.get(API.findJobNewList)
            .add("page", page)
            .add("city", AppConfig.baseCity)
            .add("size", 20)
            .add("type", jobListType)
            .toResponse<List<JobHotList>>()
            .await()
            .let {
                jobList.value = it
            }

    }, isDialog = isDialog)

    //首页的报名时间
    private fun getSingUpJob(isDialog: Boolean = true) = lifeScope({
        RxHttp.get(API.finJobSignUpList)
            .add("page", page)
            .add("city", AppConfig.baseCity)
            .add("size", 20)
            .add("type", jobListType)
            .toResponse<List<JobHotList>>()
            .await()
            .let {
                jobList.value = it
            }

    }, isDialog = isDialog)

    //首页的工种岗位
    private fun getTypeJob(isDialog: Boolean = true) = lifeScope({
        // From here on the filter is jobType under the key "jobType", so jobListType has no effect
        // on these four lists.
        RxHttp.get(API.findJobTpe)
            .add("page", page)
            .add("city", AppConfig.baseCity)
            .add("size", 20)
            .add("jobType", jobType)
            .toResponse<List<JobHotList>>()
            .await()
            .let {
                jobList.value = it
            }

    }, isDialog = isDialog)

    //全部福利下的岗位
    private fun getTagsJob(isDialog: Boolean = true) = lifeScope({
        RxHttp.get(API.findJobTags)
            .add("page", page)
            .add("city", AppConfig.baseCity)
            .add("size", 20)
            .add("jobType", jobType)
            .toResponse<List<JobHotList>>()
            .await()
            .let {
                jobList.value = it
            }

    }, isDialog = isDialog)

    private fun getCollectionJob(isDialog: Boolean = true) = lifeScope({
        RxHttp.get(API.findCollectionList)
            .add("page", page)
            .add("city", AppConfig.baseCity)
            .add("size", 20)
            .add("jobType", jobType)
            .toResponse<List<JobHotList>>()
            .await()
            .let {
                jobList.value = it
            }

    }, isDialog = isDialog)

    //已报名、简历投递过、面试过
    private fun findJobSignList(isDialog: Boolean = true) = lifeScope({
        RxHttp.get(API.findJobSignList)
            .add("page", page)
            .add("city", AppConfig.baseCity)
            .add("size", 20)
            .add("jobType", jobType)
            .toResponse<List<JobHotList>>()
            .await()
            .let {
                jobList.value = it
            }

    }, isDialog = isDialog)

    //搜索岗位
    fun searchJob(keywords: String, isDialog: Boolean = true) = lifeScope({
        // This is the only request sent as a POST form; the others are GET queries.
        RxHttp.postForm(API.searchJob)
            .add("page", page)
            .add("city", AppConfig.baseCity)
            .add("size", 20)
            .add("keywords", keywords)
            .toResponse<List<JobHotList>>()
            .await()
            .let {
                jobList.value = it
            }

    }, isDialog = isDialog)

    /**
     * getData(4) runs getTypeJob with the current jobType. A type outside 1 to 8 matches no
     * branch, so nothing is sent and jobList keeps its old value.
     */
    fun getData(type: Int, isDialog: Boolean = true) {
        when (type) {
            1 -> {
                getHotList(isDialog)
            }
            2 -> {
                getNewList(isDialog)
            }
            3 -> {
                getSingUpJob(isDialog)
            }
            4 -> {
                getTypeJob(isDialog)
            }
            5 -> {
                getCollectionJob(isDialog)
            }
            6 -> {
                findJobSignList(isDialog)
            }
            7 -> {
                // Kind 7 searches with an empty keyword string, not the keywords field.
                searchJob("",isDialog)
            }
            8->{
                getTagsJob(isDialog)
            }
        }
    }

    //设备信息采集
    fun initUserDevice(context: Context, callback: (String) -> Unit) {
        // Runs with isDialog false, unlike the list loaders, which default to true.
        lifeScope({

            RxHttp.get(API.senddevinfo)
                .add("oaid", AppApplication.msaOAID)
                .add("imei1", UuidUtils(AppApplication.instance).getDeviceUuid().toString())
                .add("imei2", "")
                .add("sysver", Build.VERSION.RELEASE ?: "")
                .add("brand", RxDeviceTool.getBuildBrand() ?: "")
                .add("model", RxDeviceTool.getBuildBrandModel() ?: "")
                .add("nettype", RxDeviceTool.getNetworkType(context).toString())
                .add("channelName", "vivo_jgz")
                .add("versionCode", RxAppTool.getAppVersionCode(context))
                .toResponse<String>()
                .await()
                .run {
                    // The response is stored before the callback runs, so code inside the callback
                    // can already read AppApplication.homeAction.
                    AppApplication.homeAction = this
                    callback(this)
                }
        }, {
            // The callback receives "0" in place of a server response.
            callback("0")

        }, isDialog = false)
    }

    //获取用户信息
    fun findUserInfoBack(callback: (String) -> Unit) {
        lifeScope({

            RxHttp.get(API.findUserInfo)
                .toResponse<UserInfoData>()
                .await()
                .run {
                    // The id is saved globally first, and the callback then receives that same
                    // stored value.
                    AppApplication.USERID=this.id
                    callback(AppApplication.USERID)
                }
        }, {
            // As in initUserDevice, "0" stands in for the user id.
            callback("0")

        })
    }
}
