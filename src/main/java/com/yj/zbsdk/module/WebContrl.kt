/*
 * Exposes methods to scripts in a WebView through @JavascriptInterface. Scripts can close the host
 * activity, show toasts, read appId, userId and token from ADManager, open a task detail screen,
 * and start a QQ chat or group. The context must be an Activity, or finish throws
 * ClassCastException. The WebView calls these methods on its own background thread, not the UI
 * thread.
 */
package com.yj.zbsdk.module

import android.app.Activity
import android.content.Context
import android.webkit.JavascriptInterface
import android.webkit.WebView

import com.yj.zbsdk.SDKManager
import com.yj.zbsdk.core.manager.ADManager
import com.yj.zbsdk.core.utils.Toaster
import com.yj.zbsdk.utils.AppOpenUtils

class WebContrl(
    private val context: Context,
    internal var mWebView: WebView
) {

    companion object {
        const val key = "YOUR_SECRET_KEY"
    }

    @JavascriptInterface
    fun finish() {
        (context as Activity).finish()
    }

    @JavascriptInterface
    fun toastMessage(message: String) {
        Toaster.getInstance().toast(message)
    }

    @JavascriptInterface
    fun getMessage(s: String): String {
        return s+"world !"
    }

    @JavascriptInterface
    fun getAppId(): String {
        return ADManager.getInstance().appId.toString()
    }

    @JavascriptInterface
    fun getZBUserId(): String {
        return ADManager.getInstance().userId.toString()
    }

    @JavascriptInterface
    fun getZBToken(): String {
        return ADManager.getInstance().token
    }

    @JavascriptInterface
    fun jumpZbTaskDetail(taskId: String){
        SDKManager.get().startZBaonTaskDetailsWithUI(taskId, 0)
    }

    /**
     * type qq群=1，其他为qq聊天
     */
    @JavascriptInterface
    fun openQQ(type:Int,qq:String){
        if (type == 1){
            AppOpenUtils.openQQGroup(context,qq)
        }else{
            AppOpenUtils.openQQChat(context,qq)
        }
    }
}
