/*
 * Builds an OkHttpClient with a cookie store saved under the external cache directory and
 * 10-second timeouts, passes it to RxHttpPlugins, and registers a hook that adds tokens to each
 * request. The hook reads mmkv on every request, so newly saved tokens apply without running init
 * again.
 */
package com.dorlalio.xsdr.utils.rxhttp

import android.app.Application
import com.dorlalio.xsdr.utils.mmkv
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import rxhttp.RxHttpPlugins
import rxhttp.wrapper.callback.Function
import rxhttp.wrapper.cookie.CookieStore
import rxhttp.wrapper.param.Param

object RxYPHttpManager {

    fun init(context: Application?) {

        //===========第一步，RxHttp初始化===========//
        val externalCacheDir = context!!.externalCacheDir //获取缓存目录
        val file = File(externalCacheDir, "RxHttpCookie") //指定缓存子目录
        //Cookie持久化存储
        val cookieStore = CookieStore(file)
        val client = OkHttpClient.Builder()
            .cookieJar(cookieStore)
            .connectTimeout(10L,  TimeUnit.SECONDS)
            .readTimeout(10L,  TimeUnit.SECONDS)
            .writeTimeout(10L,  TimeUnit.SECONDS)
            .build()
        //===========第一步=========//
        //===========第二步，传递自定义okHttpClient进入=========//

        RxHttpPlugins.init(client) //初始化RxhttpManager
            .setDebug(false) //关闭调试日志
            .setOnParamAssembly(Function<Param<*>?, Param<*>?> {
                // 为每个请求添加token参数与请求头：任务平台用任务token，宿主应用的请求保留其登录token
                it?.add("token", if (YPAPI.isTaskApi(it.url ?: "")) mmkv?.decodeString("cpaToken", "") else mmkv?.decodeString("token", ""))
                it?.addHeader("deviceType", "android")
                // The header always carries the host token, even on task-platform requests whose
                // token parameter carries cpaToken.
                it?.addHeader("token", mmkv?.decodeString("token")?:"")
            })
    }
}
