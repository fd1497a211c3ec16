package com.lansalix.ad.replacelib.adflow

import android.content.Context
import android.content.res.Resources
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.Toast
import com.lansalix.ad.entrance.SpeechVoice
import com.zhy.http.okhttp.callback.StringCallback
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.IOException
import java.util.WeakHashMap

/**
 * Shared helpers of the voice-ad flow: toasts, logs, dp, per-view click times, the SDK's
 * preferences and the JSON POST calls to the voice-ad service. Results are delivered on the main
 * thread.
 */
object SpeechUtils {
    private const val TAG = "SpeechVoice"
    private val clickTimes = WeakHashMap<View, Long>()
    private val client by lazy { OkHttpClient() }

    @JvmStatic
    fun toast(msg: String?) {
        val context = SpeechVoice.context ?: return
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun dp(value: Int): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), Resources.getSystem().displayMetrics)

    @JvmStatic
    fun log(msg: String?) {
        Log.d(TAG, msg ?: "")
    }

    @JvmStatic
    fun logError(msg: String?) {
        Log.e(TAG, msg ?: "")
    }

    @JvmStatic
    fun getClickTime(view: View): Long = clickTimes[view] ?: 0L

    @JvmStatic
    fun setClickTime(view: View, time: Long) {
        clickTimes[view] = time
    }

    @JvmStatic
    fun getLastClickTime(view: View): Long = getClickTime(view)

    @JvmStatic
    fun setLastClickTime(view: View, time: Long) = setClickTime(view, time)

    /** A value of the SDK's preferences, or [def] when it is unset. */
    @JvmStatic
    operator fun get(key: String, def: Any): Any {
        val prefs = SpeechVoice.context?.getSharedPreferences("speech_voice", Context.MODE_PRIVATE) ?: return def
        return prefs.all[key] ?: def
    }

    @JvmStatic
    fun getPreference(key: String, def: Any): Any = get(key, def)

    /** Posts [json]; the callback gets the code 200 on success. */
    @JvmStatic
    fun post(url: String, json: String, callback: DataCallback?) {
        send(url, json, PlainApiCallback(callback, url))
    }

    @JvmStatic
    fun postJson(url: String, json: String, callback: DataCallback?) {
        send(url, json, ResultCallback(callback, url))
    }

    /** Posts [jsonParams]; the callback gets the body parsed into [clazz] on success. */
    @JvmStatic
    fun request(url: String, jsonParams: String, callback: DataCallback?, clazz: Class<*>) {
        send(url, jsonParams, JsonApiCallback(callback, url, jsonParams, get("speech_token", "") as String, clazz))
    }

    /** Posts [json]; the callback gets the raw body. */
    @JvmStatic
    fun requestString(url: String, json: String, callback: StringCallback) {
        send(url, json, callback)
    }

    /** The service's hosts (ApiUrls) are replaced by the backend's voice/ prefix when "jgz.backend" is set. */
    private fun send(url: String, json: String, callback: StringCallback) {
        val backend = System.getProperty("jgz.backend")
        val target = if (backend == null) url else url.replaceFirst(Regex("^https://[^/]+/"), backend + "voice/")
        val request = Request.Builder().url(target).post(json.toRequestBody("application/json; charset=utf-8".toMediaType())).build()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                MainHandler.mainHandler.post { callback.onError(call, e, 0) }
            }

            override fun onResponse(call: Call, response: Response) {
                val body = response.use { it.body?.string() ?: "" }
                MainHandler.mainHandler.post { callback.onResponse(body as Any, 0) }
            }
        })
    }
}
