package com.dalsaza.jiangezhi.app

import com.dalsaza.jiangezhi.BuildConfig
import com.dalsaza.jiangezhi.other.mmkv

/**
 * Server bases. The system property "jgz.backend" (e.g. "http://127.0.0.1:8080/") points all three
 * at one replacement backend instead of the addresses in BuildConfig.
 */
object AppConfig {

    private val backend: String? = System.getProperty("jgz.backend")

    val hostUrl: String = backend?.let { it + "app/" } ?: BuildConfig.HOST_URL

    val hostZxUrl: String = backend?.let { it + "zx/" } ?: BuildConfig.HOST_ZX_URL

    val hostZxConfigUrl: String = backend?.let { it + "zxconfig/" } ?: BuildConfig.HOST_ZX_URL_CONFIG

    /** The city the user picked on the home tab (mmkv "city"), 成都 until one is picked. */
    val baseCity: String
        get() = mmkv?.decodeString("city", "")?.takeIf { it.isNotEmpty() } ?: "成都"
}
