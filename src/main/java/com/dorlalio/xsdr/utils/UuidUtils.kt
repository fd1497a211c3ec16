package com.dorlalio.xsdr.utils

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import java.util.UUID

/**
 * A device id that stays the same across starts: taken from ANDROID_ID when there is one, else random,
 * and kept in the app's preferences.
 */
class UuidUtils(context: Context) {
    val deviceUuid: UUID

    init {
        val prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE)
        val saved = prefs.getString(PREFS_DEVICE_ID, null)
        deviceUuid = if (saved != null) {
            UUID.fromString(saved)
        } else {
            @SuppressLint("HardwareIds")
            val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            val uuid = if (!androidId.isNullOrEmpty()) UUID.nameUUIDFromBytes(androidId.toByteArray(Charsets.UTF_8))
            else UUID.randomUUID()
            prefs.edit().putString(PREFS_DEVICE_ID, uuid.toString()).apply()
            uuid
        }
    }

    companion object {
        private const val PREFS_FILE = "yp_device_id"
        private const val PREFS_DEVICE_ID = "device_id"
    }
}
