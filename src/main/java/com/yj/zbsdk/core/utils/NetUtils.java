/*
 * Network checks through the application context: whether the active connection is Wi-Fi, and the
 * hardware address of the wlan0 interface as colon-separated hex.
 */
package com.yj.zbsdk.core.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.NetworkInterface;
import java.util.Collections;

public final class NetUtils {
    private NetUtils() {
    }

    public static boolean isWifi() {
        ConnectivityManager cm = (ConnectivityManager) Utils.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No service or no active network both count as not Wi-Fi.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** The MAC address of wlan0, or "" when it cannot be read. */
    public static String getMacAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Name compared ignoring case; the first wlan0 found decides the result.
                if (!"wlan0".equalsIgnoreCase(ni.getName())) continue;
                byte[] mac = ni.getHardwareAddress();
                // An interface without a readable address gives "".
                if (mac == null) return "";
                StringBuilder sb = new StringBuilder();
                // Each byte becomes two uppercase hex digits and a colon; the trailing colon is
                // removed next, so six bytes give 17 characters.
                for (byte b : mac) sb.append(String.format("%02X:", b));
                if (sb.length() > 0) sb.deleteCharAt(sb.length() - 1);
                return sb.toString();
            }
        } catch (Exception ignored) {
        }
        // Reached when there is no wlan0 or an exception occurred.
        return "";
    }
}
