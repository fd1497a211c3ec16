// Stand-in for RxKit's RxAppTool: installed-app checks, APK install, launch, settings page, version code, root check.
package com.tamsiree.rxkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Wraps PackageManager and Intent calls. The install intent falls back to a file Uri when no
 * FileProvider is registered under the package name plus ".fileprovider".
 */
public final class RxAppTool {

    private RxAppTool() {
    }

    public static boolean isInstallApp(Context context, String packageName) {
        if (packageName == null || packageName.trim().isEmpty()) return false;
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void installApp(Activity activity, String filePath, int requestCode) {
        activity.startActivityForResult(installIntent(activity, filePath), requestCode);
    }

    public static void installApp(Context context, String filePath) {
        context.startActivity(installIntent(context, filePath).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    private static Intent installIntent(Context context, String filePath) {
        File file = new File(filePath);
        Uri uri;
        try {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } catch (RuntimeException noProvider) {
            uri = Uri.fromFile(file);
        }
        return new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    public static void launchApp(Activity activity, String packageName) {
        Intent intent = RxIntentTool.getLaunchAppIntent(activity, packageName);
        if (intent != null) activity.startActivity(intent);
    }

    public static void getAppDetailsSettings(Context context, String packageName) {
        if (packageName == null || packageName.isEmpty()) return;
        context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                .setData(Uri.parse("package:" + packageName))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @SuppressWarnings("deprecation")
    public static int getAppVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    /** True when an su binary is present in one of the usual places. */
    public static boolean isAppRoot() {
        String[] dirs = {"/system/bin/", "/system/xbin/", "/sbin/", "/system/sd/xbin/",
                "/system/bin/failsafe/", "/data/local/xbin/", "/data/local/bin/", "/data/local/"};
        for (String dir : dirs) {
            if (new File(dir + "su").exists()) return true;
        }
        return false;
    }
}
