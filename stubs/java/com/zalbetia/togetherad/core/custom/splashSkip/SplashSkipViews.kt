// Stand-in for TogetherAd's splash skip views: the "skip" button a splash ad would show.
package com.zalbetia.togetherad.core.custom.splashSkip

import android.content.Context
import android.view.View
import android.widget.TextView

abstract class BaseSplashSkipView {
    abstract fun onCreateSkipView(context: Context): View
}

class SplashSkipViewSimple2 : BaseSplashSkipView() {
    override fun onCreateSkipView(context: Context): View = TextView(context).apply { text = "跳过" }
}
