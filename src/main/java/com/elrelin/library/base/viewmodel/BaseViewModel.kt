package com.elrelin.library.base.viewmodel

import android.app.Activity
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.viewModelScope
import com.elrelin.library.callback.livedata.UnPeekLiveData
import com.elrelin.library.state.Message
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * ViewModel 基类: 页面事件 (loadingChange) 与协程请求 (lifeScope)
 */
open class BaseViewModel(application: Application) : AndroidViewModel(application), LifecycleObserver {

    /** Set by BaseVmActivity after the view model is created. */
    var mActivity: Activity? = null

    val loadingChange: UiLoadingChange by lazy { UiLoadingChange() }

    inner class UiLoadingChange {
        val showDialog = UnPeekLiveData<String>()
        val dismissDialog = UnPeekLiveData<Boolean>()
        val msgEvent = UnPeekLiveData<Message>()
        val toastEvent = UnPeekLiveData<String>()
    }

    /**
     * Runs block on the main thread in this view model's scope, so callbacks may touch views and
     * LiveData even when called from a background coroutine. The loading dialog shows unless one of
     * the dialog flags (callers name it differently) is false. A failure goes to error, or without
     * one the message is toasted.
     */
    fun lifeScope(
        block: suspend CoroutineScope.() -> Unit,
        error: ((Throwable) -> Unit)? = null,
        showDialog: Boolean = true,
        isDialog: Boolean = true,
        isShowDialog: Boolean = true,
        showLoadingView: Boolean = true
    ): Job {
        val dialog = showDialog && isDialog && isShowDialog && showLoadingView
        return viewModelScope.launch(Dispatchers.Main) {
            if (dialog) loadingChange.showDialog.value = "请求网络中..."
            try {
                block()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                if (error != null) error(e) else loadingChange.toastEvent.value = e.message ?: e.toString()
            } finally {
                if (dialog) loadingChange.dismissDialog.value = false
            }
        }
    }

    /** Trailing-lambda form: lifeScope { ... } */
    fun lifeScope(block: suspend CoroutineScope.() -> Unit): Job = lifeScope(block, null)
}
