// Stand-in for TogetherAd's ad helpers. Ad services are not rebuilt: this one has no ad to give, so a
// splash or banner request reports onAdFailedAll at once (on the main thread), and an interstitial never loads.
package com.zalbetia.togetherad.core.helper

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import com.zalbetia.togetherad.core.listener.BannerListener
import com.zalbetia.togetherad.core.listener.InterListener
import com.zalbetia.togetherad.core.listener.SplashListener

internal const val NO_AD = "no ad available"

internal fun post(action: () -> Unit) {
    Handler(Looper.getMainLooper()).post(action)
}

object AdHelperSplash {
    fun show(activity: Activity, alias: String, ratioMap: Map<String, Int>?, container: ViewGroup, listener: SplashListener?) {
        post { listener?.onAdFailedAll(NO_AD) }
    }
}

class AdHelperInter(
    private val activity: Activity,
    private val alias: String,
    private val ratioMap: Map<String, Int>?,
    private var listener: InterListener?
) {
    fun load() {
        post { listener?.onAdFailedAll(NO_AD) }
    }

    /** Nothing was loaded, so there is nothing to show. */
    fun show() {}

    fun destroy() {
        listener = null
    }
}

object AdHelperBanner {
    fun show(activity: Activity, alias: String, ratioMap: Map<String, Int>?, container: ViewGroup, listener: BannerListener?) {
        post { listener?.onAdFailedAll(NO_AD) }
    }

    fun destroy() {}
}
