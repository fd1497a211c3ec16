/*
 * Carries one-off events between screens as UnPeekLiveData fields, one per event, with no methods;
 * each field's type is the payload that the sender sets and observers receive.
 */
package com.dalsaza.jiangezhi.app

import android.app.Application
import com.elrelin.library.base.viewmodel.BaseViewModel
import com.elrelin.library.callback.livedata.UnPeekLiveData

class EventViewModel(app: Application) : BaseViewModel(app) {

    /**
     * Event 使用 [UnPeekLiveData]  处理数据倒灌
     */


    val loginOutListener = UnPeekLiveData<String>()

    val toHome = UnPeekLiveData<Boolean>()

    val toShare = UnPeekLiveData<Boolean>()

    val toMakeMoney = UnPeekLiveData<Int>()

    val onRefreshData = UnPeekLiveData<Boolean>()

    val updateTask = UnPeekLiveData<String>()

    val wxLogin = UnPeekLiveData<String>()
}
