/*
 * Configures RxHttp once at startup with an OkHttp client that keeps cookies in a file under the
 * external cache directory and uses 10-second connect, read and write timeouts. A hook on every
 * request adds auth data: requests to the partner host get only the cpaToken parameter, and all
 * others get the stored token as both parameter and header, plus a deviceType header.
 */
package com.dalsaza.jiangezhi.http.rxhttp

import android.app.Application
import com.dalsaza.jiangezhi.other.getMmkv
import rxhttp.RxHttpPlugins
import rxhttp.wrapper.callback.Function
import rxhttp.wrapper.cookie.CookieStore
import rxhttp.wrapper.param.Param
import okhttp3.OkHttpClient
import java.io.File
import java.util.concurrent.TimeUnit

object RxHttpManager {

    fun init(context: Application?) {
        // context must be non-null; the !! throws otherwise.
        val mCookieFile = File(context!!.externalCacheDir, "RxHttpCookie")
        val okHttpClient = OkHttpClient.Builder()
            .cookieJar(CookieStore(mCookieFile))
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .build()


        RxHttpPlugins.init(okHttpClient)
            //为每个请求添加 token 及公共请求头
            .setOnParamAssembly(object : Function<Param<*>?, Param<*>?> {
                override fun apply(param: Param<*>?): Param<*>? {
                    if (param != null){
                        val url = param.url
                        if (url != null){
                            if (url.contains("api.partner-service.example")){
                                return param.add("token",getMmkv()?.decodeString("cpaToken",""))
                            }
                        }
                    }
                    param?.add("token",getMmkv()?.decodeString("token",""))
                    param?.addHeader("deviceType","android")
                    // The header falls back to an empty string when no token is stored.
                    param?.addHeader("token",getMmkv()?.decodeString("token")?:"")
                    return param
                }
            })
            .setDebug(false)
    }
}
