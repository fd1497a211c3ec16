/*
 * Wraps PackageManager, AppOpsManager, UsageStatsManager and system intents, all through the
 * application context from Utils. Start calls add FLAG_ACTIVITY_NEW_TASK because they start from
 * that context rather than from an activity. Several of them return false instead of throwing when
 * the target cannot be started. The top-package lookup needs usage access, which
 * hasUsageStatsPermission checks and startSettingActivity lets the user grant.
 */
package com.yj.zbsdk.core.utils;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;

import androidx.core.content.FileProvider;

import java.io.File;

/** Installed apps, the app on top (usage stats), and the system screens that open them. */
public final class AppUtils {
    private AppUtils() {
    }

    private static Context ctx() {
        return Utils.getAppContext();
    }

    public static boolean hasAppInstalled(String packageName) {
        // A null or empty name counts as not installed without asking PackageManager.
        if (packageName == null || packageName.isEmpty()) return false;
        try {
            // Flags 0, because only existence matters; NameNotFoundException means not installed.
            ctx().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean hasUsageStatsPermission() {
        AppOpsManager ops = (AppOpsManager) ctx().getSystemService(Context.APP_OPS_SERVICE);
        // checkOpNoThrow returns a mode instead of throwing; only MODE_ALLOWED counts, so default
        // or ignored modes read as no permission.
        int mode = ops.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), ctx().getPackageName());
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    /** The package last moved to the foreground in the past hour, from the usage events. */
    public static String getGlobalTopPackageName() {
        UsageStatsManager usm = (UsageStatsManager) ctx().getSystemService(Context.USAGE_STATS_SERVICE);
        // Without the service the result is "", the same as finding no event.
        if (usm == null) return "";
        long now = System.currentTimeMillis();
        // Window of the last hour: 3600_000 ms back from now.
        UsageEvents events = usm.queryEvents(now - 3600_000, now);
        String top = "";
        // One Event object is reused and refilled for each read.
        UsageEvents.Event e = new UsageEvents.Event();
        while (events != null && events.hasNextEvent()) {
            events.getNextEvent(e);
            // Each match overwrites top, so the last foreground event in the window wins: with A
            // and then B moved to the front, B is returned; with no permission or no events, ""
            // remains.
            if (e.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) top = e.getPackageName();
        }
        return top;
    }

    public static boolean isTop(String packageName) {
        // A null name never counts as on top.
        return packageName != null && packageName.equals(getGlobalTopPackageName());
    }

    public static boolean openApp(String packageName) {
        Intent intent = ctx().getPackageManager().getLaunchIntentForPackage(packageName);
        // Null when the package is not installed or has no launcher entry.
        if (intent == null) return false;
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx().startActivity(intent);
        return true;
    }

    /** Opens the market app on its search for the keywords. */
    public static boolean openAppStoreToQuery(String marketPackage, String keywords) {
        try {
            // Uri.encode escapes the keywords, so spaces or & stay inside the q parameter.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=" + Uri.encode(keywords)));
            intent.setPackage(marketPackage);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx().startActivity(intent);
            return true;
        } catch (Exception e) {
            // When no app handles the search, the market app is launched on its own and that
            // result is returned.
            return openApp(marketPackage);
        }
    }

    public static boolean uninstallApk(String packageName) {
        try {
            // Only opens the system uninstall prompt; true means the screen was started, not that
            // the app was removed.
            Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx().startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean install(File apk) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri = Build.VERSION.SDK_INT >= 24
                    ? FileProvider.getUriForFile(ctx(), ctx().getPackageName() + ".fileprovider", apk)
                    : Uri.fromFile(apk);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            // The read grant lets the installer open the content Uri.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            ctx().startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** The usage-access settings screen. */
    public static void startSettingActivity(Activity activity) {
        try {
            activity.startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
        } catch (Exception e) {
            // Falls back to the main settings screen when nothing handles the usage-access action;
            // this second start is not guarded.
            activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
    }
}
