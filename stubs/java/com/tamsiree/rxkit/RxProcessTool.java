// Stand-in for RxKit's RxProcessTool: the package in the foreground (needs usage access for other apps).
package com.tamsiree.rxkit;

import android.app.ActivityManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;

import java.util.List;

/**
 * Usage access is never requested here, while RxKit's tool opens the usage-access settings when
 * that access is missing.
 */
public final class RxProcessTool {

    private RxProcessTool() {
    }

    public static String getForegroundProcessName(Context context) {
        UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        if (usm != null) {
            long now = System.currentTimeMillis();
            List<UsageStats> stats = usm.queryUsageStats(UsageStatsManager.INTERVAL_BEST, now - 60 * 60 * 1000, now);
            UsageStats latest = null;
            if (stats != null) {
                for (UsageStats s : stats) {
                    if (latest == null || s.getLastTimeUsed() > latest.getLastTimeUsed()) latest = s;
                }
            }
            if (latest != null) return latest.getPackageName();
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo p : processes) {
                if (p.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) return p.processName;
            }
        }
        return null;
    }
}
