/*
 * Guesses whether the app runs on an emulator by matching build properties against name patterns.
 * The result is true as soon as any one test matches. The checks cover the fingerprint, model,
 * manufacturer, hardware, the brand and device pair, and the product.
 */
package com.dalsaza.jiangezhi.other

import android.content.Context
import android.os.Build

/**
 * Tells an Android emulator from a phone by the build properties that emulator images carry.
 */
object SimulatorUtil {
    fun isSimulator(context: Context): Boolean {
        // The brand and device test needs both to start with "generic"; every other test stands
        // alone.
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.MANUFACTURER.contains("Genymotion")
                || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || Build.PRODUCT.startsWith("sdk")
    }
}
