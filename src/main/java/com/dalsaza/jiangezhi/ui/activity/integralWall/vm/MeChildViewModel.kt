/*
 * Holds the state for a child page: income records fetched into shareList, and a fixed list of six
 * question-category labels in menuList. getInCome turns its label into an rtype query value,
 * requests the income log and posts the returned list.
 */
package com.dalsaza.jiangezhi.ui.activity.integralWall.vm

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.dalsaza.jiangezhi.bean.DataList
import com.dalsaza.jiangezhi.bean.InCome
import com.dalsaza.jiangezhi.http.rxhttp.API
import com.dalsaza.jiangezhi.http.rxhttp.ResponseParser
import com.chad.library.adapter.base.entity.node.BaseNode
import com.elrelin.library.base.viewmodel.BaseViewModel
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

class MeChildViewModel(app: Application) : BaseViewModel(app) {
    val shareList = MutableLiveData<List<InCome>?>()
    val multiItemList = MutableLiveData<MutableList<BaseNode>>()
    val menuList = arrayListOf(
        "新手问题",
        "任务问题",
        "游戏问题",
        "金币问题",
        "提现问题",
        "账号问题"
    )


    fun getInCome(string: String) {
        // Only the exact label "收入明细" maps to rtype 0. Any other string, including an empty one,
        // maps to 1000.
        val type = if (string == "收入明细") 0 else 1000
        lifeScope({
            val result = RxHttp.get(API.incomelog1)
                .add("rtype", type)
                .toParser<DataList>(object : ResponseParser<DataList>() {})
                .await()
            shareList.value = result.list

        })
    }

    fun getQA() {

    }
}
