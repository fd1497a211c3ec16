// Stand-in for TogetherAd's ScreenUtil and its dp extension: display size in pixels, dp to px.
package com.zalbetia.togetherad.core.utils

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue

object ScreenUtil {
    fun getDisplayMetricsWidth(context: Context): Int = context.resources.displayMetrics.widthPixels
    fun getDisplayMetricsHeight(context: Context): Int = context.resources.displayMetrics.heightPixels
}

val Number.dp: Float
    get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, toFloat(), Resources.getSystem().displayMetrics)
