/*
 * Compares Build.BRAND, ignoring case, against three Huawei-family names through one shared
 * HuaweiChecker. A match also sets the static brandFlag.
 */
package com.lansalix.ad.replacelib.adflow;

import android.os.Build;

import kotlin.text.StringsKt;

public final class DeviceBrandUtil {

    /**
     * Starts at 1, and this code only ever assigns 1, so a non-matching brand leaves it unchanged.
     */
    public static int brandFlag = 1;

    public static final HuaweiChecker checker = new HuaweiChecker();

    public static final class HuaweiChecker {

        public final boolean isHuaweiDevice() {
            String currentDevice = Build.BRAND;
            if (StringsKt.equals(currentDevice, "huawei", true) || StringsKt.equals(currentDevice, "honor", true) || StringsKt.equals(currentDevice, "华为", true)) {
                brandFlag = 1;
                return true;
            } else {
                return false;
            }
        }
    }

}
