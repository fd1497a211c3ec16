/*
 * Reads device facts from the Android framework and /proc and turns them into values the SDK uses:
 * screen metrics and unit conversions, SIM, battery and charging state, CPU name, manufacturer
 * checks and a JSON summary of the device. Every method is static, and the only state is the fixed
 * package lists. Most methods take their Context from ActivityStackManager, while the
 * display-metric helpers read from the current activity instead. getDeviceInfo gathers several
 * probes, including getCPUInfo, into one JSON string, and hasSysApps chooses a package list
 * through the manufacturer checks. Most probes catch their own exceptions and fall back to a fixed
 * value rather than throwing.
 */
package com.yj.zbsdk.core.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

import com.yj.zbsdk.core.manager.ActivityStackManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceUtils {

    /**
     * 检测是否已存在为配置白名单的系统应用
     */
    private static String[] xiaomiApps = { "com.xiaomi.market", "com.miui.securitycenter", "com.xiaomi.gamecenter" };
    /**
     * Package lists for hasSysApps, one per manufacturer; a device passes its list only when every
     * package in it is installed.
     */
    private static String[] vivoApps = { "com.bbk.appstore" };
    private static String[] oppoApps = { "com.oppo.market" };
    private static String[] huaweiApps = { "com.huawei.appmarket" };


    /**
     * 判断设备是否安装有SIM卡
     */
    public static boolean hasSimCard() {
        // Starts true, so only a state reading as absent or unknown gives false; if the telephony
        // service or its call throws, the method still reports a SIM present.
        boolean result = true;
        try {
            Context context = ActivityStackManager.getApplicationContext();
            TelephonyManager mgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            int simState = mgr.getSimState();
            if (simState == TelephonyManager.SIM_STATE_ABSENT || simState == TelephonyManager.SIM_STATE_UNKNOWN) {
                result = false; // 没有SIM卡
            }
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * Metrics come from the window manager of currentActivity(), so these helpers depend on it
     * returning an activity, unlike dp2px and px2dp, which read the application resources.
     */
    public static DisplayMetrics getDisplayMetrics() {
        Activity context = ActivityManager.getInstance().currentActivity();
        WindowManager wm = context.getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics;
    }

    public static int getScreenHeight(){
        return getDisplayMetrics().heightPixels;
    }


    public static int getScreenWidth(){
        return getDisplayMetrics().widthPixels;
    }

    /**
     * apply the unit to the value. Unknown units give 0.
     */
    public static float applyDimension(final int unit, final float value, final DisplayMetrics metrics) {
        // Pt, in and mm scale by xdpi, the horizontal dots per inch: 10 pt at xdpi 320 gives 10 *
        // 320 / 72 ≈ 44.4 px, and 25.4 mm at the same xdpi gives 320 px.
        float result = 0;

        switch (unit) {
            case TypedValue.COMPLEX_UNIT_PX:
                result = value;
                break;
            case TypedValue.COMPLEX_UNIT_DIP:
                result = value * metrics.density;
                break;
            case TypedValue.COMPLEX_UNIT_SP:
                result = value * metrics.scaledDensity;
                break;
            case TypedValue.COMPLEX_UNIT_PT:
                result = value * metrics.xdpi * (1.0f / 72);
                break;
            case TypedValue.COMPLEX_UNIT_IN:
                result = value * metrics.xdpi;
                break;
            case TypedValue.COMPLEX_UNIT_MM:
                result = value * metrics.xdpi * (1.0f / 25.4f);
                break;
            default:
                break;
        }

        return result;
    }

    /**
     * Divides the pixels by density: 300 at density 3.0 gives (int)(100 + 0.5) = 100. The +0.5
     * before the cast rounds halves up for non-negative input.
     */
    public static int px2dp(float px){
        float scale = ActivityStackManager.getApplicationContext().getResources().getDisplayMetrics().density;
        return (int) (px / scale + 0.5f);
    }

    /**
     * Rounds the same way as px2dp but in the other direction: 10 dp at density 2.75 gives
     * (int)(27.5 + 0.5) = 28.
     */
    public static int dp2px(float dp){
        float scale = ActivityStackManager.getApplicationContext().getResources().getDisplayMetrics().density;
        int pxValue = (int) (dp * scale + 0.5f);
        return pxValue;
    }



    /**
     * Unlike dp2px, the +0.5 is added but nothing is truncated, so 10 dp at density 2.0 returns
     * 20.5 rather than 20.
     */
    public static float dip2px(float dpValue) {
        final float scale = ActivityStackManager.getApplicationContext().getResources().getDisplayMetrics().density;
        return dpValue * scale + 0.5f;
    }

    /**
     * Divides by the current activity's density with no rounding: 300 px at density 3.0 gives
     * 100.0.
     */
    public static float px2dip(float pxValue) {
        return pxValue / getDisplayMetrics().density;
    }

    /**
     * Goes through the SP branch of applyDimension, so the result is value times scaledDensity,
     * which follows the user's font scale as well as screen density.
     */
    public static float sp2px(float spValue) {
        return applyDimension(TypedValue.COMPLEX_UNIT_SP,spValue, getDisplayMetrics());
    }

    /**
     * Inverse of sp2px with no rounding: 42 px at scaledDensity 3.0 gives 14.0.
     */
    public static float px2sp(float pxValue) {
        return pxValue / getDisplayMetrics().scaledDensity;
    }






    /**
     * 获取CPU信息
     */
    public static String getCPUInfo() {
        // Tries a direct read of /proc/cpuinfo first and calls readCpuInfo only when that read
        // leaves the buffer empty.
        StringBuffer sb = new StringBuffer();
        if (new File("/proc/cpuinfo").exists()) {
            BufferedReader br = null;
            try {
                br = new BufferedReader(new FileReader(new File("/proc/cpuinfo")));
                String line;
                while ((line = br.readLine()) != null) {
                    // The match is case-sensitive, and the loop stops at the first matching line
                    // even when its value is empty, which then sends the method to the fallback.
                    if (line.contains("Processor")) {
                        int index = line.indexOf(":");
                        // Keeps the text after the first colon only when the colon isn't the last
                        // character, so "Processor : ARMv7" gives "ARMv7".
                        if (index >= 0 && index < line.length() - 1) {
                            sb.append(line.substring(index + 1).trim());
                        }
                        break;
                    }
                }
            } catch (IOException e) {
            } finally {
                IOUtils.closeQuietly(br);
            }
        }
        String cpuInfo = sb.toString();
        // The fallback returns the whole file, lowercased and with line breaks dropped, so callers
        // get either a short name or the full joined text.
        if (TextUtils.isEmpty(cpuInfo)) {
            cpuInfo = readCpuInfo();
        }
        return cpuInfo;
    }


    /**
     * 使用ProcessBuilder执行命令并获取结果
     */
    private static String readCpuInfo() {
        // Runs cat on the same file as a separate process and reads its output to end of stream;
        // lines are joined without separators and lowercased, and any failure gives an empty
        // string.
        BufferedReader bufferedReader = null;
        try {
            String[] cmds = { "/system/bin/cat", "/proc/cpuinfo" };
            ProcessBuilder pb = new ProcessBuilder(cmds);
            Process process = pb.start();
            StringBuffer sb = new StringBuffer();
            String readLine;
            bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream(), "utf-8"));
            while ((readLine = bufferedReader.readLine()) != null) {
                sb.append(readLine);
            }
            return sb.toString().toLowerCase();
        } catch (Exception e) {
        } finally {
            IOUtils.closeQuietly(bufferedReader);
        }
        return "";
    }

    /**
     * 获取当前设备信息
     */
    public static String getDeviceInfo() {
        // Builds one flat JSON object; a failed package lookup drops only the three app keys, but
        // a JSONException from a later put stops the filling early, and the keys added so far are
        // still returned.
        Context context = ActivityStackManager.getApplicationContext();

        JSONObject json = new JSONObject();
        try {
        String packageName = context.getApplicationContext().getPackageName();
        json.put("package_name", packageName);
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(packageName, 0);
            json.put("app_version", pi.versionName);
            json.put("version_code", pi.versionCode);
        } catch (Exception ignore) {
        }
        // 分辨率信息
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // Width and height of the default display joined with an asterisk, as in "1080*2340".
        json.put("resolution", display.getWidth() + "*" + display.getHeight());
        // 设备信息
        json.put("device_model", Build.MODEL);
        json.put("device_manufacturer", Build.MANUFACTURER);
        json.put("os_version", Build.VERSION.RELEASE);
        json.put("device_name", Build.DEVICE);
        json.put("device_brand", Build.BRAND);
        json.put("device_board", Build.BOARD);
        json.put("device_manuid", Build.FINGERPRINT);
        // CPU信息
        json.put("cpu", getCPUInfo());
        // 操作系统信息
        json.put("os", "Android");
        json.put("sdk_type", "Android");
        json.put("device_id", DeviceIdUtils.getDeviceId());

        /** 时区，+0800 = 8 */
        long timeZone = TimeZone.getDefault().getRawOffset();

        try {
            // The raw offset ignores daylight saving, and the conversion truncates toward zero:
            // +0530 is 19,800,000 ms, which gives 5.
            timeZone = TimeUnit.HOURS.convert(timeZone, TimeUnit.MILLISECONDS);
        } catch (NoSuchFieldError e) {
            // TimeUnit.HOURS 不可用时手动换算
            timeZone = timeZone / 1000 / 60 / 60;
        }

        json.put("time_zone", timeZone);
        } catch (JSONException ignore) {
        }

        return json.toString();
    }


    /**
     判断设备是否充电（USB、交流电或无线充电）
     */
    public static boolean isCharging() {
        boolean result = false;
        try {
            IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            Context context = ActivityStackManager.getApplicationContext();
            // Registering a null receiver for the sticky battery broadcast returns its last intent
            // without keeping a registration; a null intent throws at the next line and the method
            // returns false.
            Intent batteryStatus = context.registerReceiver(null, filter);
            // -1 when the extra is absent, which matches none of the plug constants, so it counts
            // as not charging.
            int pluggedState = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
            boolean isUsbCharge = pluggedState == BatteryManager.BATTERY_PLUGGED_USB;
            boolean isAcCharge = pluggedState == BatteryManager.BATTERY_PLUGGED_AC;

            boolean isWirelessCharge = false;
            // 判断是否是无线充电
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // The wireless constant is compared only on API 17 and up; below that, a wireless
                // value never counts as charging.
                isWirelessCharge = pluggedState == BatteryManager.BATTERY_PLUGGED_WIRELESS;
            }
            result = isAcCharge || isUsbCharge || isWirelessCharge;
        } catch (Exception e) {

        }
        return result;
    }


    /**
     * 检测是否已存在为配置白名单的系统应用
     */
    public static boolean hasSysApps() {
        try {
            // A manufacturer outside the four checked keeps this empty list, so the loop never
            // runs and the method returns true.
            String[] sysApps = new String[]{};
            if (isXiaomi()) {
                sysApps = xiaomiApps;
            } else if (isVivo()) {
                sysApps = vivoApps;
            } else if (isOppo()) {
                sysApps = oppoApps;
            } else if (isHuawei()) {
                sysApps = huaweiApps;
            }

            for (int i = 0; i < sysApps.length; i++) {
                final String app = sysApps[i];
                if (TextUtils.isEmpty(app)) {
                    continue;
                }

                // Returns false as soon as one listed package is missing; true needs every listed
                // package present.
                boolean isInstalled = AppUtils.hasAppInstalled(app);
                if (!isInstalled) {
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            // Any exception, including one from AppUtils, also gives true.
            return true;
        }
    }

    /**
     * 电池剩余量
     */
    public static int getBatteryLevel() {
        int result = 0;
        try {
            IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            Context context = ActivityStackManager.getApplicationContext();
            Intent batteryStatus = context.registerReceiver(null, filter);
            // Returns the raw EXTRA_LEVEL value without dividing by EXTRA_SCALE, and 0 when the
            // extra is absent or the lookup throws.
            result = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        } catch (Exception e) {

        }
        return result;
    }


    /**
     * 小米
     */
    public static boolean isXiaomi() {
        // Each manufacturer check compares the whole manufacturer string exactly, ignoring case
        // only, so a value with extra words doesn't match.
        String manufacturer = Build.MANUFACTURER;
        return "xiaomi".equalsIgnoreCase(manufacturer);
    }

    /**
     * 华为
     */
    public static boolean isHuawei() {
        String manufacturer = Build.MANUFACTURER;
        return "huawei".equalsIgnoreCase(manufacturer);
    }

    /**
     * oppo
     */
    public static boolean isOppo() {
        String manufacturer = Build.MANUFACTURER;
        return "oppo".equalsIgnoreCase(manufacturer);
    }

    /**
     * vivo
     */
    public static boolean isVivo() {
        String manufacturer = Build.MANUFACTURER;
        return "vivo".equalsIgnoreCase(manufacturer);
    }


    /**
     * 将dp值转换为px
     *
     * @param dp dp值
     * @param scale 屏幕密度
     * @return px值
     */
    public static int dp2px( float dp, float scale) {
        // Same rounding as the one-argument dp2px, but with the density passed in: 3 dp at scale
        // 1.5 gives (int)(4.5 + 0.5) = 5.
        return (int) (dp * scale + 0.5f);
    }
}
