/*
 * Backs a withdrawal screen whose form state is alName, alId and money. getData seeds those fields
 * from the withdrawal-page response, the screen may edit them, and addData validates and posts
 * their current values. getList loads the withdrawal log, and getZfb fetches one system-config
 * entry for a callback. Until getData has filled the fields, addData sees them empty and stops at
 * its first check.
 */
package com.dalsaza.jiangezhi.ui.activity.integralWall.vm

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.dalsaza.jiangezhi.bean.ResultString
import com.dalsaza.jiangezhi.bean.WithdrawalData
import com.dalsaza.jiangezhi.bean.WithdrawalListData
import com.dalsaza.jiangezhi.http.rxhttp.API
import com.dalsaza.jiangezhi.http.rxhttp.ResponseParser
import com.elrelin.library.base.viewmodel.BaseViewModel
import com.elrelin.library.callback.livedata.UnPeekLiveData
import com.elrelin.library.ext.showToast

import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

class WithdrawaleViewModel(app: Application):BaseViewModel(app){
    val withdrawData = UnPeekLiveData<WithdrawalData>()
    val withdrawDataList = UnPeekLiveData<WithdrawalListData>()
    /**
     * These three fields are shared between the server data written by getData and the values read
     * back by addData.
     */
    val alName = MutableLiveData<String>()
    val alId = MutableLiveData<String>()
    val money = MutableLiveData<String>()

    fun getData(){
        lifeScope(
            block = {
                val dataBean = RxHttp.get(API.withdrawalPage).toParser(object : ResponseParser<WithdrawalData>() {}).await()
                dataBean?.run {
                    withdrawData.value = this
                    alName.value = this.aliConfig.aliname
                    alId.value = this.aliConfig.aliid
                    // Inside run, this is the response, so the qualified receiver is needed to
                    // reach the view model's own money field rather than the response's money.
                    this@WithdrawaleViewModel.money.value = this.money
                }

            }
        )
    }

    fun addData(callback:() -> Unit){
        if(alName.value.isNullOrEmpty()){showToast("请输入支付宝认证姓名");return}
        if(alId.value.isNullOrEmpty()){showToast("请输入支付宝账号");return}
        if(money.value.isNullOrEmpty()){showToast("请输入金额");return}
        if((money.value?.toDoubleOrNull() ?: 0.00) <= 0.00){showToast("请输入正确的金额");return}
        lifeScope(
            block = {
                RxHttp.postForm(API.withdrawal)
                    .add("aliid",alId.value)
                    .add("aliname",alName.value)
                    .add("account",money.value)
                    .toParser(object : ResponseParser<String>() {}).await()
                callback()
            }
        )
    }

    /**
     * The parsed log replaces withdrawDataList's value as a whole.
     */
    fun getList(){
        lifeScope(
            block = {
                val listData = RxHttp.get(API.WithdrawalLog).toParser(object : ResponseParser<WithdrawalListData>() {}).await()
                withdrawDataList.value = listData
            }
        )
    }

    /**
     * The config type is fixed at 122, and back receives the parsed result once the request
     * returns.
     */
    fun getZfb(back: (ResultString) -> Unit) {
        lifeScope({
            val data = RxHttp.postForm(API.systemConfig)
                .add("type", 122)
                .toParser(object : ResponseParser<ResultString>() {}).await()
            back(data)
        })

    }

}
