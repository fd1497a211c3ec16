/*
 * Runs suspend work in a scope tied to the ViewModel's lifecycle and reports loading state to the
 * UI through events. httpScope calls the caller's start callback, then fires showDialog if
 * isShowDialog is set. On failure it calls error, prints the trace and shows the throwable. The
 * last lambda fires dismissDialog and then complete. The UI watches the events in loadingChange.
 */
package com.dorlalio.xsdr.base

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.rxLifeScope
import com.dorlalio.xsdr.kt.show
import com.dorlalio.xsdr.state.MsgEntity
import com.dorlalio.xsdr.state.SingleEvent
import kotlinx.coroutines.CoroutineScope

/**
 * VM基类
 */
open class YPBaseVM(application: Application) : AndroidViewModel(application),
    LifecycleObserver {

    /**
     * Created on first access, so observers and httpScope share one UiLoadingChange per ViewModel.
     */
    val loadingChange: UiLoadingChange by lazy { UiLoadingChange() }

    /**
     * 网络请求并且支持生命周期
     * @param block 耗时操作
     * @param error 失败回调
     * @param start 开始回调
     * @param complete 完成回调
     * @param isShowDialog 是否显示加载框
     */
    fun httpScope(
        block: suspend CoroutineScope.() -> Unit,
        error: (Throwable) -> Unit = {},
        start: () -> Unit = {},
        complete: () -> Unit = {},
        isShowDialog: Boolean = true
    ) {
        rxLifeScope.launch({
            return@launch block()
        }, {
            error(it)
            it.printStackTrace()
            it.show()
        }, {
            start()
            if (isShowDialog) loadingChange.showDialog.call()
        }) {
            // Fires even when isShowDialog is false, so observers may get a dismiss with no
            // matching show.
            loadingChange.dismissDialog.call()
            complete.invoke()
        }
    }

    /** 网络请求（尾随 lambda 形式），显示加载框 */
    fun httpScope(block: suspend CoroutineScope.() -> Unit) = httpScope(block, isShowDialog = true)

    /**
     * Inner, so each instance belongs to one ViewModel, and its events are created lazily on first
     * use.
     */
    inner class UiLoadingChange {
        //显示加载框
        val showDialog by lazy { SingleEvent<String?>() }

        //隐藏加载框
        val dismissDialog by lazy { SingleEvent<Void?>() }
        val toastEvent by lazy { SingleEvent<String>() }
        val msgEvent by lazy { MutableLiveData<MsgEntity>() }
    }

}
