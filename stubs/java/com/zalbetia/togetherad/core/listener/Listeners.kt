// Stand-in for TogetherAd's ad listeners (splash, interstitial, banner); every callback has an empty default.
package com.zalbetia.togetherad.core.listener

interface SplashListener {
    fun onAdDismissed(providerType: String) {}
    fun onAdFailedAll(failedMsg: String) {}
}

interface InterListener {
    fun onAdLoaded(providerType: String) {}
    fun onAdFailedAll(failedMsg: String) {}
}

interface BannerListener {
    fun onAdClose(providerType: String) {}
    fun onAdFailedAll(failedMsg: String) {}
}
