/*
 * Gives each install one UUID, held in a static field and saved in shared preferences. The first
 * construction reads the saved value. Failing that, it derives the UUID from ANDROID_ID, or draws
 * a random one, and saves it. Later constructions and getDeviceUuid reuse the static value.
 */
package com.dalsaza.jiangezhi.other;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * A stable id for this install: made from ANDROID_ID (or random when that is missing or the
 * well-known broken value) and kept in shared preferences.
 */
public class UuidUtils {
    private static final String PREFS_FILE = "device_id.xml";
    private static final String PREFS_DEVICE_ID = "device_id";
    private static UUID uuid;

    public UuidUtils(Context context) {
        // Double-checked locking, so only the first concurrent caller reads preferences; the
        // others see the assigned value.
        if (uuid == null) {
            synchronized (UuidUtils.class) {
                if (uuid == null) {
                    SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, 0);
                    String id = prefs.getString(PREFS_DEVICE_ID, null);
                    if (id != null) {
                        uuid = UUID.fromString(id);
                    } else {
                        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                        if (androidId != null && !"9774d56d682e549c".equals(androidId)) {
                            // Name-based UUID: the same ANDROID_ID always maps to the same UUID.
                            uuid = UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8));
                        } else {
                            uuid = UUID.randomUUID();
                        }
                        // Saving makes later runs take the stored branch, so a random id stays
                        // fixed for this install.
                        prefs.edit().putString(PREFS_DEVICE_ID, uuid.toString()).apply();
                    }
                }
            }
        }
    }

    /**
     * Returns null if no UuidUtils has been constructed yet.
     */
    public UUID getDeviceUuid() {
        return uuid;
    }
}
