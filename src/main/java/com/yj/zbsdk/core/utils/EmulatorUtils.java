/*
 * Scores how much the device looks like an emulator by adding weights for suspicious system
 * properties, missing hardware features, empty shell output and the CPU name, and reports an
 * emulator once the score passes 3. The score is computed once and cached in a static field, so
 * later calls return the first result. System properties are read by reflection, the cgroup check
 * runs a command through a shell child process, and the CPU text comes from
 * DeviceUtils.getCPUInfo.
 */
package com.yj.zbsdk.core.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.text.TextUtils;

import com.yj.zbsdk.core.manager.ActivityStackManager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.List;

public class EmulatorUtils {

    /**
     * -1 marks that no score exists yet; any value of 0 or more is the cached score.
     */
    private static int suspectCount = -1;

    public static boolean isEmulator() {
        // Needs a score of 4 or more: an empty baseband (+2), fewer than 7 sensors (+1) and no
        // camera flash (+1) reach exactly 4.
        if (getSuspectSount() > 3)
            return true;
        return false;
    }

    /**
     * 收集各种风险参数，多种维度判断是否是模拟器
     *
     * @return 可疑系数
     */
    private static int getSuspectSount() {
        // Later calls return the first computed score without repeating any check.
        if (suspectCount >= 0)
            return suspectCount;

        // 置为0做上标记，避免重复判断
        suspectCount = 0;

        Context context = ActivityStackManager.getApplicationContext();

        /** baseband */
        try {
            // A missing baseband, or one containing that version string, weighs 2, twice an
            // ordinary check.
            String basband = getProperty("gsm.version.baseband");
            if (TextUtils.isEmpty(basband) || basband.contains("1.0.0.0")) {
                suspectCount += 2;
            }
        } catch (Exception e) {
        }

        /** build - flavor */
        try {
            String flavor = getProperty("ro.build.flavor");
            // In each property check a missing value counts as suspicious, because getProperty
            // turns empty into null and TextUtils.isEmpty treats null as empty.
            if (TextUtils.isEmpty(flavor) || flavor.contains("vbox") || flavor.contains("sdk_gphone")) {
                suspectCount++;
            }
        } catch (Exception e) {
        }

        /** build - product - board */
        try {
            String board = getProperty("ro.product.board");
            if (TextUtils.isEmpty(board) || board.contains("android") | board.contains("goldfish")) {
                suspectCount++;
            }
        } catch (Exception e) {
        }

        /** boardPlatform */
        try {
            String platform = getProperty("ro.board.platform");
            if (TextUtils.isEmpty(platform) || platform.contains("android")) {
                suspectCount++;
            }
        } catch (Exception e) {
        }

        /** hardware */
        try {
            String hardware = getProperty("ro.hardware");
            if (TextUtils.isEmpty(hardware)) {
                suspectCount++;
            } else if (hardware.toLowerCase().contains("ttvm")) { // 天天模拟器
                // Either hardware marker adds 10, which alone passes the threshold.
                suspectCount += 10;
            } else if (hardware.toLowerCase().contains("nox")) { // 夜神模拟器
                suspectCount += 10;
            }
        } catch (Exception e) {
        }

        // Without an application context, the camera and sensor checks are skipped, which lowers
        // the highest reachable score.
        if (context != null) {
            try {
                /** camera */
                if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
                    suspectCount++;
                }

                /** sensor */
                SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
                List<Sensor> sensorList = sensorManager.getSensorList(Sensor.TYPE_ALL);
                // Counts sensors of every type; fewer than 7 adds 1.
                if (sensorList.size() < 7) {
                    suspectCount++;
                }
            } catch (Exception e) {
            }
        }

        /** cgroup */
        try {
            // exec returns null on failure, which isEmpty also treats as empty, so an unreadable
            // cgroup file counts as suspicious too.
            String ret = EmulatorUtils.exec("cat /proc/self/cgroup");
            if (TextUtils.isEmpty(ret)) {
                suspectCount++;
            }
        } catch (Exception e) {
        }

        // Either vendor name anywhere in the CPU text adds 2; getCPUInfo always returns a string,
        // empty when nothing could be read.
        String cpuInfo = DeviceUtils.getCPUInfo().toLowerCase();
        if (cpuInfo != null && (cpuInfo.contains("intel") || cpuInfo.contains("amd"))) {
            suspectCount += 2;
        }

        return suspectCount;
    }

    private static String exec(String command) {
        BufferedInputStream bufferedInputStream = null;
        Process process = null;

        BufferedOutputStream outputStream = null;
        try {
            // Starts a shell and feeds it the command on stdin; closing stdin after the newline
            // lets the shell exit, so waitFor can return.
            process = Runtime.getRuntime().exec("sh");
            outputStream = new BufferedOutputStream(process.getOutputStream());
            bufferedInputStream = new BufferedInputStream(process.getInputStream());
            outputStream.write(command.getBytes());
            outputStream.write('\n');
            outputStream.flush();
            outputStream.close();
            process.waitFor();
            // Output is read only after the process has exited.
            String result = getStrFromBufferInputSteam(bufferedInputStream);

            return result;

        } catch (Exception e) {

        } finally {
            // Both streams are closed and the process destroyed on every path, success included;
            // null is returned only after an exception.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bufferedInputStream != null) {
                try {
                    bufferedInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (process != null) {
                process.destroy();
            }
        }
        return null;
    }


    private static String getStrFromBufferInputSteam(BufferedInputStream bufferedInputStream) {
        if (null == bufferedInputStream) {
            return "";
        }
        int BUFFER_SIZE = 512;
        byte[] buffer = new byte[BUFFER_SIZE];

        // Create a buffer to read datas
        StringBuilder result = new StringBuilder();
        try {
            while (true) {
                // Reads 512-byte chunks and stops after the first read returning fewer than 512
                // bytes, -1 at end of stream included; bytes are decoded with the platform default
                // charset.
                int readBytes = bufferedInputStream.read(buffer);
                if (readBytes > 0) {
                    result.append(new String(buffer, 0, readBytes));
                }
                if (readBytes < BUFFER_SIZE) {
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result.toString();
    }



    /**
     * 通过 android.os.SystemProperties 获取属性
     *
     * @param property 需要获取的内容
     * @return 获取值，可能为空
     */
    private static String getProperty(String property) {
        String result = null;
        try {
            // SystemProperties isn't public API, so get is looked up by reflection; a failure and
            // an empty value both come back as null.
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method method = cls.getMethod("get", String.class);
            Object value = method.invoke(null, property);
            if (value != null) {
                result = (String) value;
            }
        } catch (Throwable e) {
            if (TextUtils.isEmpty(result)) {
                result = null;
            }
        } finally {
            if (TextUtils.isEmpty(result)) {
                result = null;
            }
        }
        return result;
    }

}
