/*
 * Keeps app-wide state as observable LiveData fields with no methods, so code shares it only by
 * reading, setting and observing these fields; isLogin starts at false.
 */
package com.dalsaza.jiangezhi.app

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.dalsaza.jiangezhi.bean.UserInfoX
import com.elrelin.library.base.viewmodel.BaseViewModel
import com.elrelin.library.callback.livedata.UnPeekNotNullLiveData

/**
 *       desc   : APP ViewModel
 */
class AppViewModel(app: Application) : BaseViewModel(app) {

    //是否第一次打开APP
    var isFirst: UnPeekNotNullLiveData<Boolean> = UnPeekNotNullLiveData()

    //全局使用的颜色 使用UnPeekLiveData一次性消息避免重复收到消息
    var appColor: UnPeekNotNullLiveData<Int> = UnPeekNotNullLiveData()
    //是否登录
    var isLogin: MutableLiveData<Boolean> = MutableLiveData(false)

    val isHomeAction: MutableLiveData<String> = MutableLiveData()

    /**
     * Like isHomeAction, this holds no value until one is set, so its observers are not called
     * before then.
     */
    var userInfo: MutableLiveData<UserInfoX> =  MutableLiveData()


}
