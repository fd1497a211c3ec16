/*
 * Loads the home screen data from the index endpoint into LiveData fields that the screen
 * observes, checks a switch endpoint before letting a caller continue, and reports a count for a
 * given type. Each request runs inside lifeScope, and the loading dialog is turned on or off
 * through isShowDialog. After addNum's request finishes, initHome runs again without a dialog, so
 * the sign-in state and earnings are fetched once more.
 */
package com.dalsaza.jiangezhi.ui.activity.integralWall.vm

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.dalsaza.jiangezhi.bean.Broadcast
import com.dalsaza.jiangezhi.bean.HomeData
import com.dalsaza.jiangezhi.http.rxhttp.API
import com.dalsaza.jiangezhi.http.rxhttp.ResponseParser
import com.elrelin.library.base.viewmodel.BaseViewModel
import com.elrelin.library.callback.livedata.BooleanLiveData
import com.elrelin.library.callback.livedata.IntLiveData
import com.elrelin.library.ext.showToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

class HomeViewModel(app: Application) : BaseViewModel(app) {

    //签到是否
    val isSign = IntLiveData()
    val totalearned = MutableLiveData<String>()
    val todayearned = MutableLiveData<String>()
    val userImg = MutableLiveData<String>()
    val broadcastlist = MutableLiveData<List<Broadcast>>()
    val banner = MutableLiveData<List<String?>>()
    val isShowActivity = BooleanLiveData()
    val read = BooleanLiveData()


    /**
     * isDialog defaults to true. addNum passes false so its delayed reload stays silent. If the
     * result is null, every field keeps its current value.
     */
    fun initHome(isDialog: Boolean = true) {
        lifeScope({
            val result = RxHttp.get(API.index)
                .toParser<HomeData?>(object : ResponseParser<HomeData?>() {})
                .await()
            result?.let {
                isSign.value = it.isSignIn
                totalearned.value = it.userEarn.money
                todayearned.value = it.userEarn.todayearned
                // The banner and broadcast lists are filled only while they are still null. Later
                // calls, including addNum's reload, leave them unchanged even if the server sends
                // different lists.
                if (banner.value == null) {
                    banner.value = it.bannerList
                }
                if (broadcastlist.value == null) {
                    broadcastlist.value = it.broadcastlist
                }
            }
        }, isShowDialog = isDialog)
    }

    fun toIsTask(type: Int = 3, callback: (result: String) -> Unit) {
        lifeScope({
            val result = RxHttp.get(API.ipswitch)
                .add("type", type)
                .toParser<String?>(object : ResponseParser<String?>() {})
                .await()
            result?.let {
                // Only the exact string "1" runs the callback. Any other non-null value shows a
                // toast instead. A null result does nothing.
                if (it == "1") {
                    callback.invoke(it)
                } else {
                    showToast("暂无兼职信息，请稍后再试")
                }
            }
        })

    }

    fun addNum(type: Int) {
        lifeScope({
            RxHttp.get(API.addNum)
                .add("type", type)
                .toParser<String>(object : ResponseParser<String>() {})
                .await()
            // The reload starts only after the addNum request has returned. It waits 5000 ms in a
            // child coroutine on Dispatchers.Default, then calls initHome(false), which makes its
            // own request.
            launch(Dispatchers.Default) {
                delay(5000)
                initHome(false)
            }
        }, isShowDialog = false)
    }


}
