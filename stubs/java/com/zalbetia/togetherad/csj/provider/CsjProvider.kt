// Stand-in for TogetherAd's CSJ (Pangle) provider settings: the sizes and skip view a CSJ request would use.
package com.zalbetia.togetherad.csj.provider

import com.zalbetia.togetherad.core.custom.splashSkip.BaseSplashSkipView

/**
 * These sizes and the skip view are only stored; no ad request reads them here, unlike in
 * TogetherAd.
 */
class CsjProvider {
    object Splash {
        var customSkipView: BaseSplashSkipView? = null
            private set
        var imageAcceptedWidth = 0
            private set
        var imageAcceptedHeight = 0
            private set

        fun setCustomSkipView(view: BaseSplashSkipView?) {
            customSkipView = view
        }

        fun setImageAcceptedSize(width: Int, height: Int) {
            imageAcceptedWidth = width
            imageAcceptedHeight = height
        }
    }

    object Banner {
        var expressViewAcceptedWidth = 0
            private set
        var expressViewAcceptedHeight = 0
            private set

        fun setExpressViewAcceptedSize(width: Int, height: Int) {
            expressViewAcceptedWidth = width
            expressViewAcceptedHeight = height
        }
    }
}
