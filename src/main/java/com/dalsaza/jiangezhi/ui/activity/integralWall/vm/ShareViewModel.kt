/*
 * Loads invite-reward data into observable fields and submits an invite code, with both requests
 * run through the base class's lifeScope. initData fills the code, the code image, the invite
 * value and the task list from one GET response. inviteRewards sends the entered code, then calls
 * initData(false) so the fields are refreshed without a loading view, and then shows a success
 * toast.
 */
package com.dalsaza.jiangezhi.ui.activity.integralWall.vm

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.dalsaza.jiangezhi.bean.TaskData
import com.dalsaza.jiangezhi.bean.TaskItem
import com.dalsaza.jiangezhi.http.rxhttp.API
import com.dalsaza.jiangezhi.http.rxhttp.ResponseParser
import com.elrelin.library.base.viewmodel.BaseViewModel
import com.elrelin.library.callback.livedata.StringLiveData
import com.elrelin.library.ext.showToast

import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

class ShareViewModel(app: Application):BaseViewModel(app) {
    val code = StringLiveData()
    val codeimg = StringLiveData()
    val invitecode = MutableLiveData<Int>()
    val shareList = MutableLiveData<List<TaskItem>>()

    /**
     * isDialog becomes showLoadingView, so a direct load shows the loading view by default while
     * the refresh after an invite passes false.
     */
    fun initData(isDialog:Boolean=true){
        // code is a StringLiveData, so the response's code is stored as its toString text, whereas
        // invitecode keeps its Int.
        lifeScope(
            block = {
                val taskData = RxHttp.get(API.inviteRewardsLog)
                    .add("channelName","")
                    .toParser(object : ResponseParser<TaskData>() {}).await()
                code.value = taskData.code.toString()
                codeimg.value = taskData.codeimg
                shareList.value = taskData.list
                invitecode.value =taskData.invitecode
            },
            showLoadingView = isDialog
        )
    }

    /**
     * The reload and the toast sit after await in the same block, so they run only once the invite
     * request has returned a parsed result.
     */
    fun inviteRewards(inviteCode:String){
        lifeScope(
            block = {
                RxHttp.get(API.inviteRewards)
                    .add("inviteCode",inviteCode)
                    .toParser(object : ResponseParser<String>() {}).await()
                initData(false)
                showToast("邀请码填写成功！")
            }
        )
    }

}
