package com.dalsaza.jiangezhi.ad

/**
 * Ad provider ratios for TogetherAd: provider type to weight.
 */
object AdUtils {

    val ratioMapBanner: LinkedHashMap<String, Int> = linkedMapOf("csj" to 1)

    fun getRatioMapBannerNew(): LinkedHashMap<String, Int> = linkedMapOf("csj" to 1)
}
