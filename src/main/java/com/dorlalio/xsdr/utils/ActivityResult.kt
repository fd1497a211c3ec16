/*
 * Launches activities and hands their results to lambdas. startActivity stores each callback under
 * a random request code, in a map keyed by the launching Activity. The host must forward
 * onActivityResult to dispatch, which removes and runs the matching callback and then prunes stale
 * Activities. All state lives in this singleton.
 */
package com.dorlalio.xsdr.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import java.util.LinkedHashMap
import java.util.Random

object ActivityResult {
    /**
     * Time of the previous call, used to drop calls that come within one second of it.
     */
    private var lastTime: Long = 0

    private val container: MutableMap<Activity, MutableMap<Int, (Int, Intent?) -> (Unit)>> =
        LinkedHashMap()

    private val codeGenerator: Random = Random()

    /**
     * 启动 Activity，存储回调 并在合适的时候释放视为无效的 回调
     */
    @JvmStatic
    fun startActivity(context: Context, intent: Intent, callback: ((Int, Intent?) -> (Unit))?) {
        startActivity(context, intent, callback, null)
    }

    /**
     * 启动 Activity，存储回调 并在合适的时候释放视为无效的 回调
     */
    @JvmStatic
    fun startActivity(
        context: Context,
        intent: Intent,
        callback: ((Int, Intent?) -> (Unit))?,
        options: Bundle?
    ) {
        val now = System.currentTimeMillis()
        val lt = lastTime
        lastTime = now
        // lastTime is updated before the check, so even a dropped call restarts the window; for
        // example, calls at t, t+800 and t+1600 ms start only the first.
        if (now - lt < 1000) return

        if (context is Activity && callback != null) {
            // Codes fall in 0..65534, and dispatch ignores any code that is not stored here.
            val requestCode = codeGenerator.nextInt(0xffff)
            if (options != null && Build.VERSION.SDK_INT >= 16)
                context.startActivityForResult(intent, requestCode, options)
            else
                context.startActivityForResult(intent, requestCode)
            if (container.containsKey(context)) {
                container[context]?.put(requestCode, callback)
            } else {
                container[context] = mutableMapOf(requestCode to callback)
            }
        } else {
            // With no Activity or no callback, the intent is started plainly and options are
            // discarded.
            context.startActivity(intent)
        }
    }

    @JvmStatic
    fun dispatch(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        if (!container.containsKey(activity)) return
        val callbackMap = container[activity]
        // Removing the entry before invoking it means each callback runs at most once.
        callbackMap?.remove(requestCode)?.let {
            it.invoke(resultCode, data)
        }
        // 每次有新的 result 回来，就遍历当前 容器，移除无效的 存活组件
        releaseInvalidItems()
    }

    private fun releaseInvalidItems() {
        val iterator = container.iterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            val key = next.key
            // An Activity with no pending callbacks is also dropped; isDestroyed is checked only
            // from API 17.
            if (key.isFinishing ||
                next.value.isEmpty() ||
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                        && key.isDestroyed)
            ) {
                iterator.remove()
            }
        }
    }
}
