package com.dalsaza.jiangezhi.other

import android.content.Context

/**
 * Reads the device's OAID through the MSA device-identifier service. That service is part of the
 * phone's system and is not on this host, so the answer is "not supported" with no OAID.
 */
class MiitHelper {
    fun getDeviceIds(context: Context, callback: (isSupported: Boolean, oaid: String?) -> Unit) {
        callback(false, null)
    }
}
