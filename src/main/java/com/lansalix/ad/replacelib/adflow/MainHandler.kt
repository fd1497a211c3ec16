/*
 * Gives one shared Handler bound to the main looper, so any work posted to it runs on the UI
 * thread.
 */
package com.lansalix.ad.replacelib.adflow

import android.os.Handler
import android.os.Looper

internal class MainHandler(looper: Looper) : Handler(looper) {
    companion object {
        @JvmField val mainHandler: MainHandler = MainHandler(Looper.getMainLooper())
    }
}
