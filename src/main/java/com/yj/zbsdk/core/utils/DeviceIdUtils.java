/*
 * Returns the device's ANDROID_ID, or a name-based UUID from build properties when it is missing.
 */
package com.yj.zbsdk.core.utils;

import android.annotation.SuppressLint;
import android.provider.Settings;

import java.util.UUID;

public final class DeviceIdUtils {
    private DeviceIdUtils() {
    }

    /** The device's ANDROID_ID, else a UUID derived from the model. */
    @SuppressLint("HardwareIds")
    public static String getDeviceId() {
        String id = Settings.Secure.getString(Utils.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id == null || id.isEmpty()) {
            // A type 3 name-based UUID, so the same brand, model and serial give the same id on
            // each call.
            id = UUID.nameUUIDFromBytes((android.os.Build.BRAND + android.os.Build.MODEL + android.os.Build.SERIAL).getBytes()).toString();
        }
        return id;
    }
}
